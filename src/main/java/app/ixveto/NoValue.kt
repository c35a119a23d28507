package app.ixveto

/** Extension form of StringUtilsKt.orNoValue (null becomes "no_value"), as the configs call it. */
internal fun String?.orNoValue(): String = StringUtilsKt.orNoValue(this)
