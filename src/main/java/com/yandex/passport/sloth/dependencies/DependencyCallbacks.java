/*
 * Callback interface that receives named events with untyped map data, Throwable errors, and
 * SlothEvent navigation requests.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.sloth.SlothEvent;

import java.util.Map;

public interface DependencyCallbacks {
    void onEvent(String event, Map data);
    void onError(Throwable error);
    void onNavigate(SlothEvent slothEvent);
}
