package invoice

import app.purchase.GeoTarget
import com.apollographql.apollo3.api.Optional

/**
 * Variables of the experiments query (written by TestInputAdapter; absent ones are not sent), and
 * the flags of one triggered test (read by FlagsTestIdAdapter).
 */
data class TestInput(
    val locationInput: Optional<GeoTarget?> = Optional.Absent,
    val params: Optional<Map<String, Any?>?> = Optional.Absent,
    val testIds: Optional<List<Long>?> = Optional.Absent,
) {
    data class FlagsTestId(val flags: List<String>, val testId: Long)
}
