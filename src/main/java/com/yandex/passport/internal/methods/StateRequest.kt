/*
 * Pairs TrackFromMagicStateMethod.INSTANCE with the given NetworkState.Argument as its value.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.data.network.NetworkState

class StateRequest(state: NetworkState.Argument) :
    ParamMethod<NetworkState.Argument>(TrackFromMagicStateMethod.INSTANCE, state)
