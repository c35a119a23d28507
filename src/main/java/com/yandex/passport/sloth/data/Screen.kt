/*
 * Models every screen the sloth flow can show as a value object under one sealed Screen root, each
 * subclass carrying the inputs that screen needs and tagging itself with a ScreenType. Every
 * subclass writes its own equals, hashCode and toString, comparing and hashing all constructor
 * fields in declaration order, so two screens built from the same inputs are interchangeable as
 * map keys or when deduplicating. Url fields are compared, hashed and printed only through
 * UrlUtils. Two intermediate sealed bases, PropertiesScreen and ThemedScreen, let callers treat
 * groups of screens uniformly without matching each subclass.
 */
package com.yandex.passport.sloth.data

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.sloth.dependencies.Properties

/**
 * Being sealed, a when over Screen can be exhaustive. The type tag is fixed by each subclass
 * constructor and never read by any equals here; equality depends on the concrete class and its
 * fields only.
 */
sealed class Screen(val type: ScreenType) {

    /**
     * Both uid and locationId may be null here, unlike most other screens, so consumers reading
     * uid through UidHolder must handle null.
     */
    class UserMenuScreen(
        override val theme: ThemeMode,
        val customWebParams: Map<String, String>,
        override val uid: Uid?,
        val locationId: Long?,
    ) : Screen(ScreenType.UserMenu), ThemeProvider, UidHolder {

        /**
         * Every equals below follows this shape: an identity short-circuit, then an is-check that
         * rejects other classes (the subclasses are final, so this matches the exact class), then
         * a field-by-field comparison that returns false at the first mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserMenuScreen) return false

            if (theme != other.theme) return false
            if (customWebParams != other.customWebParams) return false
            if (uid != other.uid) return false
            // Long? is compared by value with !=, so two boxed equal Longs compare equal and null
            // only equals null.
            if (locationId != other.locationId) return false

            return true
        }

        /**
         * Fields are folded in the order equals checks them, each step multiplying by 31; Int
         * arithmetic wraps silently on overflow, which is harmless for a hash.
         */
        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + customWebParams.hashCode()
            // A null uid contributes 0, so null and a Uid whose hashCode is 0 collide, but equals
            // still tells them apart.
            result = 31 * result + (uid?.hashCode() ?: 0)
            result = 31 * result + (locationId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Prints every field equals compares, so two screens with identical strings are equal
            // unless a field's own toString hides a difference.
            return "UserMenu(theme=$theme, customWebParams=$customWebParams, uid=$uid, locationId=$locationId)"
        }
    }

    /**
     * Satisfies PropertiesScreen's abstract properties through the override val, so code holding a
     * PropertiesScreen can read it without knowing this is a login screen.
     */
    class LoginScreen(
        val loginHint: String?,
        override val properties: Properties,
        val canGoBack: Boolean,
    ) : PropertiesScreen(ScreenType.Login) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoginScreen) return false

            if (loginHint != other.loginHint) return false
            if (properties != other.properties) return false
            if (canGoBack != other.canGoBack) return false

            return true
        }

        override fun hashCode(): Int {
            // A null loginHint seeds the hash with 0 instead of throwing.
            var result = loginHint?.hashCode() ?: 0
            result = 31 * result + properties.hashCode()
            result = 31 * result + canGoBack.hashCode()
            return result
        }

        override fun toString(): String {
            return "Login(loginHint=$loginHint, properties=$properties, canGoBack=$canGoBack)"
        }
    }

    /**
     * Carries properties but extends Screen directly, so it is not a PropertiesScreen and code
     * matching on that base will not see it; selectedUid is non-null yet the class does not
     * implement UidHolder.
     */
    class AuthSdkScreen(
        val clientId: String,
        val responseType: String,
        val properties: Properties,
        val forceConfirm: Boolean,
        val selectedUid: Uid,
        val callerAppId: String?,
        val fingerprint: String?,
        val state: String,
    ) : Screen(ScreenType.AuthSdk) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthSdkScreen) return false

            if (clientId != other.clientId) return false
            if (responseType != other.responseType) return false
            if (properties != other.properties) return false
            if (forceConfirm != other.forceConfirm) return false
            if (selectedUid != other.selectedUid) return false
            if (callerAppId != other.callerAppId) return false
            if (fingerprint != other.fingerprint) return false
            if (state != other.state) return false

            return true
        }

        /**
         * Eight fields are folded; the two nullable ones, callerAppId and fingerprint, contribute
         * 0 when absent, so adding a field means extending both equals and this fold.
         */
        override fun hashCode(): Int {
            var result = clientId.hashCode()
            result = 31 * result + responseType.hashCode()
            result = 31 * result + properties.hashCode()
            result = 31 * result + forceConfirm.hashCode()
            result = 31 * result + selectedUid.hashCode()
            result = 31 * result + (callerAppId?.hashCode() ?: 0)
            result = 31 * result + (fingerprint?.hashCode() ?: 0)
            result = 31 * result + state.hashCode()
            return result
        }

        override fun toString(): String {
            return "AuthSdk(clientId=$clientId, responseType=$responseType, properties=$properties, forceConfirm=$forceConfirm, selectedUid=$selectedUid, callerAppId=$callerAppId, fingerprint=$fingerprint, state=$state)"
        }
    }

    /**
     * Has no defaults, so every caller must state canGoBack explicitly, unlike Relogin, Phonish
     * and PhoneConfirm.
     */
    class RegistrationScreen(
        override val properties: Properties,
        val canGoBack: Boolean,
    ) : PropertiesScreen(ScreenType.Registration) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RegistrationScreen) return false

            if (properties != other.properties) return false
            if (canGoBack != other.canGoBack) return false

            return true
        }

        override fun hashCode(): Int {
            // Example: if properties.hashCode() is 5 and canGoBack is true, the result is 31 * 5 +
            // 1231 = 1386, since Boolean.hashCode() gives 1231 for true and 1237 for false.
            var result = properties.hashCode()
            result = 31 * result + canGoBack.hashCode()
            return result
        }

        override fun toString(): String {
            return "Registration(properties=$properties, canGoBack=$canGoBack)"
        }
    }

    /**
     * editable defaults to false and canGoBack to true; because properties sits after a defaulted
     * parameter, callers that skip editable must pass properties by name.
     */
    class ReloginScreen(
        val login: String?,
        override val uid: Uid,
        val editable: Boolean = false,
        override val properties: Properties,
        val canGoBack: Boolean = true,
    ) : PropertiesScreen(ScreenType.Relogin), UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReloginScreen) return false

            if (login != other.login) return false
            if (uid != other.uid) return false
            if (editable != other.editable) return false
            if (properties != other.properties) return false
            if (canGoBack != other.canGoBack) return false

            return true
        }

        override fun hashCode(): Int {
            var result = login?.hashCode() ?: 0
            result = 31 * result + uid.hashCode()
            result = 31 * result + editable.hashCode()
            result = 31 * result + properties.hashCode()
            result = 31 * result + canGoBack.hashCode()
            return result
        }

        override fun toString(): String {
            return "Relogin(login=$login, uid=$uid, editable=$editable, properties=$properties, canGoBack=$canGoBack)"
        }
    }

    /**
     * All four contact fields are optional, and a screen with none of them set equals another with
     * none set only if properties and canGoBack also match.
     */
    class TurboScreen(
        val phoneNumber: String?,
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        override val properties: Properties,
        val canGoBack: Boolean = false,
    ) : PropertiesScreen(ScreenType.Turbo) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TurboScreen) return false

            if (phoneNumber != other.phoneNumber) return false
            if (email != other.email) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (properties != other.properties) return false
            if (canGoBack != other.canGoBack) return false

            return true
        }

        override fun hashCode(): Int {
            // Each absent contact field adds 0 at its step, so the position of the nulls still
            // shapes the result through the multiplications by 31.
            var result = phoneNumber?.hashCode() ?: 0
            result = 31 * result + (email?.hashCode() ?: 0)
            result = 31 * result + (firstName?.hashCode() ?: 0)
            result = 31 * result + (lastName?.hashCode() ?: 0)
            result = 31 * result + properties.hashCode()
            result = 31 * result + canGoBack.hashCode()
            return result
        }

        override fun toString(): String {
            return "Turbo(phoneNumber=$phoneNumber, email=$email, firstName=$firstName, lastName=$lastName, properties=$properties, canGoBack=$canGoBack)"
        }
    }

    /**
     * canGoBack defaults to true here, while TurboScreen defaults it to false; the default matters
     * only when callers omit the argument.
     */
    class PhonishScreen(
        override val properties: Properties,
        val canGoBack: Boolean = true,
    ) : PropertiesScreen(ScreenType.Phonish) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PhonishScreen) return false

            if (properties != other.properties) return false
            if (canGoBack != other.canGoBack) return false

            return true
        }

        override fun hashCode(): Int {
            var result = properties.hashCode()
            result = 31 * result + canGoBack.hashCode()
            return result
        }

        override fun toString(): String {
            return "Phonish(properties=$properties, canGoBack=$canGoBack)"
        }
    }

    /**
     * Holds two uids but implements only ThemeProvider, so code reading uid through UidHolder
     * cannot reach initialUid or targetUid.
     */
    class SwitchMasterMemberScreen(
        val initialUid: Uid,
        val targetUid: Uid,
        val locationId: Long,
        val isUpdateTokenRequired: Boolean,
        override val theme: ThemeMode,
    ) : Screen(ScreenType.SwitchMasterMember), ThemeProvider {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwitchMasterMemberScreen) return false

            if (initialUid != other.initialUid) return false
            if (targetUid != other.targetUid) return false
            if (locationId != other.locationId) return false
            if (isUpdateTokenRequired != other.isUpdateTokenRequired) return false
            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            var result = initialUid.hashCode()
            result = 31 * result + targetUid.hashCode()
            // locationId is a non-null Long, so its hashCode is taken directly without a null
            // branch.
            result = 31 * result + locationId.hashCode()
            result = 31 * result + isUpdateTokenRequired.hashCode()
            result = 31 * result + theme.hashCode()
            return result
        }

        override fun toString(): String {
            return "SwitchMasterMember(initialUid=$initialUid, targetUid=$targetUid, locationId=$locationId, isUpdateTokenRequired=$isUpdateTokenRequired, theme=$theme)"
        }
    }

    /**
     * Implements ThemeProvider and UidHolder directly rather than through ThemedScreen, so it is
     * not a ThemedScreen even though it offers the same two members.
     */
    class AuthQrScreen(
        val url: String,
        override val uid: Uid,
        override val theme: ThemeMode,
    ) : Screen(ScreenType.AuthQr), ThemeProvider, UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthQrScreen) return false

            // The url is compared with UrlUtils.areEqual instead of ==; hashCode below uses
            // UrlUtils.hash, and the two must stay consistent or equal screens could land in
            // different hash buckets.
            if (!UrlUtils.areEqual(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            var result = UrlUtils.hash(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            return result
        }

        override fun toString(): String {
            // The url is printed through UrlUtils.describe rather than raw; keep that routing when
            // adding url fields so logs match the other url-bearing screens.
            return "AuthQr(url=${UrlUtils.describe(url)}, uid=$uid, theme=$theme)"
        }
    }

    /**
     * Unlike AuthQrScreen it has no theme, so a screen of this class is never a ThemeProvider.
     */
    class AuthQrWithoutQrScreen(
        val url: String,
        override val uid: Uid
    ) : Screen(ScreenType.AuthQrWithoutQr), UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthQrWithoutQrScreen) return false

            // Same url comparison as the other url screens, paired with UrlUtils.hash at 320.
            if (!UrlUtils.areEqual(url, other.url)) return false
            if (uid != other.uid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = UrlUtils.hash(url)
            result = 31 * result + uid.hashCode()
            return result
        }

        override fun toString(): String {
            return "AuthQrWithoutQr(url=${UrlUtils.describe(url)}, uid=$uid)"
        }
    }

    /**
     * uid is nullable here, so this is one of two UidHolder screens in this file that may report
     * no uid.
     */
    class AuthQrWithoutQrSliderScreen(
        override val uid: Uid?,
        val browserName: String,
    ) : Screen(ScreenType.AuthQrWithoutQrSlider), UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthQrWithoutQrSliderScreen) return false

            if (uid != other.uid) return false
            if (browserName != other.browserName) return false

            return true
        }

        override fun hashCode(): Int {
            // A null uid seeds the hash with 0 before browserName is folded in.
            var result = uid?.hashCode() ?: 0
            result = 31 * result + browserName.hashCode()
            return result
        }

        override fun toString(): String {
            return "AuthQrWithoutQrSlider(uid=$uid, browserName=$browserName)"
        }
    }

    /**
     * Carries no properties and no url; identity is the uid, locationId and theme triple.
     */
    class AccountDeleteForeverScreen(
        override val uid: Uid,
        val locationId: Long,
        override val theme: ThemeMode,
    ) : Screen(ScreenType.AccountDeleteForever), ThemeProvider, UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountDeleteForeverScreen) return false

            if (uid != other.uid) return false
            if (locationId != other.locationId) return false
            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + locationId.hashCode()
            result = 31 * result + theme.hashCode()
            return result
        }

        override fun toString(): String {
            return "AccountDeleteForever(uid=$uid, locationId=$locationId, theme=$theme)"
        }
    }

    /**
     * service and brand are plain strings and take part in equality, so two screens for the same
     * account differing only in brand are distinct.
     */
    class ManagingPlusDevicesScreen(
        override val uid: Uid,
        val locationId: Long,
        override val theme: ThemeMode,
        val service: String,
        val brand: String
    ) : Screen(ScreenType.ManagingPlusDevices), ThemeProvider, UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ManagingPlusDevicesScreen) return false

            if (uid != other.uid) return false
            if (locationId != other.locationId) return false
            if (theme != other.theme) return false
            if (service != other.service) return false
            if (brand != other.brand) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + locationId.hashCode()
            result = 31 * result + theme.hashCode()
            result = 31 * result + service.hashCode()
            result = 31 * result + brand.hashCode()
            return result
        }

        override fun toString(): String {
            return "ManagingPlusDevices(uid=$uid, locationId=$locationId, theme=$theme, service=$service, brand=$brand)"
        }
    }

    /**
     * isForce defaults to false; it is the last field in equals, hashCode and toString.
     */
    class UpgradeScreen(
        val url: String,
        override val uid: Uid,
        override val theme: ThemeMode,
        val isForce: Boolean = false,
    ) : Screen(ScreenType.Upgrade), ThemeProvider, UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpgradeScreen) return false

            if (!UrlUtils.areEqual(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false
            if (isForce != other.isForce) return false

            return true
        }

        override fun hashCode(): Int {
            var result = UrlUtils.hash(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            result = 31 * result + isForce.hashCode()
            return result
        }

        override fun toString(): String {
            // The printed label differs from the class name, so search logs for this label rather
            // than UpgradeScreen.
            return "AccountUpgrade(url=${UrlUtils.describe(url)}, uid=$uid, theme=$theme, isForce=$isForce)"
        }
    }

    /**
     * Implements only UidHolder; paySessionId is compared with plain string equality while url
     * goes through UrlUtils.
     */
    class PayUrlScreen(
        val url: String,
        override val uid: Uid,
        val paySessionId: String,
    ) : Screen(ScreenType.PayUrl), UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PayUrlScreen) return false

            if (!UrlUtils.areEqual(url, other.url)) return false
            if (uid != other.uid) return false
            if (paySessionId != other.paySessionId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = UrlUtils.hash(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + paySessionId.hashCode()
            return result
        }

        override fun toString(): String {
            return "PayUrl(url=${UrlUtils.describe(url)}, uid=$uid, paySessionId=$paySessionId)"
        }
    }

    /**
     * Gets ThemeProvider and UidHolder through ThemedScreen, so it must override both theme and
     * uid, and code matching on ThemedScreen covers it.
     */
    class WebUrlPushScreen(
        val url: String,
        override val uid: Uid,
        override val theme: ThemeMode,
        val pushType: NotificationKind,
    ) : ThemedScreen(ScreenType.WebUrlPush) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WebUrlPushScreen) return false

            // Uses the UrlUtils comparison, matching UrlUtils.hash in hashCode below.
            if (!UrlUtils.areEqual(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false
            if (pushType != other.pushType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = UrlUtils.hash(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            result = 31 * result + pushType.hashCode()
            return result
        }

        override fun toString(): String {
            return "WebUrlPush(url=${UrlUtils.describe(url)}, uid=$uid, theme=$theme, pushType=$pushType)"
        }
    }

    /**
     * Has the same fields as AuthQrScreen, yet the is-check means a Bear and an AuthQr screen with
     * identical values are never equal.
     */
    class BearScreen(
        val url: String,
        override val uid: Uid,
        override val theme: ThemeMode,
    ) : Screen(ScreenType.Bear), ThemeProvider, UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BearScreen) return false

            if (!UrlUtils.areEqual(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false

            return true
        }

        override fun hashCode(): Int {
            var result = UrlUtils.hash(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            return result
        }

        override fun toString(): String {
            return "Bear(url=${UrlUtils.describe(url)}, uid=$uid, theme=$theme)"
        }
    }

    /**
     * phoneNumber defaults to null and editable to false; properties follows defaulted parameters,
     * so it must be passed by name when any of them is skipped.
     */
    class PhoneConfirmScreen(
        override val uid: Uid,
        val locationId: Long,
        val phoneNumber: String? = null,
        val editable: Boolean = false,
        override val properties: Properties,
        val canGoBack: Boolean = true
    ) : PropertiesScreen(ScreenType.PhoneConfirm), UidHolder {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PhoneConfirmScreen) return false

            if (uid != other.uid) return false
            if (locationId != other.locationId) return false
            if (phoneNumber != other.phoneNumber) return false
            if (editable != other.editable) return false
            if (properties != other.properties) return false
            if (canGoBack != other.canGoBack) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + locationId.hashCode()
            // An absent phoneNumber contributes 0 at this step.
            result = 31 * result + (phoneNumber?.hashCode() ?: 0)
            result = 31 * result + editable.hashCode()
            result = 31 * result + properties.hashCode()
            result = 31 * result + canGoBack.hashCode()
            return result
        }

        override fun toString(): String {
            return "PhoneConfirm(uid=$uid, locationId=$locationId, phoneNumber=$phoneNumber, editable=$editable, properties=$properties, canGoBack=$canGoBack)"
        }
    }

    /**
     * Sealed intermediate base that forces the shown subclasses (Login, Registration, Relogin,
     * Turbo, Phonish, PhoneConfirm) to expose properties, letting callers read it after a single
     * type check.
     */
    sealed class PropertiesScreen(type: ScreenType) : Screen(type) {
        abstract val properties: Properties
    }

    /**
     * Has no body; it only bundles ThemeProvider and UidHolder, so every subclass must itself
     * supply theme and uid.
     */
    sealed class ThemedScreen(type: ScreenType) : Screen(type), ThemeProvider, UidHolder

    /**
     * Declared as a data class, yet its explicit equals, hashCode and toString replace the
     * generated ones; copy and the componentN functions are still generated from the constructor
     * fields.
     */
    data class PicturePushScreen(
        val trackId: String,
        val state: PushState,
        val url: String,
        override val uid: Uid,
        override val theme: ThemeMode,
        val notificationId: Int
    ) : ThemedScreen(ScreenType.WebUrlPush) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PicturePushScreen) return false

            if (trackId != other.trackId) return false
            if (state != other.state) return false
            // url is compared through UrlUtils while every other field uses plain inequality.
            if (!UrlUtils.areEqual(url, other.url)) return false
            if (uid != other.uid) return false
            if (theme != other.theme) return false
            if (notificationId != other.notificationId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = trackId.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + UrlUtils.hash(url)
            result = 31 * result + uid.hashCode()
            result = 31 * result + theme.hashCode()
            // For an Int, hashCode is the value itself, so notificationId enters the fold
            // unchanged.
            result = 31 * result + notificationId.hashCode()
            return result
        }

        override fun toString(): String {
            return "PicturePush(trackId=$trackId, state=$state, url=${UrlUtils.describe(url)}, uid=$uid, theme=$theme, notificationId=$notificationId)"
        }
    }

}
