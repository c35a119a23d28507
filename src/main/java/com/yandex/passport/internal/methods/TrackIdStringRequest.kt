/*
 * Pairs the TrackIdStringMethod spec with the given track id string as its value.
 */
package com.yandex.passport.internal.methods

class TrackIdStringRequest(trackIdString: String) : ParamMethod<String>(TrackIdStringMethod, trackIdString)
