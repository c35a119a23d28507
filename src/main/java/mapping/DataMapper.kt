/*
 * Copies an invoice payload's contact phone, email and name, in that order, into ContactsResponse.
 */
package mapping

import contacts.ContactsResponse
import invoice.InvoiceResponse

class DataMapper {

    fun map(data: InvoiceResponse.Payload): ContactsResponse =
        ContactsResponse(
            data.contacts.phone,
            data.contacts.email,
            data.contacts.name
        )
}
