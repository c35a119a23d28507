/*
 * Reads and writes the checkout design color object, whose name is a plain string and whose
 * fallback is a nested object handled by RgbaColorAdapter. fromJson accepts the two keys in either
 * order and requires both. toJson writes name and then fallback into an object that is already
 * open.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object NameFallbackAdapter : Adapter<ColorFields.OnCheckoutDesignColor> {
    private val RESPONSE_NAMES = listOf("name", "fallback")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.OnCheckoutDesignColor {
      var name: String? = null
      var fallback: ColorFields.Fallback? = null
      while (true) { 
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          // The fallback is read as its own nested object, so RgbaColorAdapter sees only the
          // fields inside it.
          1 -> fallback = RgbaColorAdapter.obj(false).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing name or fallback throws NullPointerException here instead of producing a partial
      // color.
      return ColorFields.OnCheckoutDesignColor(
        name = name!!,
        fallback = fallback!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.OnCheckoutDesignColor) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("fallback")
      RgbaColorAdapter.obj(false).toJson(writer, customScalarAdapters, value.fallback)
    }
  }
