/*
 * Turns a submit response DTO into PlusPaySubmitResult, mapping the status one-to-one and
 * replacing a null invoice id with an empty string.
 */
package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPaySubmitResult
import com.yandex.plus.pay.internal.network.dto.PlusPaySubmitDto as SubmitResultDto

internal class SubmitResultMapper {

    fun map(model: SubmitResultDto) = PlusPaySubmitResult(
        invoiceId = model.invoiceId.orEmpty(),
        status = model.status.mapStatus(),
    )

    /**
     * The when has no else branch, so a new DTO status fails to compile until it is mapped here.
     */
    private fun SubmitResultDto.Status.mapStatus() = when (this) {
        SubmitResultDto.Status.SUCCESS -> PlusPaySubmitResult.Status.SUCCESS
        SubmitResultDto.Status.FAIL -> PlusPaySubmitResult.Status.FAIL
        SubmitResultDto.Status.UNKNOWN -> PlusPaySubmitResult.Status.UNKNOWN
    }

}
