/*
 * Reports the handling of pay links, deep links and QrWithoutQrEvent links. Each method maps one
 * call to one event and wraps URIs, uids, errors and modes in report params. LinkReporter does not
 * override isEnabled, so BaseReporter's default of true applies to the gated helpers.
 * reportBrowserUrl and reportUri call the EventReporter directly instead. AccountSource supplies
 * the string that reportUidFrom sends as FromParam.
 */
package com.yandex.passport.internal.report.reporters

import android.net.Uri
import com.yandex.passport.common.browser.BrowserLauncher
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.links.AuthPath
import com.yandex.passport.internal.report.BooleanParam
import com.yandex.passport.internal.report.BrowserParam
import com.yandex.passport.internal.report.Deeplink
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.FromParam
import com.yandex.passport.internal.report.LinkModeReportParam
import com.yandex.passport.internal.report.NameValueParam
import com.yandex.passport.internal.report.Pay
import com.yandex.passport.internal.report.QrWithoutQrEvent
import com.yandex.passport.internal.report.SerializedUidReportParam
import com.yandex.passport.internal.report.ThrowableReportParam
import com.yandex.passport.internal.report.UidReportParam
import com.yandex.passport.internal.report.UrlReportParam
import com.yandex.passport.internal.report.WebCardResultParam
import com.yandex.passport.internal.report.reportParams
import com.yandex.passport.internal.ui.sloth.webcard.WebCardResult

/**
 * The EventReporter is kept here as well as passed to BaseReporter, because the base class's field
 * is private and the two direct-send methods need it.
 */
internal class LinkReporter(
    private val reporter: EventReporter
) : BaseReporter(reporter) {
    fun reportOpenedUri(uri: Uri) {
        sendVararg(
            Pay.PayProcessingStarted.INSTANCE,
            UrlReportParam(uri)
        )
    }

    /**
     * The origin goes out as a generic name/value pair under the key "origin", next to the URL.
     */
    fun reportOrigin(uri: Uri, origin: String) {
        sendVararg(
            QrWithoutQrEvent.QrWithoutQrProcessingStarted.INSTANCE,
            UrlReportParam(uri),
            NameValueParam("origin", origin)
        )
    }

    fun reportError(throwable: Throwable) {
        sendVararg(
            Pay.PayProcessingParseUrlError.INSTANCE,
            ThrowableReportParam(throwable)
        )
    }

    fun reportFailure(throwable: Throwable) {
        sendVararg(
            Pay.PayProcessingGetAccountFailure.INSTANCE,
            ThrowableReportParam(throwable)
        )
    }

    /**
     * The string is turned into a Uri with Uri.parse before sending.
     */
    fun reportUriString(uri: String) {
        sendVararg(
            Pay.PayProcessingClosePopup.INSTANCE,
            UrlReportParam(Uri.parse(uri))
        )
    }

    fun reportUidAndUri(uid: Uid, uri: Uri) {
        sendVararg(
            Pay.PayProcessingOpenPopup.INSTANCE,
            SerializedUidReportParam(uid),
            UrlReportParam(uri)
        )
    }

    /**
     * uidFrom contributes its string value; for example, CURRENT_ACCOUNT is sent as
     * "current_account".
     */
    fun reportUidFrom(uid: Long?, uidFrom: AccountSource) {
        sendVararg(
            Deeplink.DeeplinkSlider.DeeplinkSliderOpen.INSTANCE,
            UidReportParam(uid.toString()),
            FromParam(uidFrom.value)
        )
    }

    fun reportClosed() {
        sendEmpty(Pay.PayProcessingParseUrlSuccess.INSTANCE)
    }

    fun reportMode(mode: AuthPath) {
        sendVararg(
            Deeplink.AccountSelectionCancelled.INSTANCE,
            LinkModeReportParam(mode)
        )
    }

    // Sent directly, regardless of isEnabled
    fun reportBrowserUrl(url: String, browser: BrowserLauncher.KnownBrowser?) {
        // listOfNotNull drops the browser entry when browser is null, so only the URL is sent. A
        // known browser is wrapped through BrowserParam's constructor reference.
        reporter.reportParams(
            Deeplink.LaunchBrowser.INSTANCE,
            listOfNotNull(
                UrlReportParam(Uri.parse(url)),
                browser?.let(::BrowserParam)
            )
        )
    }

    // Sent directly, regardless of isEnabled
    fun reportUri(uri: Uri?) {
        // A null uri gives an empty list, and the event is still sent with no parameters.
        reporter.reportParams(
            Deeplink.DeeplinkOnCreate.INSTANCE,
            listOfNotNull(
                uri?.let(::UrlReportParam)
            )
        )
    }

    /**
     * Serializes the whole Uid, whereas reportUid and reportUidFrom take a Long and send its
     * string form.
     */
    fun reportLinkMode(uid: Uid, uri: Uri, mode: AuthPath) {
        sendVararg(
            Deeplink.StartLinkHandling.INSTANCE,
            SerializedUidReportParam(uid),
            UrlReportParam(uri),
            LinkModeReportParam(mode)
        )
    }

    fun reportUid(uid: Long) {
        sendVararg(
            Deeplink.DeeplinkSlider.DeeplinkSliderFinish.INSTANCE,
            UidReportParam(uid.toString())
        )
    }

    fun reportUidOnly(uid: Uid) {
        sendVararg(
            Pay.PayProcessingGetAccountSuccess.INSTANCE,
            SerializedUidReportParam(uid)
        )
    }

    fun reportStarted() {
        sendEmpty(Deeplink.DeeplinkClosed.INSTANCE)
    }

    fun reportFinished() {
        sendEmpty(Deeplink.AccountSelectionStarted.INSTANCE)
    }

    /**
     * The new flag is sent as a BooleanParam beside the web-card result.
     */
    fun reportResult(result: WebCardResult, new: Boolean) {
        sendVararg(
            Deeplink.DeeplinkResult.INSTANCE,
            WebCardResultParam(result),
            BooleanParam(new)
        )
    }

    /**
     * Each constant holds the lowercase string that reportUidFrom sends as FromParam.
     */
    enum class AccountSource(val value: String) {
        ACCOUNT_WITH_MACHINE_READABLE_LOGIN("account_with_machine_readable_login"),
        CURRENT_ACCOUNT("current_account"),
        AUTOLOGIN("autologin"),
        EMPTY("empty");
    }

}
