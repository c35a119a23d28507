/*
 * Report parameter whose name and value are both chosen by the caller.
 */
package com.yandex.passport.internal.report

internal class NameValueParam(override val name: String, override val value: String) : ReportParam
