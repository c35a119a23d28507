/*
 * Maps the fallback color object, which holds a single rgba string, to ColorFields.Fallback and
 * back. StringAdapter passes the string through unchanged, without parsing its contents.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RgbaColorAdapter : Adapter<ColorFields.Fallback> {
    private val RESPONSE_NAMES = listOf("rgba")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ColorFields.Fallback {
      var rgba: String? = null
      while (true) { 
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> rgba = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing rgba key throws NullPointerException here, so NameFallbackAdapter never receives
      // a fallback without a value.
      return ColorFields.Fallback(
        rgba = rgba!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ColorFields.Fallback) {
      writer.name("rgba")
      StringAdapter.toJson(writer, customScalarAdapters, value.rgba)
    }
  }
