package com.yandex.passport.internal.badges

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase2

/**
 * The badges that count when autologin orders accounts. This SDK's set-up turns none on, so the
 * list is empty and accounts keep their order.
 */
internal class AllowedBadgesUseCase(
    coroutineDispatchers: CoroutineDispatchers,
) : UseCase2<Unit, List<Badge>>(coroutineDispatchers.defaultDispatcher) {
    override suspend fun run(params: Unit): List<Badge> = emptyList()
}
