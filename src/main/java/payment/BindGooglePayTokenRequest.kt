/*
 * Builds the bind_google_pay_token request: it reuses SlothWishHandler's parameters, passing null
 * as its fourth argument, and adds google_pay_token.
 */
package payment

open class BindGooglePayTokenRequest(
    openSchema: String?,
    appName: String?,
    orderTag: String,
    private val googlePayToken: String,
    regionId: Int,
) : SlothWishHandler(openSchema, appName, null, orderTag, regionId) {

    override fun getMethodName() = "bind_google_pay_token"

    override fun buildParams() = super.buildParams().putString("google_pay_token", googlePayToken)
}
