package payment

/** A challenge asking the payer to pick one of [options]; [id] names the choice to answer. */
open class SelectionRequest(method: String, val id: String, val options: List<String>) : MethodName(method)
