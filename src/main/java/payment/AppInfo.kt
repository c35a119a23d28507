package payment

/**
 * The host app as DeviceUtils.appInfo reads it: its version name (null when the package manager
 * has none) and its package name.
 */
class AppInfo(
    val version: String?,
    val packageName: String,
)
