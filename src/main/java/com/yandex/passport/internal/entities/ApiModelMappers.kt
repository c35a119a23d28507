package com.yandex.passport.internal.entities

import com.yandex.passport.api.FilterOptions

/**
 * Conversion logic lives in GlobalParamsProvider2.from; this only adapts the call site.
 */
fun FilterOptions.toInternal(): GlobalParamsProvider2 = GlobalParamsProvider2.from(this)
