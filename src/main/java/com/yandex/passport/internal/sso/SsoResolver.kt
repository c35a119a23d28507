package com.yandex.passport.internal.sso

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.yandex.passport.R
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.analytics.SsoAnalytics
import com.yandex.passport.internal.entities.PackageIdentity
import io.appmetrica.analytics.IReporterYandex
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class SsoResolver(
    private val context: Context,
    private val analytics: EventReporter?
) {
    /**
     * Decoded once per instance; a resource that is not Base64 of an X.509 certificate makes the
     * constructor throw.
     */
    private val trustedCertificate = loadTrustedCertificate()

    /**
     * Groups candidates by identity package name in discovery order; each group keeps only
     * candidates whose signature matches the trusted certificate, highest priority first, and
     * empty groups are dropped.
     */
    fun getSsoCandidateGroups(): List<SsoCandidateGroup> {
        // 512 also matches disabled components
        val ssoCandidateList = context.packageManager
            .queryBroadcastReceivers(Intent("com.yandex.passport.ACTION_SSO_ANNOUNCEMENT"), 512)
            .asSequence()
            .filter { it.activityInfo.packageName != context.packageName }
            .map { resolveSsoCandidate(it.activityInfo.packageName) }
            .filterNotNull()
            .toList()

        return if (ssoCandidateList.isEmpty()) {
            emptyList()
        } else {
            ssoCandidateList
                .groupByTo(LinkedHashMap<String, MutableList<SsoCandidate>>()) { it.identity().packageName }
                // we should filter our package (if happens)
                .also {
                    it.remove(PackageIdentity.fromPackage(context.packageManager, context.packageName).packageName)
                }.values.map { group ->
                    group.filter { candidate ->
                        candidate.isSignatureValid(trustedCertificate) { reportToAnalytics(it, candidate.packageName()) }
                    }.sortedWith { o1, o2 ->
                        // highest priority first
                        compareValues(o2.priority(), o1.priority())
                    }
                }.filter { it.isNotEmpty() }.map { candidates ->
                    SsoCandidateGroup(candidates)
                }
        }
    }

    /**
     * Checks whether a package resolves to an SSO candidate that has a certificate
     *
     * @param packageName package name to check
     * @param reporter    reporter for resolve errors
     * @return true if the resolved candidate has a certificate
     */
    fun isTrustedPackage(packageName: String, reporter: IReporterYandex): Boolean {
        // Only requires that a certificate was resolved; unlike hasMatchingCertificate, it does
        // not compare it with the trusted certificate.
        return resolveSsoCandidate(packageName, ResolveErrorReporter(reporter))?.certificate() != null
    }

    /**
     * Checks a package signature against the trusted certificate
     *
     * @param packageName package name to check
     * @return true if the signature is valid for the trusted certificate
     */
    fun hasMatchingCertificate(packageName: String): Boolean {
        // An unresolvable package yields false; signature errors reach analytics only when
        // analytics was supplied.
        return resolveSsoCandidate(packageName)?.isSignatureValid(trustedCertificate) {
            reportToAnalytics(it, packageName)
        } ?: false
    }

    /**
     * Checks a package signature against the trusted certificate, reporting errors
     *
     * @param packageName   package name
     * @param reporter      reporter for resolve and signature errors
     * @return true if the signature is valid for the trusted certificate
     */
    fun isCertificateValidReported(packageName: String, reporter: IReporterYandex): Boolean {
        // Resolve and signature errors both go to the given reporter, not to analytics.
        return resolveSsoCandidate(packageName, CandidateErrorReporter(reporter))?.isSignatureValid(
            trustedCertificate,
            SignatureErrorReporter(reporter)
        ) ?: false
    }
    
    /**
     * By default resolve errors are dropped, so only the null result shows the failure.
     */
    private fun resolveSsoCandidate(
        packageName: String,
        onError: (Exception) -> Unit = { /* ignore errors */ }
    ): SsoCandidate? {
        return SsoCandidate.resolve(context, packageName, onError)
    }

    private fun loadTrustedCertificate(): X509Certificate {
        val certValue = context.getString(R.string.passport_sso_trusted_certificate)
        return decodeCertificate(certValue)
    }

    private fun reportToAnalytics(e: Exception, packageName: String) {
        analytics?.reportSsoError(e, packageName)
    }

    companion object {

        /**
         * Checks whether the context's own package resolves to an SSO candidate with a certificate
         */
        @JvmStatic
        fun isPackageTrusted(context: Context, reporter: IReporterYandex): Boolean {
            // With analytics null, only the passed reporter receives errors.
            val resolver = SsoResolver(context, analytics = null)
            return resolver.isTrustedPackage(context.packageName, reporter)
        }

        /**
         * Checks the context's own package signature against the trusted certificate
         */
        @JvmStatic
        fun isSsoSignatureValid(context: Context, reporter: IReporterYandex): Boolean {
            val resolver = SsoResolver(context, analytics = null)
            return resolver.isCertificateValidReported(context.packageName, reporter)
        }

        fun parseCertificate(certBytes: ByteArray): X509Certificate {
            val cf = CertificateFactory.getInstance("X.509")
            // An X.509 factory yields X509Certificate, so the cast holds; malformed bytes throw
            // CertificateException.
            return cf.generateCertificate(ByteArrayInputStream(certBytes)) as X509Certificate
        }

        fun decodeCertificate(certValue: String): X509Certificate {
            // Base64.decode throws IllegalArgumentException on invalid Base64.
            return parseCertificate(Base64.decode(certValue, Base64.DEFAULT))
        }
    }

    /**
     * All three reporters log under the same SSO error event name.
     */
    private class ResolveErrorReporter(private val reporter: IReporterYandex) : Function1<Exception, Unit> {
        override fun invoke(ex: Exception) {
            reporter.reportError(SsoAnalytics.errorEvent().eventName(), ex)
        }
    }

    private class SignatureErrorReporter(private val reporter: IReporterYandex) : Function1<Exception, Unit> {
        override fun invoke(it: Exception) {
            reporter.reportError(SsoAnalytics.errorEvent().eventName(), it)
        }
    }

    private class CandidateErrorReporter(private val reporter: IReporterYandex) : Function1<Exception, Unit> {
        override fun invoke(ex: Exception) {
            reporter.reportError(SsoAnalytics.errorEvent().eventName(), ex)
        }
    }
}
