package web

/** The screen that hosts a web challenge view; the view is handed it on creation. */
interface ChallengeDelegate
