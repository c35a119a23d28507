/*
 * Describes the outcome of handling an incoming link as one of four immutable variants. The base
 * class copies each variant's uri, account and browser name into shared properties and adds a
 * fixed AuthPath, so a caller can read them without matching on the subtype.
 */
package com.yandex.passport.internal.links

import android.net.Uri
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.report.reporters.LinkReporter

internal sealed class DeeplinkAction(
    val actionUri: Uri,
    val actionAccount: PassportAccount?,
    val type: AuthPath,
    val actionBrowserName: String?,
) {
    data class AuthQR(
        val uri: Uri,
        val account: PassportAccount?,
        val browserName: String?
    ) : DeeplinkAction(uri, account, AuthPath.AUTH_QR, browserName)

    data class QrWithoutQr(
        val uri: Uri,
        val account: PassportAccount?,
        val browserName: String?
    ) : DeeplinkAction(uri, account, AuthPath.AUTH_QR_WITHOUT_QR, browserName)

    /**
     * Shares AUTH_QR_WITHOUT_QR with QrWithoutQr; only the from field shows which source supplied
     * the account.
     */
    data class QrWithoutQrSlider(
        val uri: Uri,
        val account: PassportAccount?,
        val browserName: String?,
        val from: LinkReporter.AccountSource
    ) : DeeplinkAction(uri, account, AuthPath.AUTH_QR_WITHOUT_QR, browserName)

    data class PayUrl(
        val uri: Uri,
        val account: PassportAccount?,
        val paySessionId: String,
        val browserName: String?,
    ) : DeeplinkAction(uri, account, AuthPath.PAY_URL, browserName)
}
