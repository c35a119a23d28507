package network

import com.yandex.plus.pay.internal.network.dto.PlusPayUserStatusDto

/** The pay core's calls about the signed-in user at the subscription service. */
interface NetworkClient {
    /** The user's status; throws when there is no signed-in user or the call fails. */
    suspend fun fetchUserStatus(): PlusPayUserStatusDto
}
