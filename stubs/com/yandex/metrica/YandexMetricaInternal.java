// Stand-in for the legacy analytics SDK's internal entry (com.yandex.metrica, the maker's own SDK, not served): answers with the ids the analytics stand-in keeps; no network.
package com.yandex.metrica;

import android.content.Context;

import io.appmetrica.analytics.AppMetrica;

import java.util.HashMap;
import java.util.Map;

public final class YandexMetricaInternal {

    private YandexMetricaInternal() {
    }

    /** Answers at once with each asked identifier that is known (uuid, device id); others are left out. */
    public static void requestStartupIdentifiers(Context context, IIdentifierCallback callback, String... identifiers) {
        Map<String, String> result = new HashMap<>();
        for (String name : identifiers) {
            if ("yandex_mobile_metrica_uuid".equals(name)) {
                result.put(name, AppMetrica.getUuid(context));
            } else if ("yandex_mobile_metrica_device_id".equals(name)) {
                result.put(name, AppMetrica.getDeviceId(context));
            }
        }
        callback.onReceive(result);
    }
}
