/*
 * Checks that the diary counts calls per method and gathers argument statistics, keeping a flag's
 * value but storing only the type of a string argument, so token text never reaches storage. Both
 * diary DAOs share one in-memory SQLite database. Two API methods are fed through the entity
 * recorder and then the arguments recorder, one method at a time. Method and parameter statistics
 * are then read back from the arguments DAO.
 */
package com.yandex.passport.internal.report.diary

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.ContextUtils
import com.yandex.passport.internal.database.diary.DiaryDao
import com.yandex.passport.internal.database.diary.DiaryDao2
import com.yandex.passport.internal.database.diary.DiaryRecord
import com.yandex.passport.internal.features.FeatureFlag
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.report.ErrorReport
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.NetworkReportParams
import com.yandex.passport.internal.report.Reporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DiaryArgumentsTest {

    @Test
    fun diaryCountsCallsAndKeepsFlagsButNeverTokenValues() {
        val context = RuntimeEnvironment.getApplication()
        // A null name makes SQLiteOpenHelper open an in-memory database, so nothing is left on
        // disk between runs.
        val database = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) = Unit
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
        }
        val silent = object : Reporter {
            override fun reportError(errorReport: ErrorReport) = Unit
            override fun reportEvent(str: String, map: Map<String, String>) = Unit
        }
        // A disabled flag is passed to EventReporter; with the silent reporter, no report affects
        // the assertions either way.
        val off = object : FeatureFlag { override val isEnabled = false }
        val reporter = DiaryEventReporter(EventReporter(silent, NetworkReportParams(ContextUtils(context), Properties.Builder().build()), off))
        val entries = DiaryDao2(database)
        val arguments = DiaryDao(database)
        val entityRecorder = EntityRecorder(entries, reporter)
        // Takes both DAOs: arguments are written to one, and the other is the same entries DAO the
        // entity recorder uses.
        val argumentsRecorder = ArgumentsRecorder(arguments, entries, reporter)

        val uid = PassportUidImpl(Environment.PRODUCTION, 42)
        for (method in listOf(ApiMethod.GetPersonProfileMethod(uid, true), ApiMethod.DropTokenMethod("secret-token"))) {
            // Each call is first recorded as an entry, then its arguments; getOrThrow fails the
            // test if the entry could not be written.
            entityRecorder.record(DiaryRecord(method.methodName, isAction = false, msk = 0)).getOrThrow()
            argumentsRecorder.recordMethodArguments(method)
        }

        // Each method is counted once, and the stats come back with DropToken ahead of
        // GetPersonProfile.
        assertEquals(listOf(DiaryMethodStats("DropToken", 1), DiaryMethodStats("GetPersonProfile", 1)), arguments.getMethodStats())
        val parameters = arguments.getParameterStats()
        // A boolean argument is kept with its value as text.
        assertTrue(parameters.toString(), DiaryParameterStats("need-display-name-variants", "GetPersonProfile", "true", 1) in parameters)
        // The token argument is recorded by its type name, String, instead of its value.
        assertTrue(parameters.toString(), parameters.any { it.methodName == "DropToken" && it.value == "String" })
        // No stored value may contain any part of the token.
        assertTrue(parameters.toString(), parameters.none { "secret" in it.value })
        // Closing releases the in-memory database.
        database.close()
    }
}
