/*
 * Pairs TrackIdMethod.INSTANCE with the given TrackId as its value.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.TrackId

class TrackIdRequest(trackId: TrackId) : ParamMethod<TrackId>(TrackIdMethod.INSTANCE, trackId)
