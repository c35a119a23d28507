package com.yandex.passport.internal.methods

import com.yandex.passport.internal.properties.AutoLoginProperties

/**
 * Pairs the auto-login properties spec with the given auto-login properties as its value.
 */
class FormStateListener(properties: AutoLoginProperties) : ParamMethod<AutoLoginProperties>(PassportAutoLoginPropertiesMethod.INSTANCE, properties)
