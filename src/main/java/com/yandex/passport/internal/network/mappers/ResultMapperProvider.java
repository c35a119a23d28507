/*
 * Keeps one lazily created factory in the holder class, returned by getInstance(), and builds a
 * new EnvironmentMapper with no arguments on each get() or newInstance() call.
 */
package com.yandex.passport.internal.network.mappers;

import dagger.internal.Factory;

public final class ResultMapperProvider implements Factory {

    private abstract static class InstanceHolder {
        private static final ResultMapperProvider instance = new ResultMapperProvider();
    }

    public static ResultMapperProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static EnvironmentMapper newInstance() {
        return new EnvironmentMapper();
    }

    @Override
    public EnvironmentMapper get() {
        return newInstance();
    }
}
