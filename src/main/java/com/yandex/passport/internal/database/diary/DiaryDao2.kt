package com.yandex.passport.internal.database.diary

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The diary's entries (method calls and router actions), oldest first.
 */
class DiaryDao2(private val openHelper: SQLiteOpenHelper) {

    private val database: SQLiteDatabase by lazy { openHelper.writableDatabase.also { DiaryTables.create(it) } }

    /** Stores [entry] under a new id, which it returns. */
    fun insertEntry(entry: DiaryEntry): Long = database.insertOrThrow(
        DiaryTables.ENTRIES, null,
        ContentValues().apply {
            put("name", entry.name)
            put("is_action", if (entry.isAction) 1 else 0)
            put("issued_at", entry.issuedAt)
        }
    )

    fun getAllEntries(): List<DiaryEntry> =
        database.query(DiaryTables.ENTRIES, arrayOf("id", "name", "is_action", "issued_at"), null, null, null, null, "id")
            .use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        add(DiaryEntry(cursor.getLong(0), cursor.getString(1), cursor.getInt(2) != 0, cursor.getLong(3)))
                    }
                }
            }

    /** Drops the entry [id] with its arguments. */
    fun deleteEntry(id: Long) {
        database.delete(DiaryTables.ARGUMENTS, "entry_id = ?", arrayOf(id.toString()))
        database.delete(DiaryTables.ENTRIES, "id = ?", arrayOf(id.toString()))
    }

    /** Drops every entry and argument. */
    fun clearAll() {
        database.delete(DiaryTables.ARGUMENTS, null, null)
        database.delete(DiaryTables.ENTRIES, null, null)
    }

    /** Drops the entries named as [entry] with ids from [from] to [to], with their arguments. */
    fun removeRange(from: Long, to: Long, entry: DiaryEntry) {
        val range = arrayOf(from.toString(), to.toString(), entry.name)
        database.delete(
            DiaryTables.ARGUMENTS,
            "entry_id IN (SELECT id FROM ${DiaryTables.ENTRIES} WHERE id BETWEEN ? AND ? AND name = ?)", range
        )
        database.delete(DiaryTables.ENTRIES, "id BETWEEN ? AND ? AND name = ?", range)
    }

    /** Puts [entry] in place of the entries named as it with ids from [from] to [to]; gives its id. */
    fun replaceRange(from: Long, to: Long, entry: DiaryEntry): Long {
        database.beginTransaction()
        try {
            removeRange(from, to, entry)
            return insertEntry(entry).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }
}
