package invoice

/**
 * Data of the experiments query (read by ExperimentsResultAdapter): the user's test ids and the
 * flags each triggered test sets.
 */
object Experiments {
    data class ExperimentsResult(val experiments: ExperimentsItem)

    data class ExperimentsItem(
        val testIds: String,
        val triggeredTestIds: String,
        val triggeredExperimentSet: List<TestInput.FlagsTestId?>,
    )
}
