package app.payment8

/**
 * A verification challenge the payment flow asks the user to pass (shown by the SHOW_CHALLENGE
 * state). Its fields come with the screens and mappers that read and build it.
 */
class ChallengeInfo
