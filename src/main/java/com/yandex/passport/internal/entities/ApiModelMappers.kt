package com.yandex.passport.internal.entities

import com.yandex.passport.api.FilterOptions

/**
 * Conversion logic lives in Filter.from; this only adapts the call site.
 */
fun FilterOptions.toInternal(): Filter = Filter.from(this)
