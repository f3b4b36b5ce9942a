// Stand-in for the crash-reporting client, which needs its service: logException writes the
// throwable to Android's log instead of reporting it.
package com.crashlytics.android

import android.util.Log

object Crashlytics {

    @JvmStatic
    fun logException(e: Throwable) {
        Log.e("Crashlytics", "logged exception", e)
    }
}
