package com.yandex.passport.api.exception

/**
 * The track was already used by an authorization.
 */
public class TrackedApiException(trackId: String) : PassportException("Track already used: $trackId")
