package sdk

/**
 * How a purchase is run: which result screens follow it ([scenarios]) and whether it runs
 * without the checkout ([priority] SILENT); [extras] and [source] travel into the scenario as
 * they are.
 */
class PurchaseParams(
    val scenarios: Set<ScenarioOption>,
    val priority: Priority,
    val extras: Map<String, String> = emptyMap(),
    val source: String? = null,
) {
    enum class ScenarioOption { UPSALE, FAMILY, CONTACTS, SUCCESS, ERROR }

    enum class Priority { SILENT, DEFAULT }

    class Builder {
        private val scenarios = mutableSetOf<ScenarioOption>()
        private var priority = Priority.DEFAULT

        fun addScenario(scenario: ScenarioOption) = apply { scenarios += scenario }

        fun setPriority(priority: Priority) = apply { this.priority = priority }

        fun build() = PurchaseParams(scenarios.toSet(), priority)
    }

    companion object {
        fun create(block: Builder.() -> Unit): PurchaseParams = Builder().apply(block).build()
    }
}
