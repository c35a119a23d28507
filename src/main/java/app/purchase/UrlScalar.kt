/*
 * Declares the URLScalar GraphQL scalar, carried in Kotlin as a plain String.
 */
package app.purchase

import com.apollographql.apollo3.api.CustomScalarType


abstract class UrlScalar {
    companion object {
        val scalarType: CustomScalarType = CustomScalarType("URLScalar", "kotlin.String")
    }
}
