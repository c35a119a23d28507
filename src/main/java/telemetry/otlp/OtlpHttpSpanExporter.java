/*
 * Forwards span collections to its d_2 sender. R passes the collection to j_2.e and hands that
 * result, with the collection's size, to sender.d. shutdown returns sender.f(), and toString wraps
 * settings.g(false).
 */
package telemetry.otlp;

import Dj.e_2;

import Wj.k_2;

import java.util.Collection;

import oj.d_2;
import oj.h_2;

import rj.j_2;

public final class OtlpHttpSpanExporter implements k_2 {
    private final h_2 settings;
    private final d_2 sender;

    OtlpHttpSpanExporter(h_2 settings, d_2 sender) {
        this.settings = settings;
        this.sender = sender;
    }

    @Override
    public e_2 R(Collection spans) {
        j_2 request = j_2.e(spans);
        return sender.d(request, spans.size());
    }

    public static OtlpHttpSpanExporterBuilder builder() {
        return new OtlpHttpSpanExporterBuilder();
    }

    @Override
    public e_2 shutdown() {
        return sender.f();
    }

    @Override
    public String toString() {
        return "OtlpHttpSpanExporter{" + settings.g(false) + "}";
    }
}
