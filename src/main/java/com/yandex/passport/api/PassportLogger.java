/*
 * Marker subtype of Logger2 adding no methods; PassportConfig.getNetworkConfig returns it.
 */
package com.yandex.passport.api;

import com.yandex.passport.api.Logger2;

public interface PassportLogger extends Logger2 {
}
