package telemetry2;

import metrics.MeterProvider;

import trace.Tracer;
import trace.TracerProvider;

public interface OpenTelemetry {
    /**
     * Always returns the same shared no-op instance.
     */
    static OpenTelemetry getDefault() {
        return DefaultOpenTelemetry.getDefaultInstance();
    }

    MeterProvider getMeterProvider();

    /**
     * Delegates to the tracer provider, so the default instance hands back a no-op tracer.
     */
    default Tracer getTracer(String instrumentationScopeName, String instrumentationScopeVersion) {
        return getTracerProvider().getTracer(instrumentationScopeName, instrumentationScopeVersion);
    }

    TracerProvider getTracerProvider();
}
