/*
 * Pairs ChildUidMethod.INSTANCE with the given PassportUidImpl as its value.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

class UidRequest(uid: PassportUidImpl) : ParamMethod<PassportUidImpl>(ChildUidMethod.INSTANCE, uid)
