package com.yandex.passport.internal.ui.domik

/** The sign-in interactions' name of the sign-in track (LoginInteraction takes the SMS screen's AuthTrack). */
typealias LoginTrack = AuthTrack
