/*
 * Supplies an authentication implementation by returning a new PassportAuthenticator.
 */
package com.yandex.payment.sdk.passport

import app.auth.AuthApi
import app.auth.PassportAuthenticator

internal class PassportAdapterFactory {

    fun create(): AuthApi = PassportAuthenticator()
}
