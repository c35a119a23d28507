package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.provider.LegacyPerformerProvider

internal class InternalProviderActionPerformer<M : ApiMethod, out R : Any>(
    private val internalProviderHelper: LegacyPerformerProvider,
    private val action: (LegacyPerformerProvider, M) -> R
) : MethodPerformer2<M> {

    /**
     * Exceptions thrown by the action come back as a failed Result instead of propagating.
     */
    override fun perform(m: M): Result<R> = runCatching { action(internalProviderHelper, m) }
}
