/*
 * Converts a banner object in a GraphQL response between JSON and BannerContent in both
 * directions. fromJson reads the object's fields in whatever order they arrive and keeps each in a
 * nullable local. It then builds BannerContent and fails if a required field never came. toJson
 * writes the same nine keys back in a fixed order. Nested values go through NamedAdapter for
 * tariff and TypedFragmentAdapter for backgroundTv. Map and name values go through the scalar
 * adapters registered in customScalarAdapters.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.purchase.OfferNameScalar
import app.purchase.StringToStringMapScalar
import app.purchase.TariffNameScalar

object BannerAdapter : Adapter<BannerContent> {
    /**
     * selectName returns a position in this list, so the when branches below must keep the same
     * order; inserting a name here shifts every later branch.
     */
    private val RESPONSE_NAMES = listOf("title", "text", "description", "additionText", "payload", "image", "offerName", "tariff", "backgroundTv")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BannerContent {
      // Each local starts as null so that an absent key can be detected later; if a key appears
      // twice, the later value overwrites the earlier one.
      var title: String? = null
      var text: String? = null
      var description: String? = null
      var additionText: String? = null
      var payload: Map<String, String>? = null
      var image: Map<String, String>? = null
      var offerName: String? = null
      var tariff: BannerContent.NamedValue? = null
      var backgroundTv: BannerContent.TypedFragment? = null
      // The loop runs until selectName returns something outside 0..8, which ends the object.
      while (true) { 
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> additionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Only payload goes through nullable(), so it alone may arrive as JSON null; image on
          // the next line uses the bare scalar adapter.
          4 -> payload = customScalarAdapters.responseAdapterFor<Map<String, String>>(StringToStringMapScalar.scalarType).nullable().fromJson(reader, customScalarAdapters)
          5 -> image = customScalarAdapters.responseAdapterFor<Map<String, String>>(StringToStringMapScalar.scalarType).fromJson(reader, customScalarAdapters)
          6 -> offerName = customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).fromJson(reader, customScalarAdapters)
          // obj(false) reads tariff as a nested object directly from the stream, without buffering
          // it.
          7 -> tariff = NamedAdapter.obj(false).fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole backgroundTv object first. TypedFragmentAdapter needs this
          // because it rewinds the reader after reading __typename.
          8 -> backgroundTv = TypedFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! on title, image, offerName and tariff throws NullPointerException when that key was
      // missing. For example, a banner with only title, image and offerName fails on tariff. Text,
      // description, additionText, payload and backgroundTv may be missing and simply stay null.
      return BannerContent(
        title = title!!,
        text = text,
        description = description,
        additionText = additionText,
        payload = payload,
        image = image!!,
        offerName = offerName!!,
        tariff = tariff!!,
        backgroundTv = backgroundTv
      )
    }

    /**
     * Every key is always emitted, and nullable fields are written as JSON null. There is no
     * beginObject or endObject here, so the surrounding object must already be open when this is
     * called.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BannerContent) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("description")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("additionText")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.additionText)
      writer.name("payload")
      customScalarAdapters.responseAdapterFor<Map<String, String>>(StringToStringMapScalar.scalarType).nullable().toJson(writer, customScalarAdapters, value.payload)
      writer.name("image")
      customScalarAdapters.responseAdapterFor<Map<String, String>>(StringToStringMapScalar.scalarType).toJson(writer, customScalarAdapters, value.image)
      writer.name("offerName")
      customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).toJson(writer, customScalarAdapters, value.offerName)
      writer.name("tariff")
      NamedAdapter.obj(false).toJson(writer, customScalarAdapters, value.tariff)
      writer.name("backgroundTv")
      TypedFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.backgroundTv)
    }
  }
