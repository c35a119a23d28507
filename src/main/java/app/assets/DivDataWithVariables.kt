/*
 * Pairs parsed div layout data with a list of untyped variables.
 */
package app.assets

import com.yandex.div2.DivData

class DivDataWithVariables(
	val divData: DivData,
	val variables: List<*>,
)
