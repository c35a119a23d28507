package payment

import com.yandex.xplat.common.JsonValue

/**
 * A single shared instance. Its converter can be replaced at runtime through setConverter.
 */
class JsonMapper private constructor() {
    /**
     * Until setConverter is called, both directions return null.
     */
    private var converter: JsonConverter = JsonConverter(
        ItemToJsonConverter::convertToJson,
        JsonToItemConverter::convertFromJson
    )

    fun toJson(item: JsonValue): String? = converter.parse(item)

    /**
     * A null input returns null without calling the converter.
     */
    fun fromJson(json: String?): JsonValue? = json?.let { converter.serialize(it) }

    fun setConverter(wrapper: JsonConverter) {
        converter = wrapper
    }

    companion object {
        private var instance = JsonMapper()
        val JsonMapper: JsonMapper get() = instance
    }

    // Default converter: produces no JSON until a real converter is set
    object ItemToJsonConverter {
        fun convertToJson(item: JsonValue): String? {
            return null
        }
    }


    // Default converter: produces no item until a real converter is set
    object JsonToItemConverter {
        fun convertFromJson(json: String): JsonValue? {
            return null
        }

    }

}
