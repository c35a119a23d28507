package plus.pay.contacts

import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsParams
import com.yandex.plus.pay.internal.model.PlusPayWebCollectContactsResult

/**
 * The pay core's contacts collecting call as its users see it: errors come as the pay core's
 * exceptions (CollectContactsHandler).
 */
internal interface CollectContactsBridge {
    suspend fun collectContacts(params: PlusPayWebCollectContactsParams): PlusPayWebCollectContactsResult
}
