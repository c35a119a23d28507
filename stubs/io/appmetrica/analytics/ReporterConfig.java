// Stand-in for the analytics SDK's reporter config (io.appmetrica.analytics, the maker's own SDK, not served): keeps what it is given.
package io.appmetrica.analytics;

public final class ReporterConfig {

    public final String apiKey;
    public final boolean logs;

    private ReporterConfig(Builder builder) {
        apiKey = builder.apiKey;
        logs = builder.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static final class Builder {
        private final String apiKey;
        private boolean logs;

        private Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public ReporterConfig build() {
            return new ReporterConfig(this);
        }
    }
}
