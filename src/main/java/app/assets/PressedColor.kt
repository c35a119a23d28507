/*
 * Builds a string variable under a fixed key that holds the given default. Every value passes
 * validation, and any error is rethrown.
 */
package app.assets

import div.parsing.TypeValidators
import expressions.Variable

fun createPressedColor(defaultVal: String): Variable =
	Variable.StringVariable(
		key = "pressed_color_key",
		defaultValue = defaultVal,
		typeValidator = { it },
		valueValidator = { true },
		errorHandler = { throw it },
		validator = TypeValidators.stringValidator
	)
