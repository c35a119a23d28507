/*
 * Converts a background's relative centre point, two Doubles x and y, to and from JSON. fromJson
 * accepts the two fields in either order, and toJson writes x then y into an object that is
 * already open.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter


object PointAdapter: Adapter<BackgroundTv.RelativeCenter> {
    private val RESPONSE_NAMES = listOf("x", "y")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BackgroundTv.RelativeCenter {
        var x: Double? = null
        var y: Double? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> x = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> y = DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are required: a missing x or y makes !! throw NullPointerException, and a
        // field that is repeated keeps its last value.
        return BackgroundTv.RelativeCenter(x = x!!, y = y!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BackgroundTv.RelativeCenter) {
        writer.name("x")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.x)
        writer.name("y")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.y)
    }
}
