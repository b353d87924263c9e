/*
 * Lets Java callers reach the pending-intent flag extension through a companion function.
 */
package com.elrotec.android.service.toon365

class MuExtensions {
    companion object {

        @JvmOverloads
        fun getPendingIntentFlags(flag: Int, isMutable: Boolean = true): Int {
            return flag.getPendingIntentFlags(isMutable)
        }
    }
}
