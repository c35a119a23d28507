/*
 * Identifies a user by environment and numeric value; create turns the environment id into an
 * Environment via Environment.from before building the implementation.
 */
package com.yandex.passport.api

import android.os.Bundle
import com.yandex.passport.common.core.Environment

/**
 * User passport id.
 */
public interface PassportUid{
    public val environment: EnvironmentId
    public val value: Long

    /**
     * Stores the environment's integer id, not the object, beside the uid.
     */
    public fun writeToBundle(extras: Bundle) {
        extras.putInt("environment", environment.id)
        extras.putLong("uid", value)
    }

    public companion object {
        public fun create(environment: EnvironmentId, value: Long): PassportUid =
            PassportUidImpl(Environment.from(environment), value)
    }
}
