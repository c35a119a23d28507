/*
 * Reads a JSON object shaped like {"binding": {"id": ...}} into a BindingResult that holds the id
 * string. parse returns the Result2 that decodeJson builds from this block.
 */
package payment

import com.yandex.xplat.common.decodeJson
import com.yandex.xplat.common.JsonItemException
import com.yandex.xplat.common.JsonKind
import com.yandex.xplat.common.JsonValue
import com.yandex.xplat.common.Result2

class BindingResult(val bindingId: String) {

    companion object {

        fun parse(item: JsonValue): Result2<BindingResult> =
            decodeJson(item) {
                with(it.requireMap()) {
                    BindingResult(
                        extractStringField(this, getMap("binding"), "id")
                    )
                }
            }

        /**
         * A missing id key throws missingValueOfKind, which names the outer item rather than the
         * binding node. A present value that is not a string fails in requireString.
         */
        private fun extractStringField(item: JsonValue, node: Map<String, Any?>, key: String) =
            ((node[key] as JsonValue?) ?: throw JsonItemException.missingValueOfKind(item, key, JsonKind.string)).requireString().value
    }
}
