/*
 * Converts one gradient entry of a TV background between Apollo JSON and
 * BackgroundTv.BackgroundGradientsTv. fromJson gathers the five fields in whatever order they
 * arrive into local nullable variables and then builds the object. toJson writes all five fields
 * in a fixed order. Both methods hand nested values to LocatedHexAdapter, PointAdapter,
 * PositionAdapter2 and BackgroundGradientTypeAdapter. Neither method opens or closes the JSON
 * object, so callers wrap this adapter with obj(), as BackgroundTvAdapter does.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.adapter.BackgroundGradientTypeAdapter
import app.purchase.BackgroundGradientType

object BackgroundGradientsTvAdapter: Adapter<BackgroundTv.BackgroundGradientsTv> {
  /**
   * The order of this list matters: selectName returns the position of the matched name, and the
   * when branches in fromJson are keyed on those positions.
   */
  private val RESPONSE_NAMES: List<String> = listOf("angle", "colors", "relativeCenter",
      "relativeRadius", "type")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      BackgroundTv.BackgroundGradientsTv {
    var angle: Double? = null
    var colors: List<BackgroundTv.Color?>? = null
    var relativeCenter: BackgroundTv.RelativeCenter? = null
    var relativeRadius: BackgroundTv.RelativeRadius? = null
    var type: BackgroundGradientType? = null
    // The loop runs until selectName yields something other than 0..4, such as at the end of the
    // object, so the fields may come in any order.
    while(true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
            angle = DoubleAdapter.fromJson(reader, customScalarAdapters)
        // The list itself must be present, but any element may be JSON null, so colors [null]
        // reads as a one-element list holding null.
        1 -> colors =
            LocatedHexAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
        2 -> relativeCenter =
            PointAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> relativeRadius =
            PositionAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        // type is converted by BackgroundGradientTypeAdapter in both directions.
        4 ->
            type = BackgroundGradientTypeAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // angle, colors and type are required, and if any of them was absent its !! throws
    // NullPointerException; relativeCenter and relativeRadius simply stay null when absent.
    return BackgroundTv.BackgroundGradientsTv(
      angle = angle!!,
      colors = colors!!,
      relativeCenter = relativeCenter,
      relativeRadius = relativeRadius,
      type = type!!
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: BackgroundTv.BackgroundGradientsTv,
  ) {
    writer.name("angle")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.angle)
    writer.name("colors")
    LocatedHexAdapter.obj().nullable().list().toJson(writer,
        customScalarAdapters, value.colors)
    writer.name("relativeCenter")
    PointAdapter.obj().nullable().toJson(writer,
        customScalarAdapters, value.relativeCenter)
    writer.name("relativeRadius")
    PositionAdapter2.obj().nullable().toJson(writer,
        customScalarAdapters, value.relativeRadius)
    writer.name("type")
    BackgroundGradientTypeAdapter.toJson(writer, customScalarAdapters, value.type)
  }
}
