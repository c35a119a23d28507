package analytics3

import app.ixveto.StringUtilsKt

/** Extension form of app.ixveto.StringUtilsKt.orNoValue: null becomes "no_value". */
internal fun String?.orNoValue(): String = StringUtilsKt.orNoValue(this)
