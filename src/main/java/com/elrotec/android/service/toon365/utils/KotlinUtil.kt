/*
 * Decides whether the app may show notifications, using the system-wide notification switch and,
 * on Android O and later, the importance of a channel named "알림".
 */
package com.elrotec.android.service.toon365.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

object KotlinUtil {
    /**
     * Android O(26) setting 에 따라 Notification 허용 여부 제어.
     * @param context
     */
    @JvmStatic
    fun checkOSAlrim(context: Context): Boolean {
        // Build.VERSION.SDK_INT 26이상만 동작
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                return false // 노티피케이션이 제한되어 있을 경우.
            } else {
                val nm = NotificationManagerCompat.from(context)
                val list = nm.getNotificationChannels()
                // The first channel whose name is exactly "알림" decides: it blocks only if its
                // importance is IMPORTANCE_NONE; with no such channel, the enabled app-level
                // switch alone yields true.
                for (notificationChannel in list) {
                    if (notificationChannel.getName().toString() == "알림") {
                        return notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
                    }
                }
                return true
            }
        } else {
            // Before O there are no channels, so only the app-level setting counts.
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
