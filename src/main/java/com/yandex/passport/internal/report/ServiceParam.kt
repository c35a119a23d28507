package com.yandex.passport.internal.report

/**
 * The service a plus-devices screen or request is about; null is sent as "null".
 */
class ServiceParam(service: String?) : ReportParam {
    override val name: String = "service"
    override val value: String = service.toString()
}
