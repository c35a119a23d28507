/*
 * Converts between the contacts-collection web page and its model types: map turns parameters into
 * a ContactsRequest carrying only the page theme, and mapResult copies name, phone and email back.
 */
package app.pay.mapping

import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsParams
import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsResult
import contacts.ContactsRequest
import contacts.ContactsResponse

class WebCollectContactsMapper {

    fun map(params: PlusPayWebCollectContactsParams) = ContactsRequest(theme = params.pageTheme.mapPageTheme())

    fun mapResult(result: ContactsResponse) = PlusPayWebCollectContactsResult(result.name, result.phone, result.email)

    /**
     * LIGHT and DARK map to the request themes of the same name.
     */
    private fun PlusPayWebCollectContactsParams.PageTheme.mapPageTheme() = when (this) {
        PlusPayWebCollectContactsParams.PageTheme.LIGHT -> ContactsRequest.Theme.LIGHT
        PlusPayWebCollectContactsParams.PageTheme.DARK -> ContactsRequest.Theme.DARK
    }
}
