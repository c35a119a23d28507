/*
 * Holds one bank app entry decoded from JSON. parse reads bank_name, logo_url, schema and
 * url_template as non-null strings, reads package_name, web_client_url, web_client_active and
 * sbscr_supported as nullable values, and returns the outcome as a Result2 through decodeJson.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class BankInfo(
    val name: String,
    val logoUrl: String,
    val schema: String,
    val packageName: String?,
    val webClientUrl: String?,
    val webClientActive: Boolean?,
    val sbscrSupported: Boolean?,
    val urlTemplate: String
) {

    companion object {

        open fun parse(item: JsonValue): Result2<BankInfo> {
            return decodeJson(item) { json ->
                val map = json.requireMap()
                // Arguments are positional, so their order must match the constructor's parameter
                // order.
                BankInfo(
                    map.getString("bank_name"),
                    map.getString("logo_url"),
                    map.getString("schema"),
                    map.findString("package_name"),
                    map.findString("web_client_url"),
                    map.findBoolean("web_client_active"),
                    map.findBoolean("sbscr_supported"),
                    map.getString("url_template")
                )
            }
        }
    }
}
