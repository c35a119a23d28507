/*
 * Holds two optional payment keys decoded from a JSON object.
 */
package payment

import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJson

open class PaymentKeys(
  val primaryKey: String?,
  val secondaryKey: String?
) {
  companion object {
    // Both keys are optional in the JSON object.
    fun parse(item: JsonValue): Result2<PaymentKeys> {
      return decodeJson(item, fun(json: JsonValue): PaymentKeys {
        val map = json.requireMap()
        // The JSON field pmd fills primaryKey and psd fills secondaryKey. Keep this pairing if
        // either name changes.
        val primaryKey = map.findString("pmd")
        val secondaryKey = map.findString("psd")
        return PaymentKeys(primaryKey, secondaryKey)
      })
    }
  }
}
