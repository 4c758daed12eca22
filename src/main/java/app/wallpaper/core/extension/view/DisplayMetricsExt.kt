/*
 * Each helper fills the receiver DisplayMetrics from the activity's default display, overwriting
 * its fields. It then returns the height or the width in pixels.
 */
package app.wallpaper.core.extension.view

import android.app.Activity
import android.util.DisplayMetrics

fun DisplayMetrics.getPhoneHeight(activity: Activity): Int {
    activity.windowManager.defaultDisplay.getMetrics(this)
    return heightPixels
}

fun DisplayMetrics.getPhoneWidth(activity: Activity): Int {
    activity.windowManager.defaultDisplay.getMetrics(this)
    return widthPixels
}
