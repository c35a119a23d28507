/*
 * Reports recipient package names as the list's toString text, such as [a, b] for a standard
 * two-item list.
 */
package com.yandex.passport.internal.report

class PackageNamesParam(
    packageNameList: List<*>
) : ReportParam {
    override val name = "recipient_package_names"
    override val value = packageNameList.toString()

    override fun shouldReport() = super.shouldReport()
}
