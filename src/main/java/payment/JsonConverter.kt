package payment

import com.yandex.xplat.common.JsonValue

class JsonConverter(
    parse: (JsonValue) -> Any?,
    serialize: (Any?) -> JsonValue
) {
    /**
     * The setters are private, so neither function can be replaced from outside.
     */
    var parse: (JsonValue) -> Any? = parse
        private set
    var serialize: (Any?) -> JsonValue = serialize
        private set
}
