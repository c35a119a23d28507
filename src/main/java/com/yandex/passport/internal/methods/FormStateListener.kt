package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AutoLoginProperties

/**
 * Pairs the AUTO_LOGIN spec with the given auto-login properties as its value.
 */
class FormStateListener(properties: AutoLoginProperties) : ParamMethod<AutoLoginProperties>(AUTO_LOGIN, properties)
