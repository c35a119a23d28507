// Stand-in for the analytics SDK's extended reporter config (io.appmetrica.analytics, the maker's own SDK, not served): keeps what it is given.
package io.appmetrica.analytics;

/**
 * Carries an API key, a logs flag and an optional pulse config from its builder; a flag or config
 * never set stays false or null.
 */
public final class ReporterYandexConfig {

    public final String apiKey;
    public final boolean logs;
    public final PulseLibraryConfig pulseLibraryConfig;

    private ReporterYandexConfig(Builder builder) {
        apiKey = builder.apiKey;
        logs = builder.logs;
        pulseLibraryConfig = builder.pulseLibraryConfig;
    }

    public static Builder newBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private boolean logs;
        private PulseLibraryConfig pulseLibraryConfig;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public Builder withPulseLibraryConfig(PulseLibraryConfig config) {
            pulseLibraryConfig = config;
            return this;
        }

        public ReporterYandexConfig build() {
            return new ReporterYandexConfig(this);
        }
    }
}
