/*
 * Declares how frontend web URLs are built for a given Environment from a uid, track id, login,
 * status code, language or path, while implementations supply the actual strings. The nested
 * FrontendUrlsDefaults helpers let callers omit the optional path argument of frontendIdUrl and
 * frontendPassportUrl by passing a bit mask instead of the value.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.common.core.Environment;

public interface FrontendUrls {
    String frontendAccountUrl(Environment environment, long uid);

    String frontendUrlForLogin(Environment environment, String login);

    String frontendTrackUrl(Environment environment, long trackId);

    String frontendUserUrl(Environment environment, long uid);

    String frontendSocialUrl(Environment environment, long uid);

    /**
     * Unlike the long-taking methods above, the common, mail and phone variants take a boxed Long,
     * so the type allows callers to pass null for uid.
     */
    String frontendCommonUrl(Environment environment, Long uid);

    String frontendMailUrl(Environment environment, Long uid);

    String frontendPhoneUrl(Environment environment, Long uid);

    String frontendIdUrl(Environment environment, long uid, String path);

    String frontendPassportUrl(Environment environment, Long uid, String path);

    String frontendLoginUrl(Environment environment, long trackId);

    String frontendDefaultUrl(Environment environment);

    String frontendStatusUrl(Environment environment, int status);

    String frontendRootUrl(Environment environment);

    String frontendSupportUrl(Environment environment, String language);

    abstract class FrontendUrlsDefaults {
        public static String frontendIdUrl(FrontendUrls instance, Environment environment, long uid, String path, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: frontendIdUrl-_cddKNc");
            }
            // Bit 4 of mask marks path as omitted. With mask 4 or 5 (5 & 4 = 4) null is sent,
            // while with mask 0 or 1 path is passed through. A non-null obj has already been
            // refused by the check before this line.
            return instance.frontendIdUrl(environment, uid, (mask & 4) != 0 ? null : path);
        }

        public static String frontendPassportUrl(FrontendUrls instance, Environment environment, Long uid, String path, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: frontendPassportUrl-_cddKNc");
            }
            return instance.frontendPassportUrl(environment, uid, (mask & 4) != 0 ? null : path);
        }
    }
}
