/*
 * Converts a banner's tariff object, which holds a single name field, between JSON and
 * BannerContent.NamedValue. In both directions the name goes through the custom scalar adapter
 * registered for TariffNameScalar.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.purchase.TariffNameScalar

object NamedAdapter : Adapter<BannerContent.NamedValue> {
    private val RESPONSE_NAMES = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BannerContent.NamedValue {
      var name: String? = null
      while (true) { 
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapter is looked up in customScalarAdapters on every call, so the conversion
          // depends on whatever was registered for TariffNameScalar.
          0 -> name = customScalarAdapters.responseAdapterFor<String>(TariffNameScalar.scalarType).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An object without a name key throws NullPointerException here.
      return BannerContent.NamedValue(
        name = name!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BannerContent.NamedValue) {
      writer.name("name")
      customScalarAdapters.responseAdapterFor<String>(TariffNameScalar.scalarType).toJson(writer, customScalarAdapters, value.name)
    }
  }
