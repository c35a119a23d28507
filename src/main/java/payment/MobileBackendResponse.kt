package payment

/** A mobile backend answer as PollingResult describes it: status, code and description. */
open class MobileBackendResponse(val status: String, val code: String?, val desc: String?)
