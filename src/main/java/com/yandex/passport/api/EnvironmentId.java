/*
 * Environment identified by the single int that getId returns.
 */
package com.yandex.passport.api;

public interface EnvironmentId {
    int getId();
}
