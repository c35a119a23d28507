/*
 * Pairs OauthTokenStringMethod.INSTANCE with the given OAuth token string as its value.
 */
package com.yandex.passport.internal.methods

internal class OAuthTokenRequest(oauthToken: String) : ParamMethod<String>(OauthTokenStringMethod.INSTANCE, oauthToken)
