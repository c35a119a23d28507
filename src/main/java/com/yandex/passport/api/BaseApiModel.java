package com.yandex.passport.api;

/**
 * Empty abstract class; it has no members and cannot be instantiated directly.
 */
public abstract class BaseApiModel {
}
