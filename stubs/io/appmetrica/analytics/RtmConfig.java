// Stand-in for the analytics SDK's RTM config (io.appmetrica.analytics, the maker's own SDK, not served): keeps what it is given.
package io.appmetrica.analytics;

/**
 * Built with no required values, so any field never set through the builder stays null.
 */
public final class RtmConfig {

    public enum Environment { PRODUCTION, TESTING }

    public final String projectName;
    public final Environment environment;
    public final String userId;
    public final String slot;

    private RtmConfig(Builder builder) {
        projectName = builder.projectName;
        environment = builder.environment;
        userId = builder.userId;
        slot = builder.slot;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String projectName;
        private Environment environment;
        private String userId;
        private String slot;

        private Builder() {
        }

        public Builder withProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public Builder withEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withSlot(String slot) {
            this.slot = slot;
            return this;
        }

        public RtmConfig build() {
            return new RtmConfig(this);
        }
    }
}
