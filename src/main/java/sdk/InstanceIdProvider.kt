package sdk

/**
 * Names one purchase scenario component: its dependencies are registered and found again under
 * this id.
 */
object InstanceIdProvider {
    fun instanceId(dependencies: SdkDependencies): String =
        "${dependencies.serviceName}-${System.identityHashCode(dependencies)}"
}
