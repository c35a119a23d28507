package crashreport

/** The client's build facts sent with each offer event: app and SDK versions, store or test build. */
class GlobalAnalyticsParams(
    val clientAppVersion: String,
    val sdkVersion: String,
    val isStoreBuild: Boolean
)
