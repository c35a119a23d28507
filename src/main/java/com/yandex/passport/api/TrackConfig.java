/*
 * Extras, theme, user context and environment; IntentFactory.createTrackIntent takes it.
 */
package com.yandex.passport.api;

import java.util.Map;

public interface TrackConfig {
    Map getExtras();

    ThemeType getTheme();

    UserContext getUserContext();

    EnvironmentId getEnvironment();
}
