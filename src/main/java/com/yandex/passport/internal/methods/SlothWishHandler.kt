/*
 * Pairs the Platform spec with the given ClientInfo as its value.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.ClientInfo

class SlothWishHandler(token: ClientInfo) : ParamMethod<ClientInfo>(Platform, token)
