package app.mapping

/** The sub-service name the host's payments are made under (SdkBuilder.setSubService). */
data class SdkName(val name: String)
