/*
 * Builds the url by handing the properties' account, the UI language, the target url and a domain
 * zone to GetAuthorizationUrlUseCase; any failure comes back mapped by PerformerErrorMapper.
 */
package com.yandex.passport.internal.methods.performer

import android.net.Uri
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.util.runBlockingResult
import com.yandex.passport.internal.account.PassportUidMapper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.performer.error.PerformerErrorMapper
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase

/**
 * A url that opens the properties' page signed in as their account: the authorization url of
 * that page, in the domain zone of its host.
 */
internal class GetUserIdUrlPerformer(
    private val getAuthorizationUrl: GetAuthorizationUrlUseCase,
    private val performerErrorMapper: PerformerErrorMapper,
    private val languageProvider: UiLanguageProvider,
) : MethodPerformer2<ApiMethod.GetUserIdUrlMethod> {

    override fun perform(method: ApiMethod.GetUserIdUrlMethod): Result<String> = runBlockingResult {
        val properties = method.properties
        // The tld is the last dot-separated label of the target url's host: for a host
        // id.example.co.uk it is uk; a host without dots is passed whole, and a missing host gives
        // an empty string.
        getAuthorizationUrl.execute(
            GetAuthorizationUrlUseCase.Params(
                uid = PassportUidMapper.convertToCoreUid(properties.uid),
                language = languageProvider.language,
                resultUrl = properties.url,
                tld = Uri.parse(properties.url).host.orEmpty().substringAfterLast('.'),
            )
        )
    }.recoverCatching { throw performerErrorMapper.mapError(it) }
}
