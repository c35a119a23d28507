package com.yandex.passport.internal.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.dao.ClientTokenDao
import com.yandex.passport.internal.entities.ClientInfo
import com.yandex.passport.internal.serialization.UidCodecs

/**
 * The SDK's own database: the client tokens issued to each account, one per client id. Accounts
 * themselves live in AccountManager.
 */
internal class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION), ClientTokenDao {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE_TOKENS ($COLUMN_UID TEXT NOT NULL, $COLUMN_CLIENT_ID TEXT NOT NULL, " +
                "$COLUMN_TOKEN TEXT NOT NULL, PRIMARY KEY ($COLUMN_UID, $COLUMN_CLIENT_ID))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun clientTokenDao(): ClientTokenDao = this

    override fun getClientInfo(uid: Uid, clientId: String): ClientInfo? =
        readableDatabase.query(
            TABLE_TOKENS, arrayOf(COLUMN_TOKEN), "$COLUMN_UID = ? AND $COLUMN_CLIENT_ID = ?",
            arrayOf(UidCodecs.encode(uid), clientId), null, null, null
        ).use { cursor -> if (cursor.moveToFirst()) ClientInfo(cursor.getString(0), clientId) else null }

    /** A new token for the same account and client replaces the stored one. */
    fun insertClientInfo(uid: Uid, clientInfo: ClientInfo) {
        val values = ContentValues().apply {
            put(COLUMN_UID, UidCodecs.encode(uid))
            put(COLUMN_CLIENT_ID, clientInfo.clientId)
            put(COLUMN_TOKEN, clientInfo.value)
        }
        writableDatabase.insertWithOnConflict(TABLE_TOKENS, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Any one of the account's client tokens, or null when it has none. */
    fun getClientTokenValue(uid: Uid): String? =
        readableDatabase.query(
            TABLE_TOKENS, arrayOf(COLUMN_TOKEN), "$COLUMN_UID = ?", arrayOf(UidCodecs.encode(uid)),
            null, null, null
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

    /** Drops all of the account's client tokens. */
    fun deleteClientToken(uid: Uid) {
        writableDatabase.delete(TABLE_TOKENS, "$COLUMN_UID = ?", arrayOf(UidCodecs.encode(uid)))
    }

    /** Drops the token with this value, whichever account holds it. */
    fun deleteClientTokenByValue(value: String) {
        writableDatabase.delete(TABLE_TOKENS, "$COLUMN_TOKEN = ?", arrayOf(value))
    }

    /**
     * Keeps the uids of the account's members (as the backend lists them), in place of any kept
     * before.
     */
    /** Keeps the track an account's sign-in finished on; a later one replaces it. */
    fun setTrackId(uid: Uid, trackId: String) {
        val db = writableDatabase
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_TRACKS ($COLUMN_UID TEXT PRIMARY KEY, $COLUMN_TRACK_ID TEXT NOT NULL)")
        db.insertWithOnConflict(TABLE_TRACKS, null, ContentValues().apply {
            put(COLUMN_UID, UidCodecs.encode(uid))
            put(COLUMN_TRACK_ID, trackId)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun storeMembers(uid: Uid, members: List<*>) {
        val db = writableDatabase
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_MEMBERS ($COLUMN_UID TEXT NOT NULL, $COLUMN_MEMBER_UID TEXT NOT NULL)")
        db.delete(TABLE_MEMBERS, "$COLUMN_UID = ?", arrayOf(UidCodecs.encode(uid)))
        members.forEach { member ->
            db.insert(TABLE_MEMBERS, null, ContentValues().apply {
                put(COLUMN_UID, UidCodecs.encode(uid))
                put(COLUMN_MEMBER_UID, member.toString())
            })
        }
    }

    private companion object {
        const val TABLE_MEMBERS = "members"
        const val TABLE_TRACKS = "tracks"
        const val COLUMN_TRACK_ID = "track_id"
        const val COLUMN_MEMBER_UID = "member_uid"

        const val DATABASE_NAME = "passport.db"
        const val DATABASE_VERSION = 1
        const val TABLE_TOKENS = "tokens"
        const val COLUMN_UID = "uid"
        const val COLUMN_CLIENT_ID = "client_id"
        const val COLUMN_TOKEN = "token"
    }
}
