package model

/** The answer to a new challenge code asked for: when ([nextTime], epoch seconds as the backend sends it) the next may be asked. */
data class ResendResult(val nextTime: String)
