package payment

/**
 * Any string is accepted as the method, including an empty one.
 */
internal class MethodName(val method: String)
