/*
 * Converts a VelvaNorBadge to and from the fields of one JSON object, handing each nested object
 * to its own adapter. fromJson collects the four fields in whatever order they arrive and builds
 * the badge once selectName reports no further matching key. writeValue emits the fields in a
 * fixed order but never opens or closes the enclosing object, so a wrapping adapter has to do
 * that.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable

/**
 * Maps a VelvaNorBadge to and from a JSON object with four known fields.
 */
object BenefitAdapter : Adapter<VelvaNorBadge> {

  /**
   * Each position here is the branch number tested in fromJson's when, so reordering this list
   * means reordering those branches too.
   */
  private val FIELD_NAMES = listOf("benefitTitle", "additionalTitle", "backgroundColor", "paymentMethodId")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VelvaNorBadge,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): VelvaNorBadge {
    var benefitTitle: VelvaNorBadge.BenefitTitle? = null
    var additionalTitle: VelvaNorBadge.AdditionalTitle? = null
    var backgroundColor: VelvaNorBadge.BackgroundColor? = null
    var paymentMethodId: String? = null
    while (true) {
      // A repeated key overwrites the earlier value; any result other than 0 to 3 builds the
      // badge, and a missing benefitTitle or backgroundColor then throws a NullPointerException at
      // the !!.
      when (reader.selectName(FIELD_NAMES)) {
        0 -> benefitTitle = BenefitTitleAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> additionalTitle = AdditionalTitleAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        // obj(false) reads this object straight from the stream, whereas the two title fields use
        // obj(true), which buffers their object before it is decoded.
        2 -> backgroundColor = BackgroundColorAdapter.obj(false).fromJson(reader, customScalarAdapters)
        3 -> paymentMethodId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> return VelvaNorBadge(
          benefitTitle = benefitTitle!!,
          additionalTitle = additionalTitle,
          backgroundColor = backgroundColor!!,
          paymentMethodId = paymentMethodId,
        )
      }
    }
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VelvaNorBadge,
  ) {
    writer.name("benefitTitle")
    BenefitTitleAdapter.obj(true).toJson(writer, customScalarAdapters, value.benefitTitle)
    writer.name("additionalTitle")
    AdditionalTitleAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.additionalTitle)
    writer.name("backgroundColor")
    BackgroundColorAdapter.obj(false).toJson(writer, customScalarAdapters, value.backgroundColor)
    writer.name("paymentMethodId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.paymentMethodId)
  }
}
