package app.checkout2

object TypedWrapperAdapter : N2.b_2<OfferPlan.OnTrialPlan> {
    private val RESPONSE_NAMES = listOf("__typename")

    /**
     * Reads only __typename, then hands the same object to PeriodAdapter. If __typename never
     * appears, the !! below throws NullPointerException.
     */
    override fun a(reader: R2.f_2, customScalarAdapters: N2.o_2): OfferPlan.OnTrialPlan {
      var typename: String? = null
      while (true) { 
        when (reader.B1(RESPONSE_NAMES)) {
          0 -> typename = N2.d_2.a.a(reader, customScalarAdapters)
          else -> break
        }
      }
      // go back to the object's start so the fragment adapter sees all its fields
      reader.e()
      val offerTrialPlan = PeriodAdapter.a(reader, customScalarAdapters)

      return OfferPlan.OnTrialPlan(
        __typename = typename!!, 
        offerTrialPlan = offerTrialPlan
      )
    }

    /**
     * The trial-plan fields go into the same object right after __typename, with no key of their
     * own.
     */
    override fun b(writer: R2.g_2, customScalarAdapters: N2.o_2, value: OfferPlan.OnTrialPlan) {
      writer.F0("__typename")
      N2.d_2.a.b(writer, customScalarAdapters, value.__typename)
      PeriodAdapter.b(writer, customScalarAdapters, value.offerTrialPlan)
    }
  }
