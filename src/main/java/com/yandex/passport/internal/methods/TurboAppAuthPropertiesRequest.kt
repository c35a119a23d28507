/*
 * Pairs TurboAppAuthPropertiesMethod.INSTANCE with the given TurboAppAuthProperties, making them
 * the value carried for that argument.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.TurboAppAuthProperties

internal class TurboAppAuthPropertiesRequest(turboAppAuthProperties: TurboAppAuthProperties) :
    ParamMethod<TurboAppAuthProperties>(TurboAppAuthPropertiesMethod.INSTANCE, turboAppAuthProperties)
