/*
 * Serializable stored form of the experiment config. Every field but createdAt may be null, since
 * toLocal accepts a null config.
 */
package experiments

import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.yandex.plus.pay.graphql.experiments.LocalExperimentsModel")
data class LocalExperimentsModel(
    val testIdsWithBucketNumber: String?,
    val triggeredTestIdsWithBucketNumber: String?,
    val testIds: List<Long>?,
    val flags: Set<String>?,
    val createdAt: Duration
)
