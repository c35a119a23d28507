/*
 * Supplies an untyped params map; ExtrasHolder and PassportConfig return one.
 */
package com.yandex.passport.api;

import java.util.Map;

public interface ParamsProvider {
    Map getParams();
}
