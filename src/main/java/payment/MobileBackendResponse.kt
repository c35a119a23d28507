package payment

/**
 * A mobile backend answer to check_payment: status, code and description, and the challenge the
 * user has to pass while the status is challenge_in_progress.
 */
open class MobileBackendResponse(val status: String, val code: String?, val desc: String?, val challenge: MethodName?)
