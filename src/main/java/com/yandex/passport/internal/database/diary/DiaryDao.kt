/*
 * Writes diary arguments and reads grouped counts over the diary tables, through the
 * SQLiteOpenHelper it is given. The first use of any method opens the database and creates both
 * diary tables. getMethodStats counts rows of the entries table and getParameterStats counts rows
 * of the arguments table, each sorted so the order is stable.
 */
package com.yandex.passport.internal.database.diary

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.yandex.passport.internal.report.diary.DiaryMethodStats
import com.yandex.passport.internal.report.diary.DiaryParameterStats

/**
 * The arguments of the diary's entries, and the counts the diary's upload reports.
 */
class DiaryDao(private val openHelper: SQLiteOpenHelper) {

    private val database: SQLiteDatabase by lazy { openHelper.writableDatabase.also { DiaryTables.create(it) } }

    fun insertArgument(argument: DiaryArgument) {
        // The keys match the columns DiaryTables.create makes. insertOrThrow throws SQLException
        // when the row is refused, instead of returning -1. entry_id should be an id that
        // DiaryDao2.insertEntry returned.
        database.insertOrThrow(
            DiaryTables.ARGUMENTS, null,
            ContentValues().apply {
                put("name", argument.name)
                put("value", argument.value)
                put("method_name", argument.methodName)
                put("entry_id", argument.entryId)
            }
        )
    }

    /** How many times each method was called (router actions are not counted). */
    internal fun getMethodStats(): List<DiaryMethodStats> =
        database.rawQuery(
            "SELECT name, COUNT(*) FROM ${DiaryTables.ENTRIES} WHERE is_action = ? GROUP BY name ORDER BY name",
            arrayOf("0")
        ).use { cursor ->
            buildList { while (cursor.moveToNext()) add(DiaryMethodStats(cursor.getString(0), cursor.getInt(1))) }
        }

    /** How many times each argument value came with each method or action. */
    internal fun getParameterStats(): List<DiaryParameterStats> =
        database.rawQuery(
            "SELECT name, method_name, value, COUNT(*) FROM ${DiaryTables.ARGUMENTS} " +
                "GROUP BY name, method_name, value ORDER BY method_name, name, value",
            null
        ).use { cursor ->
            buildList {
                // Columns come back as name, method_name, value and count. For example, one value
                // recorded twice for one argument of one method gives a single row with count 2.
                while (cursor.moveToNext()) {
                    add(DiaryParameterStats(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)))
                }
            }
        }
}
