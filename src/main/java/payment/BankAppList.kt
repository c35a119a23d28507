/*
 * Decodes a JSON object's "bank_apps" array into a list of BankInfo entries and wraps the outcome
 * in a Result2 through decodeJson.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

class BankAppList constructor(
    val bankApps: List<BankInfo>
) {
    companion object {
        fun parse(item: JsonValue): Result2<BankAppList> {
            return decodeJson(item) { json ->
                BankAppList(
                    bankApps = json.requireMap().getArray("bank_apps").map {
                        // One entry that fails to parse throws here, so it aborts the whole list
                        // instead of being dropped.
                        BankInfo.parse(it).getOrThrow()
                    }
                )
            }
        }
    }
}
