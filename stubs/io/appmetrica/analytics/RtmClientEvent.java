// Stand-in for the analytics SDK's RTM client event (io.appmetrica.analytics, the maker's own SDK, not served): keeps what it is given.
package io.appmetrica.analytics;

/**
 * Built from a name and type, with optional setters for the rest; fields never set stay null, and
 * toString shows only the name, type and source.
 */
public final class RtmClientEvent {

    public final String name;
    public final String type;
    public final String version;
    public final String service;
    public final String source;
    public final String requestId;
    public final String additional;
    public final Boolean loggedIn;

    private RtmClientEvent(Builder builder) {
        name = builder.name;
        type = builder.type;
        version = builder.version;
        service = builder.service;
        source = builder.source;
        requestId = builder.requestId;
        additional = builder.additional;
        loggedIn = builder.loggedIn;
    }

    public static Builder newBuilder(String name, String type) {
        return new Builder(name, type);
    }

    @Override
    public String toString() {
        return "RtmClientEvent(" + name + ", type=" + type + ", source=" + source + ")";
    }

    public static final class Builder {
        private final String name;
        private final String type;
        private String version;
        private String service;
        private String source;
        private String requestId;
        private String additional;
        private Boolean loggedIn;

        private Builder(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public Builder withVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder withService(String service) {
            this.service = service;
            return this;
        }

        public Builder withSource(String source) {
            this.source = source;
            return this;
        }

        public Builder withRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder withAdditional(String additional) {
            this.additional = additional;
            return this;
        }

        public Builder withLoggedIn(Boolean loggedIn) {
            this.loggedIn = loggedIn;
            return this;
        }

        public RtmClientEvent build() {
            return new RtmClientEvent(this);
        }
    }
}
