package com.yandex.passport.internal.badges

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase2

/**
 * Which of the allowed [Params.badges] the account of [Params.login] carries. The SDK keeps no
 * badges of its own for accounts, so it carries none of them.
 */
internal class BadgesForAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers,
) : UseCase2<BadgesForAccountUseCase.Params, List<Badge>>(coroutineDispatchers.defaultDispatcher) {

    override suspend fun run(params: Params): List<Badge> = emptyList()

    data class Params(val login: String, val badges: List<Badge>)
}
