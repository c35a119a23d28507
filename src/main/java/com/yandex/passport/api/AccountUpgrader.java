package com.yandex.passport.api;

/**
 * Offers an account upgrade to the user. No caller queries it, so it has no members.
 */
public interface AccountUpgrader {
}
