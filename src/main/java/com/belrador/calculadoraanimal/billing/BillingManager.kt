/*
 * Wraps the billing client so that the app hears about owned in-app purchases and finished
 * purchase flows through one UpdatesListener. Construction starts the connection, and owned
 * purchases are queried only after setup answers OK. That query's result goes through
 * onPurchasesUpdated just like a flow's result, so both are dropped on a non-OK code or a null
 * list and are otherwise filtered by signature before they reach the listener. A lost service
 * connection is passed on as onBillingDisconnected.
 */
package com.belrador.calculadoraanimal.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.belrador.calculadoraanimal.component.CallerLocation
import java.io.IOException

/**
 * Connects the billing client, loads the owned in-app purchases once connected and launches
 * purchase flows. Every purchase list the client hands back reaches the listener with only the
 * purchases whose signature verifies.
 */
class BillingManager(
        private val activity: Activity,
        private val updatesListener: UpdatesListener)
    : PurchasesUpdatedListener {

    interface UpdatesListener {
        fun onBillingDisconnected()
        fun onPurchasesLoaded(purchases: List<Purchase>)
    }

    /**
     * The client is built with this object as its purchases listener. It is declared above init
     * because Kotlin runs property initializers and init blocks top to bottom, so startConnection
     * needs the client to exist already.
     */
    private val billingClient = BillingClient.newBuilder(activity).setListener(this).build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(responseCode: Int) {
                if (responseCode == BillingResponse.OK) {
                    val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
                    onPurchasesUpdated(result.responseCode, result.purchasesList)
                }
            }

            override fun onBillingServiceDisconnected() {
                updatesListener.onBillingDisconnected()
            }

        })
    }

    fun launchPurchaseFlow(skuId: String, billingType: String) {
        val params = BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build()
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        // A cancelled flow or a missing list is only logged, and the listener keeps whatever state
        // it had. The activity tests match this exact log text.
        if (responseCode != BillingResponse.OK || purchases == null) {
            Log.d(TAG, "No purchases, response: $responseCode")
            return
        }
        updatesListener.onPurchasesLoaded(purchases.filter { isSignatureValid(it) })
    }

    private fun isSignatureValid(purchase: Purchase): Boolean {
        return try {
            SignatureVerifier.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, purchase.originalJson, purchase.signature)
        } catch (e: IOException) {
            false
        }
    }

    companion object {
        private val TAG = CallerLocation.INSTANCE.describeCaller()
        // The store's public key is not in the sources; while it is empty no purchase verifies.
        private const val BASE_64_ENCODED_PUBLIC_KEY = ""
    }

}
