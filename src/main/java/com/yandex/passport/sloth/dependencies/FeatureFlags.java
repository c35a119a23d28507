/*
 * Query interface answering boolean flag checks by string key. Some checks are narrowed by
 * Environment, and isAllowedUntil also takes a caller-supplied current time.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.core.Environment;

public interface FeatureFlags {
    boolean hasFeature(String key);
    boolean isExperimentEnabled(String key);
    boolean isDebugEnabled(String key);
    boolean isAllowedFor(String key, Environment env);
    boolean isAllowedUntil(String key, Environment env, long now);
    boolean isSupported(String key);
    boolean isEnabledForAll(String key);
}
