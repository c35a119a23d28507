/*
 * Stores and reads an account's auth cookies in one SQLite table, reached through the
 * SQLiteOpenHelper it is given and keyed by the encoded uid plus the domain. The first call of any
 * method opens the database and runs the CREATE; insert writes a record over any earlier one for
 * the same key, getAll reads every row of a uid, and deleteAll drops them.
 */
package com.yandex.passport.internal.database.auth_cookie

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.yandex.passport.internal.serialization.UidCodecs
import com.yandex.passport.common.core.Uid

/**
 * The auth cookie table in the SDK's database: one row per account and domain, a newer cookie
 * for the same pair replaces the stored one. The table is made on first use.
 */
internal class AuthCookieDao(private val openHelper: SQLiteOpenHelper) {

    /**
     * Read once, on the first call of any method. IF NOT EXISTS lets this run harmlessly when the
     * table is already there.
     */
    private val database: SQLiteDatabase by lazy {
        openHelper.writableDatabase.apply {
            execSQL(
                "CREATE TABLE IF NOT EXISTS $TABLE ($COLUMN_UID TEXT NOT NULL, $COLUMN_DOMAIN TEXT NOT NULL, " +
                    "$COLUMN_VALUE TEXT NOT NULL, $COLUMN_EXPIRY INTEGER, PRIMARY KEY ($COLUMN_UID, $COLUMN_DOMAIN))"
            )
        }
    }

    fun insert(record: AuthCookieRecord) {
        val values = ContentValues().apply {
            put(COLUMN_UID, UidCodecs.encode(record.uid))
            put(COLUMN_DOMAIN, record.domain)
            put(COLUMN_VALUE, record.value)
            put(COLUMN_EXPIRY, record.expiry)
        }
        // CONFLICT_REPLACE deletes a row with the same encoded uid and domain, then inserts the
        // new one. A null expiry is stored as SQL NULL.
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun getAll(uid: Uid): List<AuthCookieRecord> =
        database.query(
            TABLE, arrayOf(COLUMN_DOMAIN, COLUMN_VALUE, COLUMN_EXPIRY), "$COLUMN_UID = ?",
            arrayOf(UidCodecs.encode(uid)), null, null, null
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    // Column 0 is domain, 1 is value and 2 is expiry. isNull keeps a stored NULL
                    // as null, whatever getLong would give for it.
                    val expiry = if (cursor.isNull(2)) null else cursor.getLong(2)
                    add(AuthCookieRecord(uid, cursor.getString(1), cursor.getString(0), expiry))
                }
            }
        }

    fun deleteAll(uid: Uid) {
        database.delete(TABLE, "$COLUMN_UID = ?", arrayOf(UidCodecs.encode(uid)))
    }

    private companion object {
        const val TABLE = "auth_cookies"
        const val COLUMN_UID = "uid"
        const val COLUMN_DOMAIN = "domain"
        const val COLUMN_VALUE = "value"
        const val COLUMN_EXPIRY = "expiry"
    }
}
