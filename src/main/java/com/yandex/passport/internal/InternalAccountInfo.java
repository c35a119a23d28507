package com.yandex.passport.internal;

import com.yandex.passport.api.ThemeType;

/**
 * Base of the public property interfaces that carry the theme of the screen they open.
 */
public interface InternalAccountInfo {
    ThemeType getTheme();
}
