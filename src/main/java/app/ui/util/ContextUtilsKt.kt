package app.ui.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import kotlin.math.hypot

fun Context.displayMetrics(): DisplayMetrics =
    resources.displayMetrics

/**
 * 计算当前设备屏幕的物理尺寸（对角线长度）。
 * - 如果物理尺寸无限或为 NaN，返回 0f。
 */
fun Context.screenDiagonalInches() =
    getScreenSize().let { size ->
        hypot(
            size.x / displayMetrics().xdpi.toDouble(),
            size.y / displayMetrics().ydpi.toDouble()
        ).toFloat().let { if (it.isInfinite() || it.isNaN()) 0f else it }
    }


/**
 * 将 dp 转换为像素。
 *
 * @param dp 要转换的 dp 数值。
 * @return 对应的像素大小(px)（整数）。
 */
fun Context.dpToPx(dp: Int) = resources.dpToPx(dp)

/**
 * Converts density-independent pixels (dp) to pixels (px)
 *
 * @param dp Value in density-independent pixels
 * @return Value in pixels
 */
fun Resources.dpToPx(dp: Int) = (dp * displayMetrics.density).toInt()

/**
 * 将 sp 转换为像素。
 *
 * @param sp 要转换的 sp 数值。
 * @return 对应的像素大小(px)（整数）。
 */
fun Context.spToPx(sp: Int) = resources.spToPx(sp)

/**
 * Converts scale-independent pixels (sp) to pixels (px)
 *
 * @param sp Value in scale-independent pixels
 * @return Value in pixels
 */
fun Resources.spToPx(sp: Int) = (sp * displayMetrics.scaledDensity).toInt()

/**
 * 根据资源 ID 获取 Typeface 对象。
 *
 * @param resId 字体资源的 ID。
 * @return 适用于资源 ID 的 Typeface 对象。
 */
fun Context.getTypeface(@FontRes resId: Int): Typeface? = ResourcesCompat.getFont(this, resId)

/**
 * 根据提供的资源 ID 返回 Drawable 对象。
 *
 * @param drawableRes 要获取的 Drawable 资源 ID。
 * @return 与指定资源 ID 关联的 Drawable 对象。
 */
fun Context.getDrawable(@DrawableRes drawableRes: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)

/**
 * 根据颜色资源 ID 获取颜色值。
 *
 * @param colorRes 颜色资源的 ID。
 * @return 对应的颜色值。
 */
fun Context.getColor(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * 从给定上下文（Context）中的主题（Theme）中获取指定属性 ID 的数据值。
 *
 * @param attributeId 要获取数据值的属性 ID。
 * @return 与指定属性 ID 对应的数据值。
 */
fun Context.resolveAttributeData(@AttrRes attributeId: Int): Int =
    theme.resolveThemeAttr(attributeId).data

/**
 * 检索当前设备屏幕的尺寸。
 *
 * @return 指示屏幕尺寸宽度和高度的 Point 对象。
 */
fun Context.getScreenSize(): Point {
    val wm = getWindowManager()
    val size = Point()
    // From API 30 the size is the current window's bounds, which can be smaller than the display
    // in multi-window; older versions report the full real display size, including system bar
    // areas.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = wm.currentWindowMetrics
        size.x = metrics.bounds.width()
        size.y = metrics.bounds.height()
    } else {
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealSize(size)
    }
    return size
}

/**
 * 获取 WindowManager 实例。
 *
 * @return WindowManager 实例。
 */
fun Context.getWindowManager(): WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

/**
 * 检查当前配置是否是大屏设备。
 *
 * @return 如果此配置是大屏，则为 true，否则为 false
 */
fun Context.isLargeScreen() =
    resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

/**
 * If the attribute is missing or holds no resource reference, resourceId stays 0.
 */
fun Context.resolveAttributeResourceId(@AttrRes attr: Int): Int {
    val typedValue = TypedValue().also { this.theme.resolveAttribute(attr, it, true) }
    return typedValue.resourceId
}

/**
 * 获取 dimenRes 指定的 dimen 资源的像素大小(px)。
 *
 * @param dimenRes dimen 资源的 resId。
 * @return 对应的像素大小(px)（整数）。
 */
fun Context.dimensionPixelSize(@DimenRes dimenRes: Int) = resources.getDimensionPixelSize(dimenRes)

/**
 * 检查当前的 Configuration 是否使用的是 Dark theme
 *
 * @return 如果此配置是 Dark theme，则为 true，否则为 false
 */
fun Context.isDarkTheme() =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * 判断当前是否为 RTL 布局
 */
fun Context.isRtlLayout(): Boolean = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

/**
 * 使用 ACTION_VIEW 打开 URI
 */
fun Context.openUrl(uri: String) {
    // Uri.parse does no validation, and startActivity throws ActivityNotFoundException when no app
    // handles the URI. NEW_TASK is needed when this Context is not an Activity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

/**
 * 获取应用的 versionCode
 */
fun Context.getVersionCode(): Long? = runCatching {
    // The PackageInfoFlags overload only exists from API 33. Any failure, such as
    // NameNotFoundException, gives null instead of throwing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
    }.longVersionCode
}.getOrNull()

/**
 * 获取应用的 versionName
 */
fun Context.getVersionName(): String = runCatching {
    // versionName can itself be null; both that and a failed lookup return an empty string.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0)
    }.versionName
}.getOrNull().orEmpty()
