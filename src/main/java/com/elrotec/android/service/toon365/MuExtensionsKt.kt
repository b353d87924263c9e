@file:JvmName("MuExtensionsKt")

package com.elrotec.android.service.toon365

import android.app.PendingIntent
import android.os.Build

// isMutable 이면 API 31 이상에서 FLAG_MUTABLE 을 추가하고, 아니면 FLAG_IMMUTABLE 을 추가
fun Int.getPendingIntentFlags(isMutable: Boolean = true): Int {
    // FLAG_MUTABLE exists only from API 31, so below that a mutable request adds nothing.
    return this or if (isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else if (isMutable) 0 else PendingIntent.FLAG_IMMUTABLE
}
