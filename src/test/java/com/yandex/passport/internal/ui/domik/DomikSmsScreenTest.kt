/*
 * Tests the SMS code step of DomikActivity under Robolectric against the sign-in service, which
 * issues phone tracks and records the code sent to each phone. The first two tests open the
 * activity with an auth track or a registration track and wait until the service holds a code.
 * They type the code through the type helper and decode the result. The third builds
 * PhoneNumberRegViewModel by hand from the component's parts and watches its error and
 * CommonViewModel's fragment event instead of a screen.
 */
package com.yandex.passport.internal.ui.domik

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.api.AuthStep
import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.models.LoginResult
import com.yandex.passport.data.network.SmsCodeSendingRequest
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.report.reporters.AccountEventReporter
import com.yandex.passport.internal.ui.base.ScreenItem
import com.yandex.passport.internal.ui.domik.phone_number.PhoneNumberRegViewModel
import com.yandex.passport.internal.ui.domik.sms.SmsFragment
import com.yandex.passport.internal.usecase.ui.StartRegistrationUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signin.startSignInService
import signin.stopSignInService
import signin.testPassportComponent
import testing.idleUntil

/** The sign-in host opened with a track: its SMS code screen against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class DomikSmsScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val service = startSignInService()
    private val component = testPassportComponent()

    @After
    fun stop() {
        stopSignInService(service)
    }

    /**
     * Enters a code the way a user would: it fills the code field, then presses next, so the
     * screen's own click handling submits it.
     */
    private fun Activity.type(code: String) {
        findViewById<EditText>(R.id.passport_sms_code).setText(code)
        findViewById<Button>(R.id.passport_sms_next).performClick()
    }

    @Test
    fun theCodeSentToThePhoneSignsTheUserInAndAWrongOneIsRefused() {
        val phone = "+79001234567"
        val track = AuthTrack(Environment.PRODUCTION, TrackProperties(service.phoneTrack(phone), phone))
        val host = Robolectric.buildActivity(DomikActivity::class.java, DomikActivity.createIntent(context, track, LoginResult(6))).setup().get()
        // Opening the activity is enough for a code to be sent; the test never asks for one and
        // only waits for the service to record it.
        idleUntil { service.sms(phone) != null }
        val code = checkNotNull(service.sms(phone))

        // Picks a code that differs from the one sent: 000000, unless the sent code is 000000, in
        // which case 111111.
        val wrong = if (code == "000000") "111111" else "000000"
        host.type(wrong)
        val error = host.findViewById<TextView>(R.id.passport_sms_error)
        // A refused code puts the invalid-code text in the error view and leaves the host open, so
        // the same screen can take the right code next.
        idleUntil { error.text.isNotEmpty() }
        assertEquals(context.getString(R.string.passport_sms_code_invalid), error.text.toString())
        assertFalse(host.isFinishing)

        host.type(code)
        idleUntil { host.isFinishing }
        assertTrue(host.isFinishing)
        val result = DomikResult.fromBundle(shadowOf(host).resultIntent.extras!!)
        assertEquals(phone, result.account.login)
        // The right code signs in the phone's account, and its uid is the only one the accounts
        // retriever finds afterwards.
        assertEquals(listOf(result.account.uid), component.accountsRetriever.retrieve().getUids())
    }

    @Test
    fun aRegistrationTrackRoutesToTheRegistrationCodeScreenAndSignsUpAPhoneOnlyAccount() {
        val phone = "+79007654321"
        val track = RegTrack(Environment.PRODUCTION, TrackProperties(service.phoneTrack(phone), phone), null)
        val host = Robolectric.buildActivity(DomikActivity::class.java, DomikActivity.createIntent(context, track)).setup().get() as DomikActivity
        // With a RegTrack, the host shows SmsFragment, found by its tag right after setup.
        assertTrue(host.supportFragmentManager.findFragmentByTag(SmsFragment.getTag()) is SmsFragment)
        idleUntil { service.sms(phone) != null }

        host.type(checkNotNull(service.sms(phone)))
        idleUntil { host.isFinishing }
        assertEquals(AuthStep.PHONISH, DomikResult.fromBundle(shadowOf(host).resultIntent.extras!!).loginAction)
    }

    @Test
    fun registeringAPhoneSendsItsCodeAndAsksTheHostForTheCodeDialogAndAnotherPhoneIsRefused() {
        val phone = "+79005550101"
        // This track carries no phone number of its own, so the number comes from registerPhone;
        // the service issued the track for phone, not for the number tried first.
        val track = RegTrack(Environment.PRODUCTION, TrackProperties(service.phoneTrack(phone), null), null)
        val common = CommonViewModel()
        val model = PhoneNumberRegViewModel(
            DomikScreenNavigator(common), component.statefulReporter,
            StartRegistrationUseCase(SmsCodeSendingRequest(component.backendCallDependencies), component.environmentMapper),
            AccountEventReporter(component.eventReporter, component.featureFlags), LoginProperties.Builder().build(),
        )

        model.registerPhone(track, "+79005550102")
        idleUntil { model.error.value != null }
        assertTrue(model.error.value != null)
        // A number other than the track's is refused through the model's error, and no screen is
        // asked for.
        assertNull(common.showFragmentEvent.value)

        model.registerPhone(track, phone)
        idleUntil { common.showFragmentEvent.value != null }
        val item = checkNotNull(common.showFragmentEvent.value)
        assertEquals(ScreenItem.Type.DIALOG, item.type)
        assertEquals(SmsFragment.getTag(), item.tag)
        // The code screen is requested as a dialog under SmsFragment's tag, its factory builds a
        // SmsFragment, and the service has already recorded a code for the phone.
        assertTrue(item.factory() is SmsFragment)
        assertTrue(service.sms(phone) != null)
    }
}
