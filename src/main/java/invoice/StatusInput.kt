package invoice

import app.adapters.ChangeVoluntaryAgreementStatusAdapter
import app.adapters.StatusInputAdapter
import app.purchase.ChangeAgreementStatus
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.purchase.MailingAgreementStatus

/**
 * The mutation that changes the user's mailing agreement: its variable (written by
 * StatusInputAdapter as "status") and the data it answers with (read by
 * ChangeVoluntaryAgreementStatusAdapter).
 */
data class StatusInput(
    val status: MailingAgreementStatus,
) : Mutation<StatusInput.ChangeVoluntaryAgreementStatus> {
    override fun id(): String = name()

    override fun name(): String = "ChangeVoluntaryAgreementStatus"

    override fun document(): String = "mutation ChangeVoluntaryAgreementStatus(${'$'}status: VOLUNTARY_MAILING_AGREEMENT_STATUS!) {" +
        " changeVoluntaryAgreementStatus(status: ${'$'}status) { status } }"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        StatusInputAdapter.write(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<ChangeVoluntaryAgreementStatus> = ChangeVoluntaryAgreementStatusAdapter.obj()

    // The root field of the response; its selections matter only to a normalized cache, which is not used.
    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder(name = "Mutation").build()).build()

    data class ChangeVoluntaryAgreementStatus(val statusData: StatusData) : Mutation.Data

    data class StatusData(val status: ChangeAgreementStatus)
}
