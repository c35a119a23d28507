/*
 * Converts a background's relative radius, two Doubles x and y, to and from JSON. It differs from
 * PointAdapter only in the model type it produces and consumes; the field order and the required
 * fields are the same.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object PositionAdapter2: Adapter<BackgroundTv.RelativeRadius> {
    private val RESPONSE_NAMES = listOf("x", "y")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BackgroundTv.RelativeRadius {
        var x: Double? = null
        var y: Double? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> x = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> y = DoubleAdapter.fromJson(reader, customScalarAdapters)
            else -> break
            }
        }
        // A missing x or y makes !! throw NullPointerException; for example, an object holding
        // only {"x":0.5} fails here instead of producing a default y.
        return BackgroundTv.RelativeRadius(x = x!!, y = y!!)
    }
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BackgroundTv.RelativeRadius) {
        writer.name("x")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.x)
        writer.name("y")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.y)
    }
}
