// Stand-in for the analytics SDK's extended reporter interface (io.appmetrica.analytics, the maker's own SDK, not served): the members the code calls.
package io.appmetrica.analytics;

import java.util.Map;

public interface IReporterYandex extends IReporter {

    void reportDiagnosticEvent(String eventName, Map<String, Object> attributes);

    void reportStatboxEvent(String eventName, String jsonValue);

    void reportStatboxEvent(String eventName, Map<String, String> attributes);

    void reportRtmError(RtmErrorEvent event);

    void reportRtmEvent(RtmClientEvent event);

    void reportUserInfoEvent(UserInfo userInfo);

    void updateRtmConfig(RtmConfig config);
}
