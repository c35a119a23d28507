/*
 * Keeps one h_2 settings object and registers config::c with a_2.a on construction. setEndpoint
 * rejects a null endpoint before passing it to settings.f. build gives the exporter that same
 * settings object and settings.d(), so the builder and every exporter it builds share one settings
 * instance.
 */
package telemetry.otlp;

import java.util.Objects;
import java.util.function.BiConsumer;

import oj.h_2;

import uj.a_2;

public final class OtlpHttpSpanExporterBuilder {
    private final h_2 settings;

    OtlpHttpSpanExporterBuilder(h_2 config) {
        this.settings = config;
        a_2.a((BiConsumer<String, String>) config::c);
    }

    OtlpHttpSpanExporterBuilder() {
        this(new h_2("otlp", "span", "http://localhost:4318/v1/traces"));
    }

    public OtlpHttpSpanExporterBuilder setEndpoint(String endpoint) {
        Objects.requireNonNull(endpoint, "endpoint");
        settings.f(endpoint);
        return this;
    }

    public OtlpHttpSpanExporter build() {
        return new OtlpHttpSpanExporter(settings, settings.d());
    }
}
