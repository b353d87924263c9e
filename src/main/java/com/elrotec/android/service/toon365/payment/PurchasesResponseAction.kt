/*
 * Passes a purchase to requestConsume with no payment data and a false flag.
 */
package com.elrotec.android.service.toon365.payment

import com.android.billingclient.api.Purchase

internal class PurchasesResponseAction(
    private val manager: GoogleInAppManagerV6,
    private val purchase: Purchase
) {
    suspend fun execute() {
        manager.requestConsume(purchase, null,false)
    }
}
