package experiments

/**
 * The experiments the backend put this user in (ExperimentsMapper builds it from the network or
 * the local copy): the test ids with their bucket numbers, the triggered ones, the plain test ids
 * and the flags the tests turn on.
 */
data class ExperimentConfig(
    val testIdsWithBucketNumber: String,
    val triggeredTestIdsWithBucketNumber: String,
    val testIds: List<Long>,
    val flags: Set<String>,
)
