/*
 * Application subclass that builds a fresh AdHelper on every createAdHelper call.
 */
package com.obnorio.photoframes

import android.app.Activity
import android.app.Application
import common.library.core.ads.helper.AdHelper

class App : Application() {

    fun createAdHelper(activity: Activity): AdHelper = AdHelper()
}
