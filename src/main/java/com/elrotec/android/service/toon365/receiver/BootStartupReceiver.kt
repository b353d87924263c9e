/*
 * Reacts to the app's own package being replaced by resolving an advertising identifier off the
 * main thread and then fetching the Firebase Messaging token. onReceive starts an IO coroutine
 * that calls googleADIDBackground, which awaits the Deferred from getADID and passes its string
 * form to getFCMTokenNSendRegistrationIdToBackend. That method attaches a completion listener to
 * the token task and calls Toon365App.sendRegistrationIdToBackend with the adid and token only
 * when the task succeeds. When ad tracking is limited, a random UUID kept in app preferences under
 * "UUID" is sent instead of the advertising id.
 */
package com.elrotec.android.service.toon365.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.elrotec.android.service.comicviewer.util.LogUtil
import com.elrotec.android.service.comicviewer.util.StringUtils
import com.elrotec.android.service.toon365.Toon365App
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 앱 업데이트(MY_PACKAGE_REPLACED) 시 호출되어 FCM registration id를 가져오는 작업 수행.
 */
class BootStartupReceiver : BroadcastReceiver() {
    val TAG = "BootStartupReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent ends handling at once; a null context later skips the work inside the
        // coroutine.
        intent?.let {
            LogUtil.d(TAG, "onReceive::intent.action = ${intent.action}")

            // Only ACTION_MY_PACKAGE_REPLACED starts work; every other action is only logged.
            if (intent.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
                // Reading the advertising id blocks, so it runs on the IO dispatcher rather than
                // on the receiver's main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    context?.let { googleADIDBackground(context) }
                }
            }
        }
    }

    /**
     * Google ADID를 받는 Background Task
     */
    suspend fun googleADIDBackground(context: Context) {
        val adid_deferred = getADID(context)
        // Suspends until the async block in getADID finishes; the result is typed Any?, so it is
        // turned into a string before sending.
        val adid = adid_deferred.await()
        LogUtil.d(TAG, "googleADIDBackground::adid = $adid")
        getFCMTokenNSendRegistrationIdToBackend(context, adid.toString())
    }

    /**
     * Google ADID Deferred Background 루틴.
     * 실제 UI작업은 여기서 하지 않아야 한다.
     */
    private fun getADID(context: Context): Deferred<Any?> {
        return CoroutineScope(Dispatchers.IO).async {
            try {
                val adInfo: AdvertisingIdClient.Info =
                    AdvertisingIdClient.getAdvertisingIdInfo(context)

                // With tracking limited, the saved UUID is reused, and one is generated and stored
                // only when none exists yet, so later updates send the same value.
                if (adInfo.isLimitAdTrackingEnabled) {
                    var uuid = StringUtils.getAppPreferences(context, "UUID")
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = UUID.randomUUID().toString()
                        StringUtils.setAppPreferences(context, "UUID", uuid)
                    }
                    uuid!!

                } else {
                    adInfo.id
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * FCM registration id를 가져와서 Backend로 ADID, Registration Id 전송 (Non-Blocking)
     */
    fun getFCMTokenNSendRegistrationIdToBackend(context: Context, adid: String){
        LogUtil.d(TAG, "getFCMTokenNSendRegistrationIdToBackend::adid = $adid")

        // The token arrives asynchronously, so this method returns before the listener runs and
        // sends anything.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    LogUtil.d(TAG, "Fetching FCM registration token failed:: ${task.exception}")
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result
                LogUtil.d(TAG, "getFCMTokenNSendRegistrationIdToBackend::token = $token")
                Toon365App.sendRegistrationIdToBackend(context, adid, token)
            })
    }
}
