package com.yandex.pulse.metrics

import com.google.protobuf.nano.MessageNano
import java.io.File

/**
 * The metrics state kept between runs in [file]: the client id (name), the stability counters
 * (info) and the unsent logs. Read once when made (a missing or unreadable file gives an empty
 * state); [save] writes it back whole.
 */
class MetricsState(private val file: File) {
    val state: HistogramReportProto = runCatching { HistogramReportProto.parseFrom(file.readBytes()) }
        .getOrElse { HistogramReportProto() }

    fun save() {
        file.parentFile?.mkdirs()
        file.writeBytes(MessageNano.toByteArray(state))
    }
}
