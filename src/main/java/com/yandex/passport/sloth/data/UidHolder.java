package com.yandex.passport.sloth.data;

import com.yandex.passport.common.core.Uid;

/**
 * It has one abstract method, so a lambda returning a Uid satisfies it.
 */
public interface UidHolder {
    Uid getUid();
}
