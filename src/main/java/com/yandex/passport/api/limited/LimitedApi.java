package com.yandex.passport.api.limited;

/**
 * The limited API the SDK may hand to an app that is not allowed the full one. No caller queries
 * it, so it has no members.
 */
public interface LimitedApi {
}
