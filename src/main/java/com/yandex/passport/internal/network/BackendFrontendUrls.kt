/*
 * Every page here is built by page, so the pages of one environment share one base url and differ
 * only in the path and query appended; pages tied to an account pass its uid to the dispatcher,
 * the rest pass null.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.core.Environment
import com.yandex.passport.data.network.core.BaseBackendUrlDispatcher
import com.yandex.passport.internal.network.mappers.EnvironmentMapper
import java.net.URLEncoder

/**
 * The service's web pages of each environment, all served at the backend url that [dispatcher]
 * gives for that environment (and account, when one is named): each page is a path under it.
 */
internal class BackendFrontendUrls(
    private val dispatcher: BaseBackendUrlDispatcher,
    private val environmentMapper: EnvironmentMapper,
) : FrontendUrls {

    private fun page(environment: Environment, uid: Long?, path: String?): String {
        val base = dispatcher.getUrl(environmentMapper.toDataEnvironment(environment), uid).trimEnd('/')
        return if (path.isNullOrEmpty()) base else "$base/${path.trimStart('/')}"
    }

    /**
     * frontendAccountUrl and frontendUserUrl build the same url, as do frontendTrackUrl and
     * frontendLoginUrl, and frontendDefaultUrl and frontendRootUrl.
     */
    override fun frontendAccountUrl(environment: Environment, uid: Long) = page(environment, uid, "profile")
    /**
     * The login is form-encoded as UTF-8, so a space becomes + and @ becomes %40; the track id,
     * status code and language in the other queries are inserted as they are.
     */
    override fun frontendUrlForLogin(environment: Environment, login: String) = page(environment, null, "auth?login=${URLEncoder.encode(login, "UTF-8")}")
    override fun frontendTrackUrl(environment: Environment, trackId: Long) = page(environment, null, "auth?track_id=$trackId")
    override fun frontendUserUrl(environment: Environment, uid: Long) = page(environment, uid, "profile")
    override fun frontendSocialUrl(environment: Environment, uid: Long) = page(environment, uid, "profile/social")
    override fun frontendCommonUrl(environment: Environment, uid: Long?) = page(environment, uid, null)
    override fun frontendMailUrl(environment: Environment, uid: Long?) = page(environment, uid, "mail")
    override fun frontendPhoneUrl(environment: Environment, uid: Long?) = page(environment, uid, "profile/phones")
    override fun frontendIdUrl(environment: Environment, uid: Long, path: String?) = page(environment, uid, path)
    override fun frontendPassportUrl(environment: Environment, uid: Long?, path: String?) = page(environment, uid, path)
    override fun frontendLoginUrl(environment: Environment, trackId: Long) = page(environment, null, "auth?track_id=$trackId")
    override fun frontendDefaultUrl(environment: Environment) = page(environment, null, null)
    override fun frontendStatusUrl(environment: Environment, status: Int) = page(environment, null, "status?code=$status")
    override fun frontendRootUrl(environment: Environment) = page(environment, null, null)
    override fun frontendSupportUrl(environment: Environment, language: String) = page(environment, null, "support?lang=$language")
}
