/*
 * Entry point to meter and tracer providers; getDefault returns the shared no-op instance, and
 * getTracer forwards both scope arguments to the tracer provider's get.
 */
package telemetry2;

import io.opentelemetry.api.metrics.MeterProvider;

import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.api.trace.TracerProvider;

public interface OpenTelemetry {
    static OpenTelemetry getDefault() {
        return DefaultOpenTelemetry.getDefaultInstance();
    }

    MeterProvider getMeterProvider();

    default Tracer getTracer(String instrumentationScopeName, String instrumentationScopeVersion) {
        return getTracerProvider().get(instrumentationScopeName, instrumentationScopeVersion);
    }

    TracerProvider getTracerProvider();
}
