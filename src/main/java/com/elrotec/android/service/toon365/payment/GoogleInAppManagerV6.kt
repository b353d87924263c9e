/*
 * Runs a one-time (INAPP) Google Play purchase from start to finish and reports it to the app's
 * own server in up to three HTTP steps. A request enters through querySkuDetails or
 * connectGooglePlay. Those make sure the BillingClient is connected, look up the product details
 * and launch the billing flow. The result arrives on purchasesUpdatedListener, which sends the
 * purchase to the server (netPurchaseStep1), consumes it on Google Play (requestConsume), confirms
 * the consumption to the server (netConsumeStep2) and may send a charge log (netChargeLogStep3).
 * Tokens of PENDING purchases are kept in pendingTokens, and queryPurchasesAsync later fetches
 * owned purchases so that purchasesResponseListener can consume them, while
 * requestedGooglePaymentData carries the current request into these callbacks and all UI effects
 * go through GoogleInAppListener.
 */
package com.elrotec.android.service.toon365.payment

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.elrotec.android.service.comicviewer.net.APIInterface
import com.elrotec.android.service.comicviewer.net.RetrofitCreator
import com.elrotec.android.service.comicviewer.util.LogUtil
import com.elrotec.android.service.toon365.Toon365App
import com.oblelor.master.BuildConfig
import com.oblelor.master.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.jvm.JvmStatic

/**
 * The activity is used to build the BillingClient, to launch the billing flow and to read the
 * server domain string; the listener receives every loading, message and completion event produced
 * below.
 */
class GoogleInAppManagerV6 constructor(
    val activity: Activity, val googleInAppListener: GoogleInAppListener) {
    val TAG = "GoogleInAppManagerV6"
    /**
     * Assigned only in init, which must run after purchasesUpdatedListener is initialised so that
     * setListener receives a non-null listener.
     */
    private var billingClient: BillingClient

    /**
     * Set only by requestBilling just before the billing flow opens. Both purchase listeners read
     * it later, so a callback always works with the most recently launched request; it stays null
     * until the first launch, and netPurchaseStep1 stops on null.
     */
    var requestedGooglePaymentData: GooglePaymentData? = null
    //어떤 결제 건은 PENDING(지불 보류)상태였다가 이후에 PURCHASED(지불 완료)로 상태가 바뀌고 BillingResultListener로 상태 변경 이벤트를 받으니 대기중인 거래를 저장해둔다
    var pendingTokens: ArrayList<String> = ArrayList()

    //다음 두가지 상황에서 사용한다
    //1. 이전에 PENDING(지불 보류) 상태였다가 구매 완료 상태(PURCHASED)로 바뀐 상품을 체크하기 위해.
    //2. 사용자가 여러가지 상품 목록 중에서 하나를 선택하여 sku정보를 얻었으나 이미 구매 완료 된 상품인 경우 ITEM_ALREADY_OWNED 발생하면:
    //이 경우는 서버 에러 등의 이유로 인하여 '소비 단계'를 진행 하지 않았다가 앱을 완전 종료 한 후 재 시작 한 경우 이다
    //재 접속 하면 이전 거래 중 '구매 단계'가 완료 된 애들 중에서 '소비 단계'가 완료 되지 않은 부정 완료 애들을 이리로 가져 온다
    private fun queryPurchasesAsync() {
        // Only INAPP purchases are queried; the answer lists purchases the user still owns, that
        // is, ones not yet consumed, and purchasesResponseListener tries to consume every one of
        // them.
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        //결과는 PurchaseResultListener 로 반환된다
        billingClient.queryPurchasesAsync(params, purchasesResponseListener)
    }

    // response listener where the purchases are updated.
    // this listener is invoked at the END of the purchase flow.
    // invoked when a purchase has been initialized or updated.
    //this.billingClient.launchBillingFlow() 한 후 콜백 되는 함수
    //PurchaseUpdatedListener(onPurchasesUpdated)는 모든 구매 거래에 해당한다
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (BuildConfig.LOGING) LogUtil.d(
                TAG,
                "purchasesUpdatedListener::START::billingResult.responseCode = ${billingResult.responseCode}"
            )
            // Any loading dialog is closed before branching, so each outcome below starts with no
            // spinner visible.
            googleInAppListener.dismissLoadingDialog()

            when (billingResult.responseCode) {
                //성공
                BillingClient.BillingResponseCode.OK -> {
                    // An OK code with a null list is treated like any other error and ends in the
                    // alert dialog.
                    if (purchases != null) {
                        if (BuildConfig.LOGING) LogUtil.d(
                            TAG,
                            "purchasesUpdatedListener::purchase.size = ${purchases!!.size}"
                        )
                        // An empty list is only logged; the forEach below then does nothing and
                        // the flow ends silently.
                        if (purchases!!.size == 0) {
                            if (BuildConfig.LOGING) LogUtil.d(
                                TAG,
                                "purchasesUpdatedListener::지불 완료 된 상품이 없음"
                            )
                        }
                        purchases?.forEach { purchase ->
                            if (BuildConfig.LOGING) LogUtil.d(
                                TAG,
                                "purchasesUpdatedListener::purchase = $purchase"
                            )
                            //어떤 결제 건은 PENDING(지불 보류)상태였다가 이후에 PURCHASED(지불 완료)로 상태가 바뀌고 BillingResultListener로 상태 변경 이벤트를 받으니 대기중인 거래를 저장해둔다
                            if (pendingTokens.size > 0) {
                                if (BuildConfig.LOGING) LogUtil.d(
                                    TAG,
                                    "purchasesUpdatedListener::과거 저장 된 느린결제(결제 대기 건)가 있다. 현제 들어온 결제건이 과거 느린결제 건이었던 항목인지를 확인한다"
                                )
                                if (BuildConfig.LOGING) LogUtil.d(
                                    TAG,
                                    "purchasesUpdatedListener::purchase.purchaseToken 과 이래의 값들을 비교한다 = ${purchase.purchaseToken}"
                                )
                                // Example: pendingTokens = [A]. A purchase with token A is handed
                                // to queryPurchasesAsync so that purchasesResponseListener
                                // consumes it, while a purchase with token B sets no flag and goes
                                // on to netPurchaseStep1 as a new purchase.
                                var isPending = false
                                for (pendingToken in pendingTokens) {
                                    if (BuildConfig.LOGING) LogUtil.d(TAG, "purchasesUpdatedListener::pendingToken = $pendingToken")
                                    if (pendingToken == purchase.purchaseToken) {
                                        if (BuildConfig.LOGING) LogUtil.d(TAG, "purchasesUpdatedListener::PENDING 상태였던 항목 발견::이곳에서 처리하지 않고 PurchasesResponseListener에서 처리하도록 한다")
                                        isPending = true
                                        // The pending purchase is not sent to the server again
                                        // here; the query result is consumed directly with
                                        // chargeLog = true. break stops at the first matching
                                        // token, so at most one query is started for each
                                        // purchase.
                                        queryPurchasesAsync() //purchasesResponseListener 로 콜백 된다
                                        break
                                    }
                                }
                                if (!isPending) { //느린결제 항목이 아닐 경우
                                    netPurchaseStep1(purchase, requestedGooglePaymentData)
                                }
                            } else { //대기 중 사유가 아니다
                                if (BuildConfig.LOGING) LogUtil.d(
                                    TAG,
                                    "purchasesUpdatedListener::과거 저장 된 느린결제(결제 대기 건)가 없다면 구매 절차로 넘어간다"
                                )
                                // With no pending tokens stored, every purchase in the list is
                                // sent to the server one by one, each with the same
                                // requestedGooglePaymentData.
                                netPurchaseStep1(purchase, requestedGooglePaymentData)
                            }
                        }
                    } else {
                        if (BuildConfig.LOGING) LogUtil.e(
                            TAG,
                            "purchasesUpdatedListener::또 다른 에러가 발생한 경우. 대화상자로 알리고 여기서 프로세스가 끝난다"
                        )
                        if (BuildConfig.LOGING) LogUtil.e(TAG, "purchasesUpdatedListener::billingResult = $billingResult")
                        // billingResult is null here, so showAlertDialog falls back to its final
                        // default text.
                        showAlertDialog(null, billingResult, null)
                    }
                }
                //유저가 취소한 경우
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    // Cancelling only closes the loading dialog above; no message is shown and no
                    // state changes.
                    if (BuildConfig.LOGING) LogUtil.e(
                        TAG,
                        "purchasesUpdatedListener::유저가 취소한 경우::중단. 다른 엑션 없음"
                    )
                }
                //같은 ID의 거래 상품을 요청한 경우
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    // querySkuDetails(null) reaches the empty-productid check in
                    // querySkuDetailsCoroutines, which calls queryPurchasesAsync. The owned but
                    // unconsumed purchase is then consumed through purchasesResponseListener,
                    // which frees the product so it can be bought again.
                    if (BuildConfig.LOGING) LogUtil.d(TAG, "purchasesUpdatedListener::아이템이 이미 소유되어 있어 구매에 실패한 경우::느린결제, 구매 대기중인 상품을 검색한다")
                    //심각한 에러가 아니므로 conform 창을 띄우지 않고 그냥 '구매단계'로 진행한다
                    querySkuDetails(null) //querySkuDetailsCoroutines() 로 이어짐
                }
                else -> {
                    if (BuildConfig.LOGING) LogUtil.e(
                        TAG,
                        "purchasesUpdatedListener::또 다른 에러가 발생한 경우. 대화상자로 알리고 여기서 프로세스가 끝난다"
                    )
                    if (BuildConfig.LOGING) LogUtil.e(TAG, "purchasesUpdatedListener::billingResult = $billingResult")
                    // Every other response code, such as SERVICE_DISCONNECTED, is shown through
                    // showAlertDialog. For SERVICE_DISCONNECTED it also reconnects, with null
                    // data, so the reconnect ends in queryPurchasesAsync.
                    showAlertDialog(null, billingResult,  null)
                }
            }
        }
    /**
     * Receives the result of queryPurchasesAsync. Each owned purchase goes straight to
     * requestConsume without the server's step 1, and requestConsume itself skips any purchase
     * that is not PURCHASED.
     */
    private val purchasesResponseListener =
        PurchasesResponseListener { billingResult, list ->
            if (BuildConfig.LOGING) LogUtil.d(
                TAG,
                "purchasesResponseListener::billingResult.responseCode = ${billingResult.responseCode}"
            )
            googleInAppListener.dismissLoadingDialog()

            when (billingResult.responseCode) {
                //성공
                BillingClient.BillingResponseCode.OK -> {
                    // An empty list means nothing is waiting to be consumed, and the flow ends
                    // after the log.
                    if (list.size == 0) {
                        if (BuildConfig.LOGING) LogUtil.d(
                            TAG,
                            "purchasesResponseListener::느린결제(구매 대기 중) 상품이 없음"
                        )
                    } else {
                        if (BuildConfig.LOGING) LogUtil.d(
                            TAG,
                            "purchasesResponseListener::느린결제(구매 대기 중) 상품 ${list.size} 개!"
                        )
                        list.forEach { purchase ->
                            if (BuildConfig.LOGING) LogUtil.d(TAG, "purchasesResponseListener::purchase = $purchase")
                            if (BuildConfig.LOGING) LogUtil.d(
                                TAG,
                                "purchasesResponseListener::느린결제 였던 상품의 상태(PENDING)가 구매단계PURCHASED)로 바뀜 '소비단계-API_Step2'로 넘어간다"
                            )

                            // One coroutine is started for each purchase, so several consumes can
                            // run at the same time; each uses a fresh CoroutineScope that is not
                            // tied to any lifecycle.
                            CoroutineScope(Dispatchers.IO).launch {
                                requestConsume(purchase, requestedGooglePaymentData, true)
                            }
                        }
                    }
                }
                else -> {
                    if (BuildConfig.LOGING) LogUtil.e(
                        TAG,
                        "purchasesResponseListener::예외 상황 발생"
                    )
                    // A failed query shows the alert; for SERVICE_DISCONNECTED it also reconnects
                    // with null data.
                    showAlertDialog(null, billingResult,  null)
                }
            }
        }

    /**
     * enablePendingPurchases lets Play return PENDING purchases to purchasesUpdatedListener, which
     * netPurchaseStep1 then parks in pendingTokens.
     */
    init {
        //사용자가 인앱결제를 시작하는 구매 흐름을 시작하도록 할 때 사용한다
        //사용자가 선택 가능한 기회 내용이 보여진다
        billingClient = BillingClient.newBuilder(activity)
                //PurchasesUpdateLister(onPurchaseUpdated) 가 구매 결제 결과 새로운 구매 거래가 일어났을 때 통보받을 콜백 인터페이스
                .setListener(purchasesUpdatedListener)
                //팬딩 업데이트 사용을 인정한다
                .enablePendingPurchases().build()
    }

    //billingClient 를 사용하기 위해 선행되어야할 연결이 제대로 맺어졌는지 확인을 한다.
    fun connectGooglePlay(googlePaymentData: GooglePaymentData?) {
        // Each call starts a new connection attempt. The same googlePaymentData is carried into
        // both callbacks so that the request can continue once the connection is made.
        billingClient.startConnection(object : BillingClientStateListener {
            //Tells the listener that the setup process is complete.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup continues the flow; any other setup code is ignored, with no
                // dialog and no retry.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (BuildConfig.LOGING) LogUtil.d(TAG, "1. 요청::onBillingSetupFinished::구글 플레이 연결 성공")
                    // Product lookup continues in the background; with null or empty productid it
                    // turns into a pending-purchase query instead.
                    CoroutineScope(Dispatchers.IO).launch {
                        querySkuDetailsCoroutines(googlePaymentData)
                    }
                }
            }

            //Called to notify that connection to Google Play Service has been lost.
            override fun onBillingServiceDisconnected() {
                // Reconnects right away with the same data and no delay or retry limit; a
                // successful reconnect runs querySkuDetailsCoroutines again.
                if (BuildConfig.LOGING) LogUtil.d(TAG, "1. 요청::onBillingServiceDisconnected::구글 플레이 연결 실패")
                // Try to restart the connection by calling the startConnection() method.
                connectGooglePlay(googlePaymentData)
            }
        })
    }

    // 2. called by ui. 상품정보 갖고 가야 함
    //google play console 에서 등록한 productID 를 이용해서 sku 정보를 요청한다.
    fun querySkuDetails(googlePaymentData: GooglePaymentData?) {
        // Lets non-suspending callers, such as the UI or purchasesUpdatedListener, start the
        // suspend lookup on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            querySkuDetailsCoroutines(googlePaymentData)
        }
    }
    /**
     * Ends in one of four ways: reconnect and return when not ready, a purchases query when no
     * product id is given, an alert when the product lookup fails or returns nothing, or
     * requestBilling with the first product found.
     */
    suspend fun querySkuDetailsCoroutines(googlePaymentData: GooglePaymentData?) {
        //구글 플레이 연결이 제대로 되었는지 감지한다. 제대로 되지 않았을 경우 다시 연결요청을 한다
        if (!billingClient.isReady) {
            if (BuildConfig.LOGING) LogUtil.d(
                TAG,
                "querySkuDetailsCoroutines::예외처리: 구글 플레이에 연결이 되어 있지 않다면 다시 연결을 한다 return"
            )

            // onBillingSetupFinished calls this method again with the same data, so the request
            // resumes after the connection is made instead of being lost.
            connectGooglePlay(googlePaymentData)
            return
        }

        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "querySkuDetailsCoroutines::googlePaymentData = $googlePaymentData"
        )

        // Null data and an empty productid are treated the same way; this is how the null passed
        // from the ITEM_ALREADY_OWNED and reconnect paths leads to consuming owned purchases.
        if (googlePaymentData?.productid == null || googlePaymentData?.productid == "") {
            if (BuildConfig.LOGING) LogUtil.d(
                TAG,
                "querySkuDetailsCoroutines::googlePaymentData이 빈 값: 구매 요청 온 것이 없다면: 구매 대기중인 항목들을 찾는다"
            )
            //구매 대기중인 항목들을 찾는다
            queryPurchasesAsync()
            return
        }

        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "querySkuDetailsCoroutines::구글에 상품 정보를 요청한다****************************"
        )
        //구매단계

        googleInAppListener.showLoadingDialog()

        //구글에 요청해서 skuDetailList 를 얻어오지 못하면 구글 결제창이 열리지 않는다. ****************************************
        val productId = googlePaymentData.productid

        // Exactly one INAPP product is requested; productId has already passed the null and empty
        // check above, so let always sets it.
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .apply { productId?.let { setProductId(it) } }
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )

        //skuDetailList를 가져와보자
        val productDetailsResult = withContext(Dispatchers.IO) {
            // queryProductDetails is the billing-ktx suspend extension, and it returns the
            // BillingResult together with the product list.
            billingClient.queryProductDetails(queryProductDetailsParams.build())
        }

        //구글에 요청한 결과가 담겨 온다
        val billingResult = productDetailsResult.billingResult
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        val productDetailsList = productDetailsResult.productDetailsList
        if (BuildConfig.LOGING) LogUtil.d(TAG, "querySkuDetailsCoroutines::billingResult = $billingResult")
        if (BuildConfig.LOGING) LogUtil.d(TAG, "querySkuDetailsCoroutines::responseCode = $responseCode")
        if (BuildConfig.LOGING) LogUtil.d(TAG, "querySkuDetailsCoroutines::debugMessage = $debugMessage")
        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "querySkuDetailsCoroutines::productDetailsList = $productDetailsList"
        )

        //Handle Error of All Api
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            // Any non-OK code stops the purchase here; the user sees the alert and no billing flow
            // opens.
            if (BuildConfig.LOGING) LogUtil.e(
                TAG,
                "querySkuDetailsCoroutines::상품 요청 처리에 실패::사용자에게 알리고 결체 처리는 여기서 중단"
            )
            showAlertDialog(googlePaymentData, billingResult,  null)
            googleInAppListener.dismissLoadingDialog()
            return
        }

        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "querySkuDetailsCoroutines::상품 요청 처리 성공!!지불단계로 들어간다"
        )

        // An OK result can still carry no products, for example when the id is not set up as INAPP
        // in the Play Console; the flow stops with a fixed message.
        if (productDetailsList.isNullOrEmpty()) {
            if (BuildConfig.LOGING) LogUtil.e(
                TAG,
                "querySkuDetailsCoroutines::예외발생:skuDetailList is null. 여기서 중단"
            )
            showAlertDialog(null, null, "skuDetailsList 정보가 없습니다")
            googleInAppListener.dismissLoadingDialog()
            return
        }
        // Only index 0 is used, because the query above asked for a single product.
        requestBilling(googlePaymentData, billingResult, productDetailsList[0])
    }

    // this is called after we got all of the sku details
    // 3. 구글의 코드블럭을 실행한다. 구글에 구매 요청을 한다.
    // when google pay client that show to the user that payment sequence is started successfully,
    // PurchasesUpdateListener will be executed
    //구글의 코드블럭을 실행한다
    //requestBilling 응답의 결과는 누구에게 넘어가나? onPurchaseUpdated 됨
    //onPurchaseUpdated () 은 모든 구매 거래에 해당하는 콜백 함수
    private fun requestBilling(googlePaymentData: GooglePaymentData?,
                               billingResult: BillingResult, productDetails: ProductDetails) {
        if (BuildConfig.LOGING) LogUtil.d(TAG, "requestBilling::billingResult = $billingResult")
        if (BuildConfig.LOGING) LogUtil.d(TAG, "requestBilling::productDetails = $productDetails")

        // Stored before launching, because launchBillingFlow returns at once and the real result
        // arrives later on purchasesUpdatedListener, which reads this field.
        requestedGooglePaymentData = googlePaymentData

        //sku로 구매단계 처리요청한다
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                // retrieve a value for "productDetails" by calling queryProductDetails()
                .setProductDetails(productDetails)
                // For One-time products, setOfferToken method shouldn't be called.
                .build()
        )

        // Only the product details are set; as the comment above notes, a one-time product takes
        // no offer token.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        //구글의 코드블럭을 실행한다. 구글에 구매 요청한다
        //구매 로직 실행한다
        //구글에서는 지불버튼을 실행한 화면을 보여준다
        //구글에 결과 요청 전송이다
        //여기서 구글로 전송하는게 아니고(코루틴 구문이 아니므로)
        //listener 로 response 가 호출되도록 되어있다

        val launchBillingResult = billingClient.launchBillingFlow(
            activity,
            billingFlowParams
        )


        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "requestBilling::launchBillingResult = $launchBillingResult"
        )

        // A launch failure shows an alert. When launch succeeds, the payment result comes through
        // purchasesUpdatedListener and not from this return value.
        if (launchBillingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            if (BuildConfig.LOGING) LogUtil.e(TAG, "requestBilling::지불 처리 실패")
            showAlertDialog(googlePaymentData, billingResult,  null)
        }
        // The loading dialog shown in querySkuDetailsCoroutines is closed here, because Play's own
        // payment screen takes over.
        googleInAppListener.dismissLoadingDialog()

        //여기서 종료한다. 구글의 지불버튼 브라우저화면이 몇초후 뜬다

        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "requestBilling::일단 여기서 앱처리는 종료. 이후 purchasesUpdatedListener 에 그 처리 결과가 수신된다"
        )
        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "requestBilling::END 2. 지불 ***********************************************************************************"
        )
    }

    // 4. after the payment was completed successfully in google server
    // start consume sequence and request our payment
    //유저가 구매(지불)을 완료하면 구글에 소비 처리를 요청한다
    //퍼블리셔의 상품 데이터 어딘가에 같이 넣어둔 정보는 서버로 넘어간다.
    //onPurchaseUpdated() [Step1] 성공일 때  // 2. Verify receipt.
    private fun netPurchaseStep1(
        purchase: Purchase,
        googlePaymentData: GooglePaymentData?) {
        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "netPurchaseStep1::googlePaymentData = $googlePaymentData"
        )

        // Without request data nothing is sent and the purchase stays unconsumed on Play; a later
        // queryPurchasesAsync, for example after ITEM_ALREADY_OWNED, can still consume it.
        if (googlePaymentData == null) {
            if (BuildConfig.LOGING) LogUtil.e(
                TAG,
                "netPurchaseStep1::googlePaymentData 정보가 없음 return"
            )
            return
        }

        googleInAppListener.showLoadingDialog()
        // 1. requesting payment data to local server

        //서버로 전송
        val productOrderId = purchase.orderId
        val purchaseToken = purchase.purchaseToken

        // The server receives the Play order and token together with the app's own member, pay,
        // price and trade identifiers from the request.
        val param: HashMap<String, String> = HashMap()
        param["OrderId"] = productOrderId ?: ""
        param["PurchaseToken"] = purchaseToken
        param["ITEM_CODE"] = googlePaymentData.productid ?: ""
        param["MEMID"] = googlePaymentData.memid ?: ""
        param["PAYID"] = googlePaymentData.payid ?: ""
        param["PRICE"] = googlePaymentData.price ?: ""
        param["TRADEID"] = googlePaymentData.tradeid ?: ""

        if (BuildConfig.LOGING) LogUtil.d(TAG, "netPurchaseStep1::param = $param")

        // A new Retrofit instance is built for each call from the url_domain string resource and
        // the app user agent.
        val url = activity.getString(R.string.url_domain)
        val retrofit = RetrofitCreator.createRetrofit(Toon365App.getUserAgent(), url)
        // 구글인앱 서비스용 인터페이스를 사용한다
        val request = retrofit.create(APIInterface::class.java)
        val call = request.requestGoogleInAppChargeStep1(param)
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers these
        // callbacks on the main thread.
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (BuildConfig.LOGING) LogUtil.d(TAG, "netPurchaseStep1::onResponse::url = ${response.raw().request().url()}")
                if (BuildConfig.LOGING) LogUtil.d(TAG, "netPurchaseStep1::onResponse::code = ${response.code()}")
                if (BuildConfig.LOGING) LogUtil.d(TAG, "netPurchaseStep1::onResponse::body = ${response.body()}")
                if (response.isSuccessful) {
                    //{"Result":"Y","POINT":30000,"msg":"2565장의 틴즈가 결제되었습니다."}
                    //여기서는 "BPOINT":800 이 같이 넘어오지만 파싱 안함.
                    val bodyString = response.body()
                    // JSONObject.getString throws when a key is missing, so even a successful body
                    // must contain Result, already_buy_yn and msg; a null body throws at !!.
                    val json = JSONObject(bodyString!!)
                    val isChargeSuccess = json.getString("Result")
                    val alreadyBuyYN = json.getString("already_buy_yn")
                    //등록실패시의 메시지도 들어옴
                    val msg = json.getString("msg")

                    // This block only logs the purchase state and has no effect on the flow.
                    if (BuildConfig.LOGING) when (purchase.purchaseState) {
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            LogUtil.d(TAG, "netPurchaseStep1::Purchase.PurchaseState.UNSPECIFIED_STATE")
                        }
                        Purchase.PurchaseState.PURCHASED -> {
                            LogUtil.d(TAG, "netPurchaseStep1::Purchase.PurchaseState.PURCHASED")
                        }
                        Purchase.PurchaseState.PENDING -> {
                            LogUtil.d(TAG, "netPurchaseStep1::Purchase.PurchaseState.PENDING")
                        }
                        else -> {}
                    }
                    // Result decides the branch first, and already_buy_yn is read only when Result
                    // is not Y. Example: {"Result":"N","already_buy_yn":"Y"} with a PURCHASED
                    // purchase goes to requestConsume with chargeLog = false, while
                    // {"Result":"N","already_buy_yn":"N","msg":"x"} shows "x".
                    if (isChargeSuccess.equals("Y", true)) {
                        if (BuildConfig.LOGING) LogUtil.d(
                            TAG,
                            "netPurchaseStep1::onResponse::우리 서버에 결제 정보들을 정상적으로 저장했다. 결제 상태에 따라 분기한다"
                        )
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PURCHASED -> {
                                if (BuildConfig.LOGING) LogUtil.d(
                                    TAG,
                                    "netPurchaseStep1::PURCHASED이라면 곧바로 지불-구매처리가 완료되었다는 말이다 소비를 시키고 step2로 넘어간다"
                                )
                                // Consuming is what lets the item be bought again; chargeLog =
                                // true means netConsumeStep2 will also send the step-3 log on
                                // success.
                                CoroutineScope(Dispatchers.IO).launch {
                                    requestConsume(purchase, googlePaymentData, true)
                                }
                            }
                            Purchase.PurchaseState.PENDING -> {
                                if (BuildConfig.LOGING) LogUtil.d(
                                    TAG,
                                    "netPurchaseStep1::PENDING이라면 대기 중인 거래 처리로 처리해야 한다"
                                )

                                //다음 단계로 넘어가지 않고 대기 목록에 저장해 두었다가 purchasesResponseListener에서 처리한다
                                if (BuildConfig.LOGING) LogUtil.d(
                                    TAG,
                                    "netPurchaseStep1::다음 단계로 넘어가지 않고 purchasesResponseListener에서 처리한다"
                                )

                                // The token is parked so that when Play later reports the same
                                // token as purchased, purchasesUpdatedListener sends it through
                                // queryPurchasesAsync and does not register it with the server a
                                // second time.
                                pendingTokens.add(purchase.purchaseToken)

                                googleInAppListener.dismissLoadingDialog()
                            }
                            else -> {
                                if (BuildConfig.LOGING) LogUtil.e(
                                    TAG,
                                    "netPurchaseStep1::예외처리:PURCHASED가 아니다(else). 중단"
                                )
                                googleInAppListener.dismissLoadingDialog()
                                // UNSPECIFIED_STATE or any other state stops the flow and shows
                                // the server's msg.
                                showAlertDialog(googlePaymentData, null, msg)
                            }
                        }
                    } else if (alreadyBuyYN.equals("Y", true)) {
                        //구글과 서버간의 동기화가 차이가 발생한 것.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            //서버에 충전인 경우라면 이처럼 곧바로 서버 구글 양쪽 모두에 소비 처리를 해줘야 함

                            if (BuildConfig.LOGING) LogUtil.d(
                                TAG,
                                "netPurchaseStep1::onResponse::우리 서버에 충전이 되어진 상태이고 구글 구매도 PURCHASED 인 상태 step2로 넘어간다"
                            )
                            // The server already holds the charge, so only Google's side is
                            // consumed; chargeLog = false skips the step-3 log.
                            CoroutineScope(Dispatchers.IO).launch {
                                requestConsume(purchase, googlePaymentData, false)
                            }
                            return
                        } else {
                            if (BuildConfig.LOGING) LogUtil.e(
                                TAG,
                                "netPurchaseStep1::onResponse::우리 서버에 충전이 되어진 상태이지만 구글 구매가 PURCHASED가 아닌 상태. 이후 처리 없음"
                            )
                            // The server is charged but Play does not report the purchase as
                            // PURCHASED, so the flow stops with no message and no consume.
                            googleInAppListener.dismissLoadingDialog()
                            return
                        }
                    } else {
                        if (BuildConfig.LOGING) LogUtil.e(
                            TAG,
                            "netPurchaseStep1::onResponse::우리 서버에 등록 실패.여기서 중단. 운영팀이 대응"
                        )

                        googleInAppListener.dismissLoadingDialog()
                        showAlertDialog(googlePaymentData, null, msg)
                    }
                } else {
                    // A non-2xx response only closes the loading dialog; no message is shown and
                    // the purchase stays unconsumed.
                    googleInAppListener.dismissLoadingDialog()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A network failure also only closes the dialog, so the purchase stays owned on
                // Play until a later purchases query consumes it.
                if (BuildConfig.LOGING) LogUtil.e(TAG, "netPurchase::onFailure::$t")

                googleInAppListener.dismissLoadingDialog()
            }
        })
    }

    //구매 완료(PURCHASED)된 결제 건을 구글에 소비 처리 요청하고, 성공하면 우리 서버에 알린다
    suspend fun requestConsume(purchase: Purchase,
                               googlePaymentData: GooglePaymentData?,
                               chargeLog: Boolean
    ) {
        // Runs on an IO coroutine; chargeLog is passed unchanged to netConsumeStep2 to decide
        // whether the step-3 log is sent.
        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "requestConsume::지불-구매처리가 모두 끝났다면 구글에 소비 처리를 요청해야 한다. (그렇지 않으면 환불 된다)"
        )

        if (BuildConfig.LOGING) LogUtil.d(TAG, "requestConsume::purchase = $purchase")
        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "requestConsume::googlePaymentData = $googlePaymentData"
        )
        if (BuildConfig.LOGING) LogUtil.d(TAG, "requestConsume::chargeLog = $chargeLog")

        if (BuildConfig.LOGING) {
            when (purchase.purchaseState) {
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    LogUtil.d(TAG, "requestConsume::Purchase.PurchaseState.UNSPECIFIED_STATE")
                }
                Purchase.PurchaseState.PURCHASED -> {
                    LogUtil.d(TAG, "requestConsume::Purchase.PurchaseState.PURCHASED")
                }
                Purchase.PurchaseState.PENDING -> {
                    LogUtil.d(TAG, "requestConsume::Purchase.PurchaseState.PENDING")
                }
                else -> {}
            }
        }

        // Only PURCHASED goes on to consume; PENDING, UNSPECIFIED_STATE and any other state return
        // here silently, and the loading dialog is not closed on this path.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            if (BuildConfig.LOGING) LogUtil.e(TAG, "requestConsume::예외처리::PURCHASED 상태가 아님. 중단")
            return
        }
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            if (BuildConfig.LOGING) LogUtil.d(
                TAG,
                "requestConsume::PENDING이라면 대기 중인 거래 처리로 처리해야 한다"
            )

            pendingTokens.add(purchase.purchaseToken)
            return
        }
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) { //PURCHASED | PENDING 둘 다 아니다(예를 들어 UNSPECIFIED_STATE 등)
            if (BuildConfig.LOGING) LogUtil.e(
                TAG,
                "requestConsume::예외처리::PURCHASED, PENDING 상태가 아님. 중단"
            )
            return
        }



        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "requestConsume::PURCHASED 로 정상 처리 되었음 소비 단계를 진행한다"
        )
        // Consumption is identified only by the purchase token.
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // consumePurchase is the billing-ktx suspend extension; its result carries the
        // BillingResult and the consumed token.
        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(consumeParams)
        }
        val billingResult = consumeResult.billingResult
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        val purchaseToken = consumeResult.purchaseToken
        if (BuildConfig.LOGING) LogUtil.d(TAG, "requestConsume::billingResult = $billingResult")
        if (BuildConfig.LOGING) LogUtil.d(TAG, "requestConsume::debugMessage = $debugMessage")
        if (BuildConfig.LOGING) LogUtil.d(TAG, "requestConsume::purchaseToken = $purchaseToken")

        when (responseCode) {
            // The server hears about the consumption only after Play has accepted it; if consume
            // fails, the purchase stays owned and a later queryPurchasesAsync can try again.
            BillingClient.BillingResponseCode.OK -> { //성공일때만 처리한다
                netConsumeStep2(purchase, googlePaymentData, chargeLog)
            }
            else -> {
                if (BuildConfig.LOGING) LogUtil.e(TAG, "requestConsume::소비 처리 실패")

                googleInAppListener.dismissLoadingDialog()
                // A failed consume shows the Play result through the alert; for
                // SERVICE_DISCONNECTED this also reconnects with the same payment data.
                showAlertDialog(googlePaymentData, billingResult, null)
            }
        }

    }
    //소비 단계까지 되어졌다
    private fun netConsumeStep2(purchase: Purchase,
                                googlePaymentData: GooglePaymentData?,
                                chargeLog: Boolean
    ) {
        // Tells the server that Play accepted the consumption; on server success it clears the
        // pending token, reports the new balance to the listener and may send the charge log.
        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "netConsumeStep2::우리 서버로 결제가 소비 단계까지 정상적으로 진행 되었음을 보내야 한다"
        )

        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "netConsumeStep2::googlePaymentData = $googlePaymentData"
        )
        if (BuildConfig.LOGING) LogUtil.d(TAG, "netConsumeStep2::chargeLog = $chargeLog")

        val param: HashMap<String, String> = HashMap()
        // orderId must be non-null here; !! throws a NullPointerException otherwise, unlike step
        // 1, which sends an empty string.
        param["OrderId"] = purchase.orderId!!
        param["PurchaseToken"] = purchase.purchaseToken
        if (BuildConfig.LOGING) LogUtil.d(TAG, "netConsumeStep2::param = $param")

        val url = activity.getString(R.string.url_domain)
        val retrofit = RetrofitCreator.createRetrofit(Toon365App.getUserAgent(), url)
        val request = retrofit.create(APIInterface::class.java)
        val call = request.requestGoogleInAppChargeStep2(param)
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (BuildConfig.LOGING) LogUtil.d(TAG, "netConsumeStep2::onResponse::url = ${response.raw().request().url()}")
                if (BuildConfig.LOGING) LogUtil.d(TAG, "netConsumeStep2::onResponse::code = ${response.code()}")
                if (BuildConfig.LOGING) LogUtil.d(TAG, "netConsumeStep2::onResponse::body = ${response.body()}")

                // The dialog is closed first, so every path below, including a non-2xx response
                // that does nothing else, leaves no spinner showing.
                googleInAppListener.dismissLoadingDialog()

                if (response.isSuccessful) {
                    val bodyString = response.body()
                    // Result, already_buy_yn and msg must always be present; PRICE, POINT and
                    // BPOINT are read only in the success branch, and a missing key throws there.
                    val json = JSONObject(bodyString!!)
                    //기본 응답 처리를 이렇게 한다. "alreadyBuyYN".equals("Y") 서버에 등록이 성공한 상태이다. 결제 완료 처리로 본다
                    val isSuccess = json.getString("Result")
                    val alreadyBuyYN = json.getString("already_buy_yn")
                    val msg = json.getString("msg")
                    if (isSuccess.equals("Y", true)) {
                        if (BuildConfig.LOGING) LogUtil.d(
                            TAG,
                            "netConsumeStep2::onResponse::우리 서버와 구글서버의 소비 처리까지 정상적으로 모두 끝났을 경우:"
                        )

                        // Removing the token means a later Play update for it is treated as a new
                        // purchase, not as a pending one.
                        deletePendingOrderIDs(purchase.purchaseToken) //대기 목록에서 삭제처리한다

                        val price = json.getString("PRICE")
                        val point = json.getString("POINT")
                        val bPoint = json.getString("BPOINT")
                        if (BuildConfig.LOGING) LogUtil.d(TAG, "netConsumeStep2::onResponse::point = $point")
                        if (BuildConfig.LOGING) LogUtil.d(TAG, "netConsumeStep2::onResponse::bPoint = $bPoint")

                        // price, point and bPoint are passed as the raw JSON strings, with no
                        // parsing.
                        googleInAppListener.completedPayment(googlePaymentData, price, point, bPoint)

                        //결제가 최종적으로 소비까지 완료되면 '우리 서버'에 최종 결제 로그를 남긴다
                        if (chargeLog) {
                            // Sent only on chargeLog = true, that is, when step 1 reported Result
                            // Y or the purchase came from purchasesResponseListener.
                            netChargeLogStep3(purchase)
                        }
                    } else if (alreadyBuyYN.equals("Y", true)) {
                        //이미 서버에 충전이 된 상태라면 특별히 더 할 것 없다. 결제 완료로 본다
                        if (BuildConfig.LOGING) LogUtil.d(
                            TAG,
                            "netConsumeStep2::onResponse::이미 서버에 충전이 되어진 상태라면 특별히 더 할 건 없다. 결제 완료로 본다. 여기서 중단한다"
                        )

                        // When the server already holds the charge, only the pending token is
                        // cleared; completedPayment is not called.
                        deletePendingOrderIDs(purchase.purchaseToken) //대기 목록에서 삭제처리한다
                    } else {
                        if (BuildConfig.LOGING) LogUtil.d(TAG, "netConsumeStep2::onResponse::다른 에러가 발생함. 대화상자로 메시지를 보여준다")

                        // Any other server answer shows its msg; the purchase is already consumed
                        // on Play at this point.
                        showAlertDialog(googlePaymentData, null, msg)
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (BuildConfig.LOGING) LogUtil.e(TAG, "netConsumeStep2::onFailure::$t")

                googleInAppListener.dismissLoadingDialog()
            }
        })
    }
    /**
     * Sends the order id and token as a final log; the response is only logged and starts no
     * further action.
     */
    private fun netChargeLogStep3(purchase: Purchase) {
        if (BuildConfig.LOGING) LogUtil.d(
            TAG,
            "netChargeLogStep3::결제가 최종적으로 완료가 되면 우리 서버로 결제 완료 로그를 쏜다. 이후 동작은 없다. 단순 로그전송"
        )
        val param: HashMap<String, String> = HashMap()
        // As in step 2, a null orderId throws at !!.
        param["OrderId"] = purchase.orderId!!
        param["PurchaseToken"] = purchase.purchaseToken

        if (BuildConfig.LOGING) LogUtil.d(TAG, "netChargeLogStep3::param = $param")

        val url = activity.getString(R.string.url_domain)
        val retrofit = RetrofitCreator.createRetrofit(Toon365App.getUserAgent(), url)
        val request = retrofit.create(APIInterface::class.java)
        val call = request.requestGoogleInAppChargeStep3(param)
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (BuildConfig.LOGING) LogUtil.d(TAG, "netChargeLogStep3::onResponse::url = ${response.raw().request().url()}")
                if (BuildConfig.LOGING) LogUtil.d(TAG, "netChargeLogStep3::onResponse::code = ${response.code()}")
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (BuildConfig.LOGING) LogUtil.e(TAG, "netChargeLogStep3::onFailure::$t")

                // Only the failure path closes the loading dialog; a successful response closes
                // nothing.
                googleInAppListener.dismissLoadingDialog()
            }
        })
    }


    /**
     * Message choice: dialogMessage wins when given; otherwise a billingResult yields the first
     * generic text; with neither, the final fallback text is used. Example: (null, result, null)
     * shows the first text, and (data, null, "x") shows "x".
     */
    private fun showAlertDialog(googlePaymentData: GooglePaymentData?,
                                billingResult: BillingResult?, dialogMessage: String?) {
        var msg = dialogMessage
        if (billingResult != null) {
            if (msg == null) {
                msg = "결제 요청 중 일시적인 오류가 발생하셨습니다.\n" +
                        "일정 시간이 지나도 충전이 안될 경우 고객센터에 문의해 주세요."
            }
            // A lost service connection is repaired as a side effect of showing the error. With
            // null data the reconnect ends in queryPurchasesAsync, and with a product id the
            // purchase flow starts again.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                connectGooglePlay(googlePaymentData)

                if (BuildConfig.LOGING) {
                    // Only logging builds add Play's debug message to the text the user sees.
                    msg += "\n${billingResult.debugMessage}"
                }
            }
        }
        if (BuildConfig.LOGING) {
            LogUtil.d(TAG, "showAlertDialog::dialogMessage = $msg")
        }
        // Closes the spinner before the message, so callers may skip their own dismiss, though
        // several also dismiss first.
        googleInAppListener.dismissLoadingDialog()
        googleInAppListener.showMessageDialog(msg ?: "결제 요청 중 일시적인 오류가 발생하셨습니다\n다시 시도해주세요")
    }

    /**
     * Removes one matching token; a token that is not in the list leaves it unchanged, and the
     * size check only chooses which log line is written.
     */
    private fun deletePendingOrderIDs(purchaseToken: String) {
        if (pendingTokens.size == 0) {
            if (BuildConfig.LOGING) {
                LogUtil.d(TAG, "deletePendingOrderIDs::기존에 저장된 PENDING 상태의 결제 건이 없음")
            }
        } else {
            if (BuildConfig.LOGING) {
                LogUtil.d(TAG, "deletePendingOrderIDs::$pendingTokens 에서")
            }
            if (BuildConfig.LOGING) {
                LogUtil.d(TAG, "deletePendingOrderIDs::$purchaseToken 를 지움")
            }

            pendingTokens.remove(purchaseToken)

            if (BuildConfig.LOGING) {
                LogUtil.d(TAG, "deletePendingOrderIDs::결과 ----------------")
            }
            if (BuildConfig.LOGING) {
                LogUtil.d(TAG, "deletePendingOrderIDs::$pendingTokens")
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    interface GoogleInAppListener{
        /**
         * Called only after both the Play consume and server step 2 succeed with Result Y; the
         * three amounts are the server's JSON strings.
         */
        fun completedPayment(googlePaymentData: GooglePaymentData?, price: String, point: String, bPoint: String)

        fun showLoadingDialog()
        fun dismissLoadingDialog()
        fun showMessageDialog(msg : String)
    }

    //------------------------------------------------------------------------------------------------------------------
    //싱글톤 관련 핼퍼 메소드
    companion object {
        /**
         * Volatile makes a finished instance visible to other threads, so the first null check in
         * getInstance can skip the lock.
         */
        @Volatile
        private var instance : GoogleInAppManagerV6?= null

        @JvmStatic
        fun getInstance(activity: Activity, googleInAppListener: GoogleInAppListener) : GoogleInAppManagerV6 {
            // Double-checked locking builds at most one manager. Only the first call's activity
            // and listener are kept, and later calls get the same instance with their arguments
            // ignored: if activity A creates it, a call from activity B still launches billing on
            // A.
            return instance ?: synchronized(this){
                instance ?: GoogleInAppManagerV6(activity, googleInAppListener).also {
                    instance = it
                }
            }
        }
    }
}
