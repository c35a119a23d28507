/*
 * Converts account-type filters between the data-layer and API models in both directions, mapping
 * each mode to its same-named counterpart and passing accountTypes through unchanged.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.ApiFilter
import com.yandex.passport.data.models.DataFilter

fun DataFilter.toApiFilter(): ApiFilter = when (mode) {
    DataFilter.Mode.INCLUDE -> ApiFilter(ApiFilter.Mode.INCLUDE, accountTypes)
    DataFilter.Mode.EXCLUDE -> ApiFilter(ApiFilter.Mode.EXCLUDE, accountTypes)
}

fun ApiFilter.toDataFilter(): DataFilter = when (mode) {
    ApiFilter.Mode.INCLUDE -> DataFilter(DataFilter.Mode.INCLUDE, accountTypes)
    ApiFilter.Mode.EXCLUDE -> DataFilter(DataFilter.Mode.EXCLUDE, accountTypes)
}
