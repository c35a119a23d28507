/*
 * Default converter for ResultParam; a null value becomes the text null.
 */
package com.yandex.passport.internal.report

internal object ToStringConverter : (Any?) -> String {
    override fun invoke(obj: Any?) = obj.toString()
}
