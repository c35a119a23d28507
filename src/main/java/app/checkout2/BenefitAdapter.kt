package app.checkout2

/**
 * Maps a VelvaNorBadge to and from a JSON object with four known fields.
 */
object BenefitAdapter : ValueAdapter<VelvaNorBadge> {

  private val FIELD_NAMES = listOf("benefitTitle", "additionalTitle", "backgroundColor", "paymentMethodId")

  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VelvaNorBadge,
  ) = writeValue(writer, customScalarAdapters, value)

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): VelvaNorBadge {
    // benefitTitle and backgroundColor are required: if either is missing, the !! in the else
    // branch throws. additionalTitle and paymentMethodId stay null when absent. A repeated key
    // keeps its last value.
    var benefitTitle: VelvaNorBadge.BenefitTitle? = null
    var additionalTitle: VelvaNorBadge.AdditionalTitle? = null
    var backgroundColor: VelvaNorBadge.BackgroundColor? = null
    var paymentMethodId: String? = null
    // Parsing stops and the badge is built at the first name outside FIELD_NAMES, or at the end of
    // the object.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> benefitTitle = Adapters.objectAdapter(BenefitTitleAdapter, true).fromJson(reader, customScalarAdapters)
        1 -> additionalTitle = Adapters.nullable(Adapters.objectAdapter(AdditionalTitleAdapter, true)).fromJson(reader, customScalarAdapters)
        2 -> backgroundColor = Adapters.objectAdapter(BackgroundColorAdapter, false).fromJson(reader, customScalarAdapters)
        3 -> paymentMethodId = Adapters.nullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> return VelvaNorBadge(
          benefitTitle = benefitTitle!!,
          additionalTitle = additionalTitle,
          backgroundColor = backgroundColor!!,
          paymentMethodId = paymentMethodId,
        )
      }
    }
  }

  /**
   * All four names are always written; null optional fields are written through their nullable
   * adapters rather than dropped.
   */
  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: VelvaNorBadge,
  ) {
    writer.name("benefitTitle")
    Adapters.objectAdapter(BenefitTitleAdapter, true).write(writer, customScalarAdapters, value.benefitTitle)
    writer.name("additionalTitle")
    Adapters.nullable(Adapters.objectAdapter(AdditionalTitleAdapter, true)).write(writer, customScalarAdapters, value.additionalTitle)
    writer.name("backgroundColor")
    Adapters.objectAdapter(BackgroundColorAdapter, false).write(writer, customScalarAdapters, value.backgroundColor)
    writer.name("paymentMethodId")
    Adapters.nullableStringAdapter.write(writer, customScalarAdapters, value.paymentMethodId)
  }
}
