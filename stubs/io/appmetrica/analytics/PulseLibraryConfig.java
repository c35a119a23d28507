// Stand-in for the analytics SDK's histogram (pulse) config (io.appmetrica.analytics, the maker's own SDK, not served): keeps what it is given.
package io.appmetrica.analytics;

/**
 * Collects a histogram prefix, library package and version through its builder, plus an optional
 * channel id that stays 0 when never set; none of the values is checked.
 */
public final class PulseLibraryConfig {

    public final String histogramPrefix;
    public final String libPackage;
    public final String libVersion;
    public final int channelId;

    private PulseLibraryConfig(Builder builder) {
        histogramPrefix = builder.histogramPrefix;
        libPackage = builder.libPackage;
        libVersion = builder.libVersion;
        channelId = builder.channelId;
    }

    public static Builder newBuilder(String histogramPrefix, String libPackage, String libVersion) {
        return new Builder(histogramPrefix, libPackage, libVersion);
    }

    public static final class Builder {
        private final String histogramPrefix;
        private final String libPackage;
        private final String libVersion;
        private int channelId;

        private Builder(String histogramPrefix, String libPackage, String libVersion) {
            this.histogramPrefix = histogramPrefix;
            this.libPackage = libPackage;
            this.libVersion = libVersion;
        }

        public Builder withChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public PulseLibraryConfig build() {
            return new PulseLibraryConfig(this);
        }
    }
}
