package plus.pay.contacts

import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsParams
import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsResult

/**
 * Asks the service for the user's contacts page and returns what the user left there
 * (CollectContactsInteractorImpl does it).
 */
internal interface CollectContactsInteractor {
    suspend fun collectContacts(params: PlusPayWebCollectContactsParams): PlusPayWebCollectContactsResult
}
