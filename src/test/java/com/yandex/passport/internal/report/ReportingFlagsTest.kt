/*
 * Checks that report groups are gated by feature flags read from shared-preference experiments,
 * and that several reporters each send under their own event names. EventReporter delivers to an
 * in-memory reporter that appends each event name and parameter map to sent, and the tests assert
 * on that list. The overrides file is kept as raw preferences so that a test can switch a flag off
 * mid-run by writing one key.
 */
package com.yandex.passport.internal.report

import android.content.Context
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.reporters.FeatureEventReporter
import com.yandex.passport.internal.report.reporters.LanguageReporter
import com.yandex.passport.internal.report.reporters.SessionReporter
import com.yandex.passport.internal.report.reporters.TrackReporter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportingFlagsTest {
    private val context = RuntimeEnvironment.getApplication()
    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * ExperimentsOverrides below wraps this same preferences object, so a key written here reaches
     * the flags.
     */
    private val overrides = prefs("overrides")
    private val features = FeatureFlags(
        FlagsManager(
            FeatureFlagResolver(), ExperimentsHolder(prefs("holder")),
            ExperimentsOverrides(overrides), ExperimentsCurrentSession(prefs("session"))
        )
    )
    /**
     * Events are kept in send order, and the assertions compare that order.
     */
    private val sent = ArrayList<Pair<String, Map<String, String>>>()
    private val reporter = object : Reporter {
        override fun reportError(errorReport: ErrorReport) = Unit
        override fun reportEvent(str: String, map: Map<String, String>) {
            sent.add(str to map)
        }
    }
    private val events = EventReporter(reporter, NetworkReportParams(ContextUtils(context), Properties.Builder().build()), features)

    @Test
    fun aReportGroupIsSentUntilAnOverrideTurnsItsFlagOff() {
        val sessionReporter = SessionReporter(events, features)

        sessionReporter.reportReason("expired")
        // commit() writes synchronously, so the flag is off before the next report; the value "0"
        // is what turns the session group off.
        overrides.edit().putString("reporting_session", "0").commit()
        sessionReporter.reportReason("ignored")

        // Only the report sent before the override went out.
        assertEquals(listOf("session.reason"), sent.map { it.first })
        assertEquals("expired", sent.single().second["reason"])
    }

    @Test
    fun aFailureACancelAndAStartAreEachSentUnderTheirOwnEvent() {
        // All three reporters share the same events and flags, and none of their groups is
        // overridden, so each sends once.
        LanguageReporter(events, features).reportFailure("en", "offline")
        TrackReporter(events, features).reportCancel("track", Uid(Environment.PRODUCTION, 7))
        FeatureEventReporter(events, features).reportStarted()

        // The names appear in the same order as the calls above.
        assertEquals(listOf("suggested_language.failure", "send_auth_to_track.cancelled", "warm_up_web_view.start"), sent.map { it.first })
    }
}
