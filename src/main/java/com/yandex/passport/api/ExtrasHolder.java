package com.yandex.passport.api;

import java.util.Map;

/**
 * Pairs an untyped extras map with a ParamsProvider.
 */
public interface ExtrasHolder {
    Map getExtras();

    ParamsProvider getParams();
}
