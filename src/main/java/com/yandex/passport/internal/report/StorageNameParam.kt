/*
 * Report parameter "storage_name", where the constructor argument becomes its value, not its name.
 */
package com.yandex.passport.internal.report

class StorageNameParam(name: String) : ReportParam {
    override val name: String = "storage_name"
    override val value: String = name
}
