package app.checkout2

import app.purchase.OfferNameScalar
import app.purchase.StringToStringMapScalar
import app.purchase.TariffNameScalar

object BannerAdapter : N2.b_2<BannerContent> {
    /**
     * Each position in this list is a when index below, for example 4 is payload and 8 is
     * backgroundTv. Reordering names without moving the branches assigns values to the wrong
     * fields.
     */
    private val RESPONSE_NAMES = listOf("title", "text", "description", "additionText", "payload", "image", "offerName", "tariff", "backgroundTv")

    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): BannerContent {
      var title: String? = null
      var text: String? = null
      var description: String? = null
      var additionText: String? = null
      var payload: Map<String, String>? = null
      var image: Map<String, String>? = null
      var offerName: String? = null
      var tariff: BannerContent.NamedValue? = null
      var backgroundTv: BannerContent.TypedFragment? = null
      while (true) { 
        when (reader.B1(RESPONSE_NAMES)) {
          0 -> title = N2.d_2.a.a(reader, customScalarAdapters)
          1 -> text = N2.d_2.i.a(reader, customScalarAdapters)
          2 -> description = N2.d_2.i.a(reader, customScalarAdapters)
          3 -> additionText = N2.d_2.i.a(reader, customScalarAdapters)
          // payload and image share StringToStringMapScalar, but only payload goes through
          // N2.d_2.b and may stay null. image must be present.
          4 -> payload = N2.d_2.b(customScalarAdapters.h<Map<String, String>>(StringToStringMapScalar.scalarType)).a(reader, customScalarAdapters)
          5 -> image = customScalarAdapters.h<Map<String, String>>(StringToStringMapScalar.scalarType).a(reader, customScalarAdapters)
          6 -> offerName = customScalarAdapters.h<String>(OfferNameScalar.scalarType).a(reader, customScalarAdapters)
          7 -> tariff = N2.d_2.c(NamedAdapter, false).a(reader, customScalarAdapters)
          // backgroundTv passes true to N2.d_2.c, where tariff passes false, and is wrapped in
          // N2.d_2.b. It is allowed to be null.
          8 -> backgroundTv = N2.d_2.b(N2.d_2.c(TypedFragmentAdapter, true)).a(reader, customScalarAdapters)
          else -> break
        }
      }
      // title, image, offerName and tariff are required and throw NullPointerException at !! when
      // absent. The other five fields may be null.
      return BannerContent(
        title = title!!,
        text = text,
        description = description,
        additionText = additionText,
        payload = payload,
        image = image!!,
        offerName = offerName!!,
        tariff = tariff!!,
        backgroundTv = backgroundTv
      )
    }

    /**
     * Every key is written in RESPONSE_NAMES order, even when its value is null.
     */
    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: BannerContent) {
      writer.F0("title")
      N2.d_2.a.b(writer, customScalarAdapters, value.title)
      writer.F0("text")
      N2.d_2.i.b(writer, customScalarAdapters, value.text)
      writer.F0("description")
      N2.d_2.i.b(writer, customScalarAdapters, value.description)
      writer.F0("additionText")
      N2.d_2.i.b(writer, customScalarAdapters, value.additionText)
      writer.F0("payload")
      N2.d_2.b(customScalarAdapters.h<Map<String, String>>(StringToStringMapScalar.scalarType)).b(writer, customScalarAdapters, value.payload)
      writer.F0("image")
      customScalarAdapters.h<Map<String, String>>(StringToStringMapScalar.scalarType).b(writer, customScalarAdapters, value.image)
      writer.F0("offerName")
      customScalarAdapters.h<String>(OfferNameScalar.scalarType).b(writer, customScalarAdapters, value.offerName)
      writer.F0("tariff")
      N2.d_2.c(NamedAdapter, false).b(writer, customScalarAdapters, value.tariff)
      writer.F0("backgroundTv")
      N2.d_2.b(N2.d_2.c(TypedFragmentAdapter, true)).b(writer, customScalarAdapters, value.backgroundTv)
    }
  }
