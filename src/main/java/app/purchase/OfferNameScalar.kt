/*
 * Declares the OfferNameScalar GraphQL scalar, which Apollo represents in Kotlin as a plain
 * String.
 */
package app.purchase

import com.apollographql.apollo3.api.CustomScalarType


abstract class OfferNameScalar {
    companion object {
        val scalarType: CustomScalarType = CustomScalarType("OfferNameScalar", "kotlin.String")
    }
}
