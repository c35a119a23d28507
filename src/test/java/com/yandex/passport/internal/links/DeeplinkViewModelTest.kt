/*
 * Checks that a QR sign-in deep link is matched to a stored account and then opened in the browser
 * that the link names. The test saves one account through the process-wide component. It builds
 * the auto-login use case and the view model from that component's members, which is how the saved
 * account reaches them. It then asks the model to handle login properties. After the main looper
 * is drained, the result event must be an AuthQR action carrying the saved uid. Opening a URL from
 * a real activity must then start an intent aimed at the expected browser package.
 */
package com.yandex.passport.internal.links

import android.app.Activity
import android.net.Uri
import android.os.Looper
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.PassportAccount
import com.yandex.passport.internal.autologin.AutoLoginUseCase
import com.yandex.passport.internal.badges.AllowedBadgesUseCase
import com.yandex.passport.internal.badges.BadgesForAccountUseCase
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.reporters.LinkReporter
import com.yandex.passport.internal.report.reporters.ModeReporter
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Built per test instance with default properties and an analytics reporter from the test
     * analytics library; every collaborator below is taken from it.
     */
    private val component = PassportProcessGlobalComponent(context, Properties.Builder().build(), AppMetricaYandex.getReporter(context, "test"))

    @Test
    fun aQrLinkNamesTheAccountOfItsLoginAndOpensInTheBrowserItNames() {
        val alice = Uid(Environment.PRODUCTION, 1)
        component.accountsSaver.save(PassportAccount(alice, AccountRow("alice", "mt", null, """{"login":"Alice.Smith"}""", null, null, null, null, null)))
        // The assertion below expects the stored account to be found even though this login is
        // lower case and hyphenated while the stored one is not; the BrowserName parameter is what
        // the final package assertion depends on.
        val link = Uri.parse("https://passport.example/am/push/qrsecure?machine_readable_login=alice-smith&BrowserName=ChromeMobile")
        val autoLogin = with(component) {
            // The use case gets its own ModeReporter and badge use cases but shares the
            // component's storage, properties and account retriever with the model.
            AutoLoginUseCase(coroutineDispatchers, preferenceStorage, properties, ModeReporter(eventReporter, featureFlags), accountsRetriever,
                AllowedBadgesUseCase(coroutineDispatchers), BadgesForAccountUseCase(coroutineDispatchers), getClientTokenUseCase)
        }
        val model = with(component) {
            DeeplinkViewModel(currentAccountManager, accountsRetriever, LinkReporter(eventReporter), link, autoLogin, preferenceStorage,
                flagsManager, NetworkReportParams(contextUtils, properties), accountFilterRepository)
        }

        model.handleLoginProperties(LoginProperties.Builder().build())
        // Runs every task queued on the main looper so that any result the model delivers through
        // it is in resultEvent before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if the link resolved to any other kind of action.
        val action = model.resultEvent.value as DeeplinkAction.AuthQR
        assertEquals(alice, action.account?.uid)

        // setup() drives the activity through its lifecycle, so openInBrowser gets a live activity
        // whose started intents Robolectric records.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        model.openInBrowser(activity, "https://passport.example/auth")
        // nextStartedActivity is the intent the call above started; its package must be the
        // browser chosen from the link.
        assertEquals("com.android.chrome", shadowOf(activity).nextStartedActivity.`package`)
    }
}
