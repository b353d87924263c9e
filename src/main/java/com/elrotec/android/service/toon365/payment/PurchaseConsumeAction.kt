/*
 * Calls the manager's requestConsume with one purchase, its payment data and a true flag, unlike
 * PurchaseKeepAction.
 */
package com.elrotec.android.service.toon365.payment

import com.android.billingclient.api.Purchase

internal class PurchaseConsumeAction(
    private val manager: GoogleInAppManagerV6,
    private val purchase: Purchase,
    private val googlePaymentData: GooglePaymentData
) {
    suspend fun execute() {
        manager.requestConsume(purchase, googlePaymentData, true)
    }
}
