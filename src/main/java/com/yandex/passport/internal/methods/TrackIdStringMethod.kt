package com.yandex.passport.internal.methods

/** The track id as a plain string (TrackIdMethod holds a whole TrackId under the same key). */
object TrackIdStringMethod : StringMethod("track_id")
