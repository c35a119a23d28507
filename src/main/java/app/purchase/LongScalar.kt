/*
 * Registers the GraphQL Long scalar so Apollo maps it to kotlin.Long.
 */
package app.purchase

import com.apollographql.apollo3.api.CustomScalarType


abstract class LongScalar {
    companion object {
        val scalarType: CustomScalarType = CustomScalarType("Long", "kotlin.Long")
    }
}
