/*
 * Exposes one shared factory instance, which the holder class creates lazily on the first
 * getInstance() call. Each get() or newInstance() call still returns a fresh ErrorMapper.
 */
package com.yandex.passport.internal.network.mappers;

import com.yandex.passport.internal.ui.ErrorMapper;
import dagger.internal.Factory;

public final class ErrorMapperProvider implements Factory {

    private abstract static class InstanceHolder {
        private static final ErrorMapperProvider instance = new ErrorMapperProvider();
    }

    public static ErrorMapperProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static ErrorMapper newInstance() {
        return new ErrorMapper();
    }

    @Override
    public ErrorMapper get() {
        return newInstance();
    }
}
