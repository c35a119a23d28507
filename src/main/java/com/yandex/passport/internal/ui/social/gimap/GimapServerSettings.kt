/*
 * Holds mail server settings whose fields may each be unset, fills gaps from a GimapException
 * hint, and converts to and from JSON. The password never goes through JSON: fromJson sets it to
 * null and toJson leaves it out.
 */
package com.yandex.passport.internal.ui.social.gimap

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class GimapServerSettings(
    val host: String?,
    val port: String?,
    val ssl: Boolean?,
    val login: String?,
    val password: String?
) : Parcelable {
    /**
     * Only host, port and ssl are filled, and existing values win; for example a null port with a
     * hint port of 993 becomes "993".
     */
    fun withDefaults(hint: GimapException.Hint) = copy(
        host = host ?: hint.host,
        port = port ?: hint.port.toString(),
        ssl = ssl ?: hint.ssl
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val result = JSONObject()
        // Host, port, ssl and login must be non-null, or the !! throws NullPointerException.
        result.put("host", host!!)
        result.put("port", port!!)
        result.put("ssl", ssl!!)
        result.put("login", login!!)
        return result
    }

    /**
     * Unlike toJson, this also requires a password.
     */
    val isComplete get() = (host != null) && (port != null) && (ssl != null) && (login != null) && (password != null)

    companion object Factory {
        fun createEmpty() = GimapServerSettings(null, null, null, null, null)

        // A missing or wrongly typed key throws JSONException.
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject) = GimapServerSettings(
            host = json.getString("host"),
            port = json.getString("port"),
            ssl = json.getBoolean("ssl"),
            login = json.getString("login"),
            password = null
        )
    }
}
