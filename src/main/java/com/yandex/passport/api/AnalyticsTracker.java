package com.yandex.passport.api;

/**
 * The host's analytics receiver that PassportConfig hands over. No caller queries it, so it has
 * no members.
 */
public interface AnalyticsTracker {
}
