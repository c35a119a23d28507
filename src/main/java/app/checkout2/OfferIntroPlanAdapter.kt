/*
 * Converts OfferIntroPlan to and from JSON. fromJson reads period as an untyped value through
 * AnyAdapter, price as a nested object and repetitionCount as an Int, then requires all three.
 * toJson writes them back in that fixed order.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj


object OfferIntroPlanAdapter: Adapter<OfferIntroPlan> {
    private val RESPONSE_NAMES = listOf("period", "price", "repetitionCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OfferIntroPlan {
        var period: Any? = null
        var price: OfferIntroPlan.OfferIntroPlanPrice? = null
        var repetitionCount: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> period = AnyAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the price object before handing it on, which lets
                // OfferIntroPlanPriceAdapter rewind and read the same object a second time for its
                // fragment fields.
                1 -> price = OfferIntroPlanPriceAdapter.obj(true).fromJson(reader, customScalarAdapters)
                2 -> repetitionCount = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each !! throws NullPointerException when its field was not read, so a response lacking
        // period, price or repetitionCount fails here.
        return OfferIntroPlan(period = period!!, price = price!!, repetitionCount = repetitionCount!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OfferIntroPlan) {
        writer.name("period")
        AnyAdapter.toJson(writer, customScalarAdapters, value.period)
        writer.name("price")
        OfferIntroPlanPriceAdapter.obj(true).toJson(writer, customScalarAdapters, value.price)
        writer.name("repetitionCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.repetitionCount)
    }
}
