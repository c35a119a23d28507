/*
 * Writes StatusInput as a one-key input object, "status". Reading throws IllegalStateException
 * because the type is input-only.
 */
package app.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.adapter.MailingAgreementStatusAdapter
import invoice.StatusInput

object StatusInputAdapter : Adapter<StatusInput> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatusInput =
        error("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatusInput) = write(writer, customScalarAdapters, value)

    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatusInput) {
        writer.name("status")
        // The input side uses MailingAgreementStatusAdapter, while StatusDataAdapter reads its own
        // status key with ChangeAgreementStatusAdapter.
        MailingAgreementStatusAdapter.toJson(writer, customScalarAdapters, value.status)
    }
}
