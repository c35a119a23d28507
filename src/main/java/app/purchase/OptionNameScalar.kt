/*
 * Declares the OptionNameScalar GraphQL scalar, carried in Kotlin as a String.
 */
package app.purchase

import com.apollographql.apollo3.api.CustomScalarType


abstract class OptionNameScalar {
    companion object {
        val scalarType: CustomScalarType = CustomScalarType("OptionNameScalar", "kotlin.String")
    }
}
