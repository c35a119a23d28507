package display

import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Metrics of the device's display, read without a Context.
 */
fun displayMetrics(): DisplayMetrics = Resources.getSystem().displayMetrics
