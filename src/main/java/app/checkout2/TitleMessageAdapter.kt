/*
 * Maps OffersData.SuccessScreen to and from a JSON object with a required title and an optional
 * message. fromJson stores whichever of the two names selectName reports and builds the screen;
 * toJson writes title and then message, writing message even when it is null.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleMessageAdapter : Adapter<OffersData.SuccessScreen> {
  private val RESPONSE_NAMES = listOf("title", "message")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffersData.SuccessScreen {
    var title: String? = null
    var message: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // title!! throws when no title was read, while a missing or JSON-null message leaves message
    // null.
    return OffersData.SuccessScreen(
      title = title!!,
      message = message
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OffersData.SuccessScreen
  ) {
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("message")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
  }
}
