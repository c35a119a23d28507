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

    @Test
    fun aReportGroupIsSentUntilAnOverrideTurnsItsFlagOff() {
        val context = RuntimeEnvironment.getApplication()
        fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val overrides = prefs("overrides")
        val flags = FlagsManager(
            FeatureFlagResolver(), ExperimentsHolder(prefs("holder")),
            ExperimentsOverrides(overrides), ExperimentsCurrentSession(prefs("session"))
        )
        val sent = ArrayList<Pair<String, Map<String, String>>>()
        val reporter = object : Reporter {
            override fun reportError(errorReport: ErrorReport) = Unit
            override fun reportEvent(str: String, map: Map<String, String>) {
                sent.add(str to map)
            }
        }
        val features = FeatureFlags(flags)
        val sessionReporter = SessionReporter(
            EventReporter(reporter, NetworkReportParams(ContextUtils(context), Properties.Builder().build()), features),
            features
        )

        sessionReporter.reportReason("expired")
        overrides.edit().putString("reporting_session", "0").commit()
        sessionReporter.reportReason("ignored")

        assertEquals(listOf("session.reason"), sent.map { it.first })
        assertEquals("expired", sent.single().second["reason"])
    }

    @Test
    fun aFailureACancelAndAStartAreEachSentUnderTheirOwnEvent() {
        val context = RuntimeEnvironment.getApplication()
        fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val features = FeatureFlags(
            FlagsManager(
                FeatureFlagResolver(), ExperimentsHolder(prefs("holder")),
                ExperimentsOverrides(prefs("overrides")), ExperimentsCurrentSession(prefs("session"))
            )
        )
        val sent = ArrayList<String>()
        val reporter = object : Reporter {
            override fun reportError(errorReport: ErrorReport) = Unit
            override fun reportEvent(str: String, map: Map<String, String>) {
                sent.add(str)
            }
        }
        val events = EventReporter(reporter, NetworkReportParams(ContextUtils(context), Properties.Builder().build()), features)

        LanguageReporter(events, features).reportFailure("en", "offline")
        TrackReporter(events, features).reportCancel("track", Uid(Environment.PRODUCTION, 7))
        FeatureEventReporter(events, features).reportStarted()

        assertEquals(listOf("suggested_language.failure", "send_auth_to_track.cancelled", "warm_up_web_view.start"), sent)
    }
}
