// Stand-in for the analytics SDK's RTM error event (io.appmetrica.analytics, the maker's own SDK, not served): keeps what it is given.
package io.appmetrica.analytics;

/**
 * Only the name is required; every other field never set stays null, and toString shows only the
 * name, source and additional text.
 */
public final class RtmErrorEvent {

    public enum ErrorLevel { INFO, DEBUG, WARN, ERROR, FATAL }

    public final String name;
    public final String version;
    public final String service;
    public final String source;
    public final String requestId;
    public final String additional;
    public final String stacktrace;
    public final ErrorLevel errorLevel;
    public final Boolean silent;
    public final String url;

    private RtmErrorEvent(Builder builder) {
        name = builder.name;
        version = builder.version;
        service = builder.service;
        source = builder.source;
        requestId = builder.requestId;
        additional = builder.additional;
        stacktrace = builder.stacktrace;
        errorLevel = builder.errorLevel;
        silent = builder.silent;
        url = builder.url;
    }

    public static Builder newBuilder(String name) {
        return new Builder(name);
    }

    @Override
    public String toString() {
        return "RtmErrorEvent(" + name + ", source=" + source + ", additional=" + additional + ")";
    }

    public static final class Builder {
        private final String name;
        private String version;
        private String service;
        private String source;
        private String requestId;
        private String additional;
        private String stacktrace;
        private ErrorLevel errorLevel;
        private Boolean silent;
        private String url;

        private Builder(String name) {
            this.name = name;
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

        public Builder withStacktrace(String stacktrace) {
            this.stacktrace = stacktrace;
            return this;
        }

        public Builder withErrorLevel(ErrorLevel errorLevel) {
            this.errorLevel = errorLevel;
            return this;
        }

        public Builder withSilent(Boolean silent) {
            this.silent = silent;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public RtmErrorEvent build() {
            return new RtmErrorEvent(this);
        }
    }
}
