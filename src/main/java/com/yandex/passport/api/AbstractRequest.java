/*
 * Empty abstract type with no members; IntentFactory.createRequestIntent accepts instances of it.
 */
package com.yandex.passport.api;

public abstract class AbstractRequest {
}
