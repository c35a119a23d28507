/*
 * Report parameter "fromLoginSDK" holding the value passed in.
 */
package com.yandex.passport.internal.report

class FromLoginSdkParam(override val value: String) : ReportParam {
    override val name: String = "fromLoginSDK"
}
