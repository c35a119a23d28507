/*
 * Reads an object's __typename, then hands the same object again to BackgroundTvAdapter and pairs
 * both results in BannerContent.TypedFragment. Because of the rewind, the reader must be able to
 * replay the object. BannerAdapter provides this by wrapping this adapter in obj(true). toJson
 * writes __typename and then lets BackgroundTvAdapter write into the same object with no key of
 * its own, so its output sits beside __typename.
 */
package app.checkout2

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter : Adapter<BannerContent.TypedFragment> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BannerContent.TypedFragment {
      var typename: String? = null
      while (true) { 
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // go back to the object's start so the fragment adapter sees all its fields
      reader.rewind()
      // Because the reader is back at the object's start, BackgroundTvAdapter also passes over
      // __typename.
      val backgroundTv = BackgroundTvAdapter.fromJson(reader, customScalarAdapters)

      return BannerContent.TypedFragment(
        __typename = typename!!, 
        backgroundTv = backgroundTv
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BannerContent.TypedFragment) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      BackgroundTvAdapter.toJson(writer, customScalarAdapters, value.backgroundTv)
    }
  }
