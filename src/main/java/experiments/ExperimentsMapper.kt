package experiments

import domain.ExperimentConfig
import invoice.ArgumentSpec
import kotlin.time.Duration

class ExperimentsMapper(private val fallbackIds: List<Long>?) {

    fun fromNetwork(model: ArgumentSpec.LoadingState): ExperimentConfig {
        // Flags from all non-null tests are merged into one HashSet, so a flag shared by two tests
        // appears once.
        val flags = model.experiments.tests
            .filterNotNull()
            .flatMapTo(HashSet()) { it.flags }

        // fallbackIds is used only when non-null and non-empty; an empty list falls through to the
        // tests' ids, skipping null tests and null ids.
        return ExperimentConfig(
            model.experiments.testIdsWithBucketNumber,
            model.experiments.triggeredTestIdsWithBucketNumber,
            fallbackIds?.takeIf { it.isNotEmpty() }
                ?: model.experiments.tests.mapNotNull { it?.testId },
            flags
        )
    }

    fun toDomainResult(model: LocalExperimentsModel): Result<ExperimentConfig> {
        // Any required field that is null throws inside the try and comes back as Result.failure.
        // A null testIds is not an error when fallbackIds is non-empty.
        return try {
            Result.success(
                ExperimentConfig(
                    model.testIdsWithBucketNumber
                        ?: throw IllegalArgumentException("'testIdsWithBucketNumber' is null"),
                    model.triggeredTestIdsWithBucketNumber
                        ?: throw IllegalArgumentException("'triggeredTestIdsWithBucketNumber' is null"),
                    fallbackIds?.takeIf { it.isNotEmpty() }
                        ?: model.testIds
                        ?: throw IllegalArgumentException("'testIds' is null"),
                    model.flags
                        ?: throw IllegalArgumentException("'flags' is null")
                )
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    fun toLocal(config: ExperimentConfig?, createdAt: Duration): LocalExperimentsModel {
        return LocalExperimentsModel(
            config?.testIdsWithBucketNumber,
            config?.triggeredTestIdsWithBucketNumber,
            config?.testIds,
            config?.flags,
            createdAt
        )
    }

}
