/*
 * Pairs a JSON-to-string parse function with a string-to-JSON serialize function. Both can be read
 * publicly but reassigned only inside this class.
 */
package payment

import com.yandex.xplat.common.JsonValue

open class JsonConverter(
    parse: (JsonValue) -> String?,
    serialize: (String) -> JsonValue?
) {
    var parse: (JsonValue) -> String? = parse
        private set
    var serialize: (String) -> JsonValue? = serialize
        private set
}
