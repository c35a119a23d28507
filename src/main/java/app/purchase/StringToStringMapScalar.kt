/*
 * Declares the Map_String_StringScalar GraphQL scalar and the fully qualified Kotlin map class
 * Apollo uses for it.
 */
package app.purchase

import com.apollographql.apollo3.api.CustomScalarType


abstract class StringToStringMapScalar {
    companion object {
        val scalarType: CustomScalarType = CustomScalarType("Map_String_StringScalar", "com.yandex.plus.core.graphql.utils.StringToStringMap")
    }
}
