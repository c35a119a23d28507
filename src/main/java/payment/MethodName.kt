/*
 * Open holder for one method name string, meant for subclassing.
 */
package payment

open class MethodName(val methodName: String)
