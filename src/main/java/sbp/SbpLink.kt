package sbp

/** A bank app's SBP link as the challenge screen shows it: the app's name and the link that opens it. */
data class SbpLink(val appName: String, val link: String)
