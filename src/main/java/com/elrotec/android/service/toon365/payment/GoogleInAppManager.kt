/*
 * Declares an empty class with no members or behaviour of its own.
 */
package com.elrotec.android.service.toon365.payment

class GoogleInAppManager
