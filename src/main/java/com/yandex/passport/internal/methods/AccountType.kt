/*
 * Pairs the BrandMethod.INSTANCE spec with the given brand string as its value.
 */
package com.yandex.passport.internal.methods

internal class AccountType(brand: String) : ParamMethod<String>(BrandMethod.INSTANCE, brand)
