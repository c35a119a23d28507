/*
 * No-op telemetry: meter and tracer providers are the library's no-op ones, so nothing is recorded
 * or exported. One shared instance with no-op propagators backs OpenTelemetry.getDefault, and the
 * propagators field is read only by toString.
 */
package telemetry2;

import io.opentelemetry.api.metrics.MeterProvider;

import io.opentelemetry.api.trace.TracerProvider;

import io.opentelemetry.context.propagation.ContextPropagators;

final class DefaultOpenTelemetry implements OpenTelemetry {
    private static final OpenTelemetry DEFAULT_INSTANCE = new DefaultOpenTelemetry(ContextPropagators.noop());
    private final ContextPropagators propagators;

    DefaultOpenTelemetry(ContextPropagators contextPropagators) {
        this.propagators = contextPropagators;
    }

    @Override
    public MeterProvider getMeterProvider() {
        return MeterProvider.noop();
    }

    @Override
    public TracerProvider getTracerProvider() {
        return TracerProvider.noop();
    }

    @Override
    public String toString() {
        return "DefaultOpenTelemetry{propagators=" + this.propagators + '}';
    }

    static OpenTelemetry getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
