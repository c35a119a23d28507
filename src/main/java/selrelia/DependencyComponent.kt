package selrelia

/**
 * What the purchase scenario screens take from the component that started them: the
 * dependencies the host handed it.
 */
interface DependencyComponent {
    val dependencies: SelreliaDependencies

    companion object {
        fun create(dependencies: SelreliaDependencies): DependencyComponent = object : DependencyComponent {
            override val dependencies = dependencies
        }
    }
}
