package com.yandex.passport.api.limited;

/**
 * Settings of the limited API that PassportConfig hands over. No caller queries it, so it has no
 * members.
 */
public interface LimitedConfig {
}
