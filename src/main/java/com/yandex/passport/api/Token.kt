package com.yandex.passport.api

/**
 * A token handed to the host in an authorization result. Holders only pass it on, so it has no
 * members.
 */
public interface Token
