/*
 * Once billing setup finishes, asks the manager to query product details for the given payment
 * data.
 */
package com.elrotec.android.service.toon365.payment

internal class BillingSetupFinishedAction(
    private val manager: GoogleInAppManagerV6,
    private val googlePaymentData: GooglePaymentData
) {
    suspend fun execute() {
        manager.querySkuDetailsCoroutines(googlePaymentData)
    }
}
