/*
 * Marker interface with no methods; PassportConfig.getPolicy returns it.
 */
package com.yandex.passport.api;

public interface PolicyMarker {
}
