/*
 * Declares a plain exception type that carries only a message.
 */
package app.errors2

class TemplateException(message: String) : Exception(message)
