package invoice

import app.purchase.ChangeAgreementStatus
import app.purchase.MailingAgreementStatus

/**
 * The mutation that changes the user's mailing agreement: its variable (written by
 * StatusInputAdapter as "status") and the data it answers with (read by
 * ChangeVoluntaryAgreementStatusAdapter).
 */
data class StatusInput(
    val version: MailingAgreementStatus,
) {
    data class ChangeVoluntaryAgreementStatus(val statusData: StatusData)

    data class StatusData(val status: ChangeAgreementStatus)
}
