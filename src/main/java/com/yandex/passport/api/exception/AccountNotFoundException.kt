package com.yandex.passport.api.exception

import com.yandex.passport.api.EnvironmentId
import com.yandex.passport.api.PassportUid
import com.yandex.passport.common.core.Uid

/**
 * No account (or no credentials) for the given uid or environment on this device.
 */
public class AccountNotFoundException(message: String? = null) : PassportException(message) {

    public constructor(uid: Uid) : this("Account not found: $uid")

    public constructor(uid: PassportUid) : this("Account not found: ${uid.environment.id}/${uid.value}")

    public constructor(environment: EnvironmentId) : this("No credentials for environment ${environment.id}")
}
