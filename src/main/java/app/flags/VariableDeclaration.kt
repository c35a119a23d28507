/*
 * Pairs a variable name with its ValueType; only the name is publicly readable.
 */
package app.flags

open class VariableDeclaration(val name: String, private val type: ValueType)
