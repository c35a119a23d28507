/*
 * Declares the Map_String_ObjectScalar GraphQL scalar and the fully qualified Kotlin map class
 * Apollo uses for it.
 */
package app.purchase

import com.apollographql.apollo3.api.CustomScalarType


abstract class StringToAnyMapScalar {
    companion object {
        val scalarType: CustomScalarType = CustomScalarType("Map_String_ObjectScalar", "com.yandex.plus.core.graphql.utils.StringToAnyMap")
    }
}
