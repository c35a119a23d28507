/*
 * Maps OfferFields to and from JSON, whether the object comes straight from the reader or from
 * OfferWrapperAdapter after it rewinds. fromJson gathers nine fields by selectName index and
 * builds OfferFields; toJson writes them back in the same order. payload and image share the
 * StringToStringMapScalar adapter, offerName uses the OfferNameScalar adapter, option goes through
 * NameRefAdapter and backgroundTv through TypedFragmentAdapter.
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

object OfferFieldsAdapter : Adapter<OfferFields> {
  /**
   * selectName returns the position of a name in this list, so index 5 is image and index 8 is
   * backgroundTv; reordering the list requires changing the when branches too.
   */
  private val RESPONSE_NAMES = listOf("title", "text", "description", "additionText", "payload", "image", "offerName",
      "option", "backgroundTv")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferFields {
    var title: String? = null
    var text: String? = null
    var description: String? = null
    var additionText: String? = null
    var payload: Map<String, Any?>? = null
    var image: Map<String, Any?>? = null
    var offerName: String? = null
    var option: OfferFields.Name? = null
    var backgroundTv: BannerContent.TypedFragment? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> additionText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // payload and image use the same scalar adapter, but only payload is wrapped in
        // nullable(), so only payload is declared to accept a JSON null; image must end up
        // non-null for image!! below.
        4 -> payload = customScalarAdapters.responseAdapterFor<Map<String, Any?>>(StringToStringMapScalar.scalarType).nullable().fromJson(reader, customScalarAdapters)
        5 -> image = customScalarAdapters.responseAdapterFor<Map<String, Any?>>(StringToStringMapScalar.scalarType).fromJson(reader, customScalarAdapters)
        6 -> offerName = customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).fromJson(reader, customScalarAdapters)
        7 -> option = NameRefAdapter.obj().fromJson(reader, customScalarAdapters)
        // backgroundTv is read as a buffered object that may be null, leaving the property null
        // when the field is JSON null or absent.
        8 -> backgroundTv = TypedFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // title, image, offerName and option are required and throw through !! when missing; the other
    // five fields may be null.
    return OfferFields(
      title = title!!,
      text = text,
      description = description,
      additionText = additionText,
      payload = payload,
      image = image!!,
      offerName = offerName!!,
      option = option!!,
      backgroundTv = backgroundTv
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OfferFields
  ) {
    // Writing starts with title, not __typename: OfferWrapperAdapter has already written that name
    // into the same open object.
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("text")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("additionText")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.additionText)
    writer.name("payload")
    customScalarAdapters.responseAdapterFor<Map<String, Any?>>(StringToStringMapScalar.scalarType).nullable().toJson(writer, customScalarAdapters, value.payload)
    writer.name("image")
    customScalarAdapters.responseAdapterFor<Map<String, Any?>>(StringToStringMapScalar.scalarType).toJson(writer, customScalarAdapters, value.image)
    writer.name("offerName")
    customScalarAdapters.responseAdapterFor<String>(OfferNameScalar.scalarType).toJson(writer, customScalarAdapters, value.offerName)
    writer.name("option")
    NameRefAdapter.obj().toJson(writer, customScalarAdapters, value.option)
    writer.name("backgroundTv")
    TypedFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.backgroundTv)
  }
}
