// Stand-in for the RTM client library's client (rtmlib, the maker's own library, not served): makes report builders; no network, uploads are only recorded.
package rtmlib;

import java.util.ArrayList;
import java.util.List;

import rtmbuilders.ErrorReportBuilder;
import rtmbuilders.EventReportBuilder;

public final class FormStateListener {
    /** Names of the events "uploaded" so far, in order. */
    public static final List<String> UPLOADED = new ArrayList<>();
    /** The reports sent so far, in order. */
    public static final List<ReportBuilder> SENT = new ArrayList<>();

    public static final class Builder {
        public final String crashProviderId;
        public final String urlProviderId;
        public final ClientConfig clientConfig;

        Builder(String crashProviderId, String urlProviderId, ClientConfig clientConfig) {
            this.crashProviderId = crashProviderId;
            this.urlProviderId = urlProviderId;
            this.clientConfig = clientConfig;
        }
    }

    public static Builder newBuilder(String crashProviderId, String urlProviderId, ClientConfig clientConfig) {
        return new Builder(crashProviderId, urlProviderId, clientConfig);
    }

    public static synchronized BundleArgument uploadEventAndWaitResult(String eventName) {
        UPLOADED.add(eventName);
        return new BundleArgument(eventName);
    }

    static synchronized void send(ReportBuilder report) {
        SENT.add(report);
    }

    public ErrorReportBuilder newErrorBuilder(String message) {
        return new ErrorReportBuilder(message);
    }

    public EventReportBuilder newIntEventBuilder(String name, int value) {
        return new EventReportBuilder(name, "INT", String.valueOf(value));
    }

    public EventReportBuilder newFloatEventBuilder(String name, float value) {
        return new EventReportBuilder(name, "FLOAT", String.valueOf(value));
    }

    public EventReportBuilder newStringEventBuilder(String name, String value) {
        return new EventReportBuilder(name, "STRING", value);
    }
}
