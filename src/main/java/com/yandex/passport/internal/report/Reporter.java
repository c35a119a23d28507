/*
 * Contract for sending error reports and events given as a name plus a string map.
 */
package com.yandex.passport.internal.report;

import java.util.Map;

public interface Reporter {
    void reportError(ErrorReport errorReport);

    void reportEvent(String str, Map<String, String> map);
}
