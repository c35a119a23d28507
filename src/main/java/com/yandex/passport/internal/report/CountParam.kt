/*
 * Reports a count as decimal text; built from a collection, it uses the size, so an empty one
 * gives 0.
 */
package com.yandex.passport.internal.report

class CountParam(count: Int) : ReportParam {
    constructor(collection: Collection<*>) : this(collection.size)

    override val name = "count"
    override val value: String = count.toString()

    override fun shouldReport() = super.shouldReport()
}
