/*
 * Declares the TariffNameScalar GraphQL scalar, carried in Kotlin as a String.
 */
package app.purchase

import com.apollographql.apollo3.api.CustomScalarType


abstract class TariffNameScalar {
    companion object {
        val scalarType: CustomScalarType = CustomScalarType("TariffNameScalar", "kotlin.String")
    }
}
