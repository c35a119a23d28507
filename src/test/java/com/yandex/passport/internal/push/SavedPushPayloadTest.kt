/*
 * Checks that a two-factor push is saved for the host app and stays readable until it is deleted
 * by its own push id. The receive, read and delete performers are wired by hand around one
 * PushPayloadFactory and one PushPayloadStorage, so what the receiver stores the other two see.
 * Flags come from experiments backed by shared preferences, with an override turning silent-push
 * filtering on. All reporting goes to a reporter that discards everything. After one push is
 * received, the saved payload must carry its id, track, code and numeric uid. Deleting with a
 * different id returns false and keeps it; deleting with its id returns true, and the next read
 * gives null.
 */
package com.yandex.passport.internal.push

import android.accounts.AccountManager
import android.content.Context
import androidx.core.os.bundleOf
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.core.accounts.AccountManagerHelper
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever
import com.yandex.passport.internal.features.FeatureFlags
import com.yandex.passport.internal.flags.FeatureFlagResolver
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.flags.experiments.ExperimentsCurrentSession
import com.yandex.passport.internal.flags.experiments.ExperimentsHolder
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.OnPushMessageReceivedPerformer
import com.yandex.passport.internal.methods.performer.SilentPushPerformer2
import com.yandex.passport.internal.methods.performer.SilentPushPerformer3
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.ErrorReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.reporters.LegacyEventReporter
import com.yandex.passport.internal.report.reporters.PushReporter2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SavedPushPayloadTest {

    @Test
    fun aTwoFactorPushIsKeptForTheHostUntilItDeletesIt() {
        val context = RuntimeEnvironment.getApplication()
        // Each flag store gets its own preferences file name, so their keys cannot mix.
        fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        // The override is written before FlagsManager is built over it, so filtering is on from
        // the first read.
        val overrides = ExperimentsOverrides(prefs("overrides")).apply { put("filter_silent_pushes_enabled", "1") }
        val flags = FlagsManager(FeatureFlagResolver(), ExperimentsHolder(prefs("holder")), overrides, ExperimentsCurrentSession(prefs("session")))
        val features = FeatureFlags(flags)
        // Drops every error and event; the test asserts on stored payloads, not on reports.
        val reporter = object : Reporter {
            override fun reportError(errorReport: ErrorReport) = Unit
            override fun reportEvent(str: String, map: Map<String, String>) = Unit
        }
        val eventReporter = EventReporter(reporter, NetworkReportParams(ContextUtils(context), Properties.Builder().build()), features)
        val legacyReporter = LegacyEventReporter(eventReporter)
        val factory = PushPayloadFactory()
        val storage = PushPayloadStorage(context)
        // Account lookups go through the platform AccountManager; the payload is built by the
        // shared factory and written to the shared storage.
        val received = OnPushMessageReceivedPerformer(
            flags, AccountsRetriever(ImmediateAccountsRetriever(AccountManagerHelper(AccountManager.get(context)))),
            factory, storage, PushReporter2(eventReporter, features), legacyReporter
        )
        // Reads back the payload the receiver saved.
        val getSaved = SilentPushPerformer2(flags, factory, storage, legacyReporter)
        // Deletes a saved payload by push id and reports whether it removed one.
        val delete = SilentPushPerformer3(factory, storage, legacyReporter)

        // Every value in the push data is a string; the uid "42" must come back as the number 42.
        val data = bundleOf("push_id" to "p1", "type" to "2fa", "uid" to "42", "track_id" to "t1", "code" to "c1")
        received.perform(ApiMethod.OnPushMessageReceivedMethod("sender", data)).getOrThrow()

        val saved = getSaved.perform(ApiMethod.GetSavedPushPayloadMethod).getOrThrow()!!
        assertEquals(listOf("p1", "t1", "c1"), listOf(saved.payloadId, saved.trackId, saved.code))
        assertEquals(42L, saved.uid)
        // A non-matching id returns false and leaves the payload in place, which the next call
        // then removes.
        assertEquals(false, delete.perform(ApiMethod.DeleteSavedPushPayloadMethod("other")).getOrThrow())
        assertEquals(true, delete.perform(ApiMethod.DeleteSavedPushPayloadMethod("p1")).getOrThrow())
        // Once deleted, the read still succeeds but yields null.
        assertNull(getSaved.perform(ApiMethod.GetSavedPushPayloadMethod).getOrThrow())
    }
}
