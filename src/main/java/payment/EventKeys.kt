package payment

/** Keys of the common attributes every trace span of the payment kit carries. */
object EventKeys {
    fun appPackageKey(): String = "app_package"

    fun sdkVersionKey(): String = "sdk_version"
}
