/*
 * Reads and writes one OffersData.PriceInfo entry of the invoices list: a totalPrice object, a
 * timestamp custom scalar and an optional maxPoints object. Keys may arrive in any order.
 * totalPrice and timestamp are required, while maxPoints may be missing or null.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import app.purchase.LongScalar

object PriceInfoAdapter : Adapter<OffersData.PriceInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("totalPrice", "timestamp", "maxPoints")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffersData.PriceInfo {
      var totalPrice: OffersData.ItemWrapper? = null
      var timestamp: Long? = null
      var maxPoints: OffersData.MaxPoints? = null
      // selectName returns -1 at the end of the object, which ends the loop through else. A
      // missing totalPrice or timestamp makes the !! throw.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This field has no nullable() wrapper, so totalPrice must be a JSON object rather than
          // null.
          0 -> totalPrice = ItemWrapperAdapter.obj(true).fromJson(reader, customScalarAdapters)
          // The Long adapter is looked up in the passed CustomScalarAdapters by
          // LongScalar.scalarType, so writing needs the same registration as reading.
          1 -> timestamp = customScalarAdapters.responseAdapterFor<Long>(LongScalar.scalarType).fromJson(reader, customScalarAdapters)
          2 -> maxPoints = TypenameFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> return OffersData.PriceInfo(
              totalPrice = totalPrice!!,
              timestamp = timestamp!!,
              maxPoints = maxPoints
            )
        }
      }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OffersData.PriceInfo,
    ) {
      writer.name("totalPrice")
      ItemWrapperAdapter.obj(true).toJson(writer, customScalarAdapters, value.totalPrice)

      writer.name("timestamp")
      customScalarAdapters.responseAdapterFor<Long>(LongScalar.scalarType).toJson(writer, customScalarAdapters, value.timestamp)

      writer.name("maxPoints")
      TypenameFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.maxPoints)
    }
  }
