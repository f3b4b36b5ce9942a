// Stand-in for the ad library's helper: the ad service is not rebuilt here. showBanner puts one
// plain placeholder banner into the container where the ad would go.
package common.library.core.ads.helper

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

class AdHelper {

    fun showBanner(container: ViewGroup, activity: Activity) {
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            minHeight = 120
        })
    }
}
