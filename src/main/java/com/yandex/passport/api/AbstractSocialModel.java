/*
 * Empty abstract class with no fields or methods, usable only through subclasses.
 */
package com.yandex.passport.api;

public abstract class AbstractSocialModel {
}
