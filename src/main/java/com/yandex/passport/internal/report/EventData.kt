/*
 * Holds an event path with its report parameters and iterates over them. The builder collects
 * parameters in order and keeps only those whose shouldReport is true when built, while create
 * gives an event with none.
 */
package com.yandex.passport.internal.report

open class EventData private constructor(
    val event: EventPath,
    val params: List<ReportParam>
) : Iterable<ReportParam> {

    companion object {
        fun create(event: EventPath) = EventData(event, emptyList())
    }

    override fun iterator(): Iterator<ReportParam> = params.iterator()

    class Builder(
        private val event: EventPath
    ) {
        private val params = ArrayList<ReportParam>()

        fun addParam(param: ReportParam) {
            params.add(param)
        }

        fun build(): EventData {
            return EventData(
                event,
                params.filter(ReportParam::shouldReport)
            )
        }
    }
}
