package app.assets

import divmodel.DivData

class DivDataWithVariables(
	val divData: DivData,
	val variables: List<*>,
)
