package com.yandex.passport.api.exception

/**
 * The track is of a type this call cannot authorize by.
 */
public class UnsupportedTrackTypeException(type: String) : PassportException("Unsupported track type: $type")
