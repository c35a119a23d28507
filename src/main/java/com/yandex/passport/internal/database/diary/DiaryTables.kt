package com.yandex.passport.internal.database.diary

import android.database.sqlite.SQLiteDatabase

/**
 * The diary's two tables in the SDK's database: its entries and their arguments. Made on first
 * use by either DAO.
 */
internal object DiaryTables {
    const val ENTRIES = "diary_entries"
    const val ARGUMENTS = "diary_arguments"

    fun create(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $ENTRIES (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, " +
                "is_action INTEGER NOT NULL, issued_at INTEGER NOT NULL)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $ARGUMENTS (name TEXT NOT NULL, value TEXT NOT NULL, " +
                "method_name TEXT NOT NULL, entry_id INTEGER NOT NULL)"
        )
    }
}
