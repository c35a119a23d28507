/*
 * Describes every call the client side can send to the SDK's process as one subclass of a sealed
 * class, and carries that call across as Bundles. On the sending side, a subclass wraps each of
 * its values in a spec that knows how to store it and passes the wrappers to the base constructor.
 * toBundle then lets each wrapper write itself into one Bundle, and methodName gives the name the
 * call travels under. On the receiving side, fromBundle picks the subclass by MethodName and calls
 * that subclass's Bundle constructor, which reads the values back. The performer's answer returns
 * through resultToBundle, under KEY_RESULT or KEY_EXCEPTION.
 */
package com.yandex.passport.internal.methods

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.PushProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.data.network.TrackRequest
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.properties.AccountStateParams
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.UserIdProperties
import com.yandex.passport.internal.push.LegacyPushPayload
import com.yandex.passport.internal.uid.PassportUidBundler

/**
 * The methods the SDK's client side calls in the SDK's own process, through its content provider.
 * A method packs its arguments into a Bundle ([toBundle]); the provider rebuilds it from its
 * [MethodName] and that Bundle ([fromBundle]), hands it to its performer, and sends back the
 * performer's result as a Bundle ([resultToBundle]).
 */
sealed class ApiMethod(val method: MethodName, vararg arguments: Argument<*>) {

    /**
     * The vararg array is copied into a list in constructor order, so toBundle writes the
     * arguments in that same order. Objects without arguments, such as EchoMethod, leave the list
     * empty.
     */
    private val arguments: List<Argument<*>> = arguments.toList()

    /** The name the call travels under (and the diary records). */
    val methodName: String get() = method.name

    /**
     * All arguments write into one shared Bundle, and a later put under an existing key replaces
     * the earlier value, so no two arguments of a method may use the same key. A method with no
     * arguments sends an empty Bundle.
     */
    fun toBundle(): Bundle = Bundle().also { bundle -> arguments.forEach { it.putTo(bundle) } }

    /**
     * Runs [block] and packs its result: a value under [KEY_RESULT] (nothing for Unit or null), a
     * failure as a Serializable under [KEY_EXCEPTION]. What [block] throws is not caught.
     */
    fun resultToBundle(block: () -> Result<Any?>): Bundle = block().fold(
        onSuccess = { value ->
            when (value) {
                // Unit and null both become an empty Bundle, so the Bundle alone does not tell
                // them apart. A list, for example of two accounts, is copied into an ArrayList and
                // stored as a parcelable array list; an element that is not Parcelable throws
                // ClassCastException during packing. Any other value goes through bundleOf, which
                // picks the put call from the runtime type and throws IllegalArgumentException for
                // a type a Bundle cannot hold. A failure is stored as a Serializable Throwable.
                null, Unit -> Bundle()
                is List<*> -> Bundle().apply { putParcelableArrayList(KEY_RESULT, ArrayList(value.map { it as Parcelable })) }
                else -> bundleOf(KEY_RESULT to value)
            }
        },
        onFailure = { bundleOf(KEY_EXCEPTION to it) }
    )

    /** The uid of the account a method is about, where [PassportUidBundler] keeps it. */
    private object UidSpec : ArgumentSpec<PassportUidImpl> {
        override val key = "passport-uid"
        override fun get(bundle: Bundle) = PassportUidBundler.requireUid(bundle)
        // set merges the Bundle that PassportUidBundler builds into the call's Bundle with putAll,
        // so the uid travels under that bundler's keys next to the other arguments. get reads it
        // back through requireUid.
        override fun set(bundle: Bundle, value: PassportUidImpl) = bundle.putAll(PassportUidBundler.toBundle(value))
    }

    /**
     * Every method about a single account packs its uid through this wrapper, and each such
     * method's Bundle constructor reads it back with UidSpec.get, so the writer and the reader
     * agree on the keys.
     */
    private class UidArgument(uid: PassportUidImpl) : ParamMethod<PassportUidImpl>(UidSpec, uid)

    /**
     * Objects carry no arguments, so fromBundle returns the same instance without reading the
     * Bundle.
     */
    object EchoMethod : ApiMethod(MethodName.Echo)

    class GetAvailableAccountsMethod(val filter: Filter) :
        ApiMethod(MethodName.GetAvailableAccounts, ParamMethod(PassportFilterMethod.INSTANCE, filter)) {
        /**
         * The filter comes back from the spec and is cast to Filter; a missing value or a value of
         * another type makes the cast throw.
         */
        constructor(bundle: Bundle) : this(PassportFilterMethod.INSTANCE.get(bundle) as Filter)
    }

    class GetAccountsListMethod(val filter: Filter) :
        ApiMethod(MethodName.GetAccountsList, ParamMethod(PassportFilterMethod.INSTANCE, filter)) {
        /**
         * Packs the filter exactly as GetAvailableAccountsMethod does, so the two calls differ
         * only in the MethodName they travel under.
         */
        constructor(bundle: Bundle) : this(PassportFilterMethod.INSTANCE.get(bundle) as Filter)
    }

    class GetAccountByUidMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.GetAccountByUid, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class GetAccountByNameMethod(val accountName: String) :
        ApiMethod(MethodName.GetAccountByName, ParamMethod(AccountNameMethod.INSTANCE, accountName)) {
        /**
         * The account name is read back with the same spec it was written with, AccountNameMethod.
         */
        constructor(bundle: Bundle) : this(AccountNameMethod.INSTANCE.get(bundle))
    }

    class GetAccountByMachineReadableLoginMethod(val machineReadableLogin: String) :
        ApiMethod(MethodName.GetAccountByMachineReadableLogin, ParamMethod(MachineReadableLoginMethod.INSTANCE, machineReadableLogin)) {
        constructor(bundle: Bundle) : this(MachineReadableLoginMethod.INSTANCE.get(bundle))
    }

    class GetUidByNormalizedLoginMethod(val normalizedLogin: String) :
        ApiMethod(MethodName.GetUidByNormalizedLogin, ClickDispatcher(normalizedLogin)) {
        constructor(bundle: Bundle) : this(NormalizedDisplayLoginMethod.INSTANCE.get(bundle))
    }

    object GetCurrentAccountMethod : ApiMethod(MethodName.GetCurrentAccount)

    /**
     * Takes the uid through UidArgument, the same way as the other single-account methods.
     */
    class SetCurrentAccountMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.SetCurrentAccount, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    /** [credentials]: the client to issue the token to; null for the SDK's own client. */
    class GetTokenMethod(val uid: PassportUidImpl, val credentials: Credentials?) :
        ApiMethod(MethodName.GetToken, UidArgument(uid), CredentialsParamMethod(credentials)) {
        /**
         * The nullable cast lets a Bundle that carries no credentials rebuild the method with
         * credentials set to null.
         */
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), ClientCredentialsListMethod.INSTANCE.get(bundle) as Credentials?)
    }

    class DropAllTokensByUidMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.DropAllTokensByUid, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    /** [token]: the value of the client token to drop. */
    class DropTokenMethod(val token: String?) : ApiMethod(MethodName.DropToken, TokenValueParamMethod(token)) {
        /**
         * The token is nullable on both sides. TokenValueParamMethod writes it and
         * TokenValueKeyMethod reads it, and OnNewPushTokenMethod uses the same pair for its push
         * token.
         */
        constructor(bundle: Bundle) : this(TokenValueKeyMethod.INSTANCE.get(bundle))
    }

    /** Puts [value] (null clears it) into the account's stash [cell]. */
    class StashValueMethod(val uid: PassportUidImpl, val cell: String, val value: String?) :
        ApiMethod(MethodName.StashValue, UidArgument(uid), ParamMethod(StashCellMethod.INSTANCE, cell), StashValueParamMethod(value)) {
        /**
         * Reads back the three values written by the primary constructor: the uid through UidSpec,
         * and the cell and the value through their own specs.
         */
        constructor(bundle: Bundle) :
            this(UidSpec.get(bundle), StashCellMethod.INSTANCE.get(bundle), StashValueKeyMethod.INSTANCE.get(bundle))
    }

    class StashValueBatchMethod(val uids: List<PassportUidImpl>, val cell: String, val value: String?) :
        ApiMethod(MethodName.StashValueBatch, ParamMethod(UidsListMethod.INSTANCE, uids), ParamMethod(StashCellMethod.INSTANCE, cell), StashValueParamMethod(value)) {
        /**
         * Unlike the single-uid methods, the uids travel as one list through UidsListMethod, so
         * even a batch of one uid uses the list form. Each element is cast back to PassportUidImpl
         * in list order.
         */
        constructor(bundle: Bundle) : this(
            UidsListMethod.INSTANCE.get(bundle).map { it as PassportUidImpl },
            StashCellMethod.INSTANCE.get(bundle),
            StashValueKeyMethod.INSTANCE.get(bundle)
        )
    }

    /**
     * Like GetTokenMethod, carries an optional client next to the uid in the same Bundle.
     */
    class GetCodeByUidMethod(val uid: PassportUidImpl, val credentials: Credentials?) :
        ApiMethod(MethodName.GetCodeByUid, UidArgument(uid), CredentialsParamMethod(credentials)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), ClientCredentialsListMethod.INSTANCE.get(bundle) as Credentials?)
    }

    class GetChildCodeByUidParentMethod(val parentUid: PassportUidImpl, val childUid: PassportUidImpl, val credentials: Credentials?) :
        ApiMethod(
            MethodName.GetChildCodeByUidParent,
            ParamMethod(ParentUidMethod.INSTANCE, parentUid),
            UidRequest(childUid),
            CredentialsParamMethod(credentials)
        ) {
        /**
         * The parent and the child uid are read through two separate specs and each is cast to
         * PassportUidImpl; the credentials are optional, as in GetTokenMethod.
         */
        constructor(bundle: Bundle) : this(
            ParentUidMethod.INSTANCE.get(bundle) as PassportUidImpl,
            ChildUidMethod.INSTANCE.get(bundle) as PassportUidImpl,
            ClientCredentialsListMethod.INSTANCE.get(bundle) as Credentials?
        )
    }

    class TryAutoLoginMethod(val properties: AutoLoginProperties) :
        ApiMethod(MethodName.TryAutoLogin, ParamMethod(PassportAutoLoginPropertiesMethod.INSTANCE, properties)) {
        /**
         * The autologin options travel as one object and are cast back to AutoLoginProperties.
         */
        constructor(bundle: Bundle) : this(PassportAutoLoginPropertiesMethod.INSTANCE.get(bundle) as AutoLoginProperties)
    }

    class LogoutMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.Logout, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class IsAutoLoginDisabledMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.IsAutoLoginDisabled, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class SetAutoLoginDisabledMethod(val uid: PassportUidImpl, val disabled: Boolean) :
        ApiMethod(MethodName.SetAutoLoginDisabled, UidArgument(uid), IsAutoLoginDisabledParamMethod(disabled)) {
        /**
         * The flag is read with IsAutoLoginDisabledFlagMethod.
         * SetAutoLoginFromCredentialManagerDisabledMethod packs its flag with the same spec pair,
         * so the two calls differ in their method name and in the uid that only this one carries.
         */
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), IsAutoLoginDisabledFlagMethod.INSTANCE.get(bundle))
    }

    class GetLinkageCandidateMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.GetLinkageCandidate, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    /** [uidPair]: the two accounts to link, in order. */
    class PerformLinkageForceMethod(val uidPair: List<PassportUidImpl>) :
        ApiMethod(MethodName.PerformLinkageForce, ParamMethod(UidsListMethod.INSTANCE, uidPair)) {
        constructor(bundle: Bundle) : this(UidsListMethod.INSTANCE.get(bundle).map { it as PassportUidImpl })
    }

    class CorruptMasterTokenMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.CorruptMasterToken, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class DowngradeAccountMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.DowngradeAccount, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class RemoveLegacyExtraDataUidMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.RemoveLegacyExtraDataUid, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class RemoveAccountMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.RemoveAccount, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    /** A push message: who sent it ([from]) and its data. */
    class OnPushMessageReceivedMethod(val from: String, val data: Bundle) :
        ApiMethod(MethodName.OnPushMessageReceived, ParamMethod(FromValueKeyMethod.INSTANCE, from), ParamMethod(PushDataKeyMethod.INSTANCE, data)) {
        /**
         * The push data stays a Bundle on both sides, so its keys are not looked at here.
         */
        constructor(bundle: Bundle) : this(FromValueKeyMethod.INSTANCE.get(bundle), PushDataKeyMethod.INSTANCE.get(bundle))
    }

    object GetDebugJsonMethod : ApiMethod(MethodName.GetDebugJSon)

    class AuthorizeByUserCredentialsMethod(val userCredentials: UserCredentials) :
        ApiMethod(MethodName.AuthorizeByUserCredentials, ParamMethod(CredentialsFlagMethod.INSTANCE, userCredentials)) {
        constructor(bundle: Bundle) : this(CredentialsFlagMethod.INSTANCE.get(bundle) as UserCredentials)
    }

    /**
     * Carries no arguments; its setter below packs the flag with the same spec as
     * SetAutoLoginDisabledMethod.
     */
    object IsAutoLoginFromCredentialManagerDisabledMethod : ApiMethod(MethodName.IsAutoLoginFromCredentialManagerDisabled)

    class SetAutoLoginFromCredentialManagerDisabledMethod(val disabled: Boolean) :
        ApiMethod(MethodName.SetAutoLoginFromCredentialManagerDisabled, IsAutoLoginDisabledParamMethod(disabled)) {
        constructor(bundle: Bundle) : this(IsAutoLoginDisabledFlagMethod.INSTANCE.get(bundle))
    }

    /** [refresh]: ask the backend again instead of answering from what is stored. */
    class GetPersonProfileMethod(val uid: PassportUidImpl, val refresh: Boolean) :
        ApiMethod(MethodName.GetPersonProfile, UidArgument(uid), NeedDisplayNameVariantsParamMethod(refresh)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), NeedDisplayNameVariantsFlagMethod.INSTANCE.get(bundle))
    }

    /** [url]: where the new picture is read from. */
    class UpdateAvatarMethod(val uid: PassportUidImpl, val url: Uri) :
        ApiMethod(MethodName.UpdateAvatar, UidArgument(uid), ParamMethod(UriMethod.INSTANCE, url)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), UriMethod.INSTANCE.get(bundle) as Uri)
    }

    /** Adds the account of [masterToken]; [entityIds] are the uids it may stand for. */
    class AddAccountMethod(val environment: Environment, val masterToken: String, val entityIds: List<PassportUidImpl>) :
        ApiMethod(
            MethodName.AddAccount,
            ParamMethod(PassportEnvironmentMethod.INSTANCE, environment),
            ParamMethod(MasterTokenMethod.INSTANCE, masterToken),
            ParamMethod(UidsListMethod.INSTANCE, entityIds)
        ) {
        /**
         * Read back in the order written. Each entity uid is cast to PassportUidImpl, and an empty
         * list maps to an empty list.
         */
        constructor(bundle: Bundle) : this(
            PassportEnvironmentMethod.INSTANCE.get(bundle) as Environment,
            MasterTokenMethod.INSTANCE.get(bundle),
            UidsListMethod.INSTANCE.get(bundle).map { it as PassportUidImpl }
        )
    }

    /** Asks for a code that lets a device named [deviceName] sign in; [clientBound]: bound to this client. */
    class GetDeviceCodeMethod(val environment: Environment, val deviceName: String?, val clientBound: Boolean) :
        ApiMethod(
            MethodName.GetDeviceCode,
            ParamMethod(PassportEnvironmentMethod.INSTANCE, environment),
            DeviceNameParamMethod(deviceName),
            ClientBoundParamMethod(clientBound)
        ) {
        /**
         * Each field has its own key in the shared Bundle: the environment through
         * PassportEnvironmentMethod, the nullable device name through the DeviceName specs, and
         * clientBound through its own flag specs.
         */
        constructor(bundle: Bundle) : this(
            PassportEnvironmentMethod.INSTANCE.get(bundle) as Environment,
            DeviceNameKeyMethod.INSTANCE.get(bundle),
            ClientBoundFlagMethod.INSTANCE.get(bundle)
        )
    }

    /** Confirms, for the account [uid], the device that shows [userCode]. */
    class AcceptDeviceAuthorizationMethod(val uid: PassportUidImpl, val userCode: String) :
        ApiMethod(MethodName.AcceptDeviceAuthorization, UidArgument(uid), ParamMethod(UserCodeMethod.INSTANCE, userCode)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), UserCodeMethod.INSTANCE.get(bundle))
    }

    class AuthorizeByDeviceCodeMethod(val environment: Environment, val deviceCode: String) :
        ApiMethod(
            MethodName.AuthorizeByDeviceCode,
            ParamMethod(PassportEnvironmentMethod.INSTANCE, environment),
            ParamMethod(DeviceCodeStringMethod.INSTANCE, deviceCode)
        ) {
        constructor(bundle: Bundle) :
            this(PassportEnvironmentMethod.INSTANCE.get(bundle) as Environment, DeviceCodeStringMethod.INSTANCE.get(bundle))
    }

    class PerformSyncMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.PerformSync, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class AuthorizeByTrackIdMethod(val trackId: TrackId) : ApiMethod(MethodName.AuthorizeByTrackId, TrackIdRequest(trackId)) {
        /**
         * The track id is rebuilt by TrackId.fromBundle from the whole Bundle, not through a spec
         * object.
         */
        constructor(bundle: Bundle) : this(TrackId.fromBundle(bundle))
    }

    class GetAccountManagementUrlMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.GetAccountManagementUrl, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class GetAnonymizedUserInfoMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.GetAnonymizedUserInfo, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class GetAccountUpgradeStatusMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.GetAccountUpgradeStatus, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class OnAccountUpgradeDeclinedMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.OnAccountUpgradeDeclined, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    object UploadDiaryMethod : ApiMethod(MethodName.UploadDiary)

    /** Asks for a QR link to sign in with in [environment]. */
    class GetQrLinkMethod(val environment: Environment) :
        ApiMethod(MethodName.GetQrLink, ParamMethod(PassportEnvironmentMethod.INSTANCE, environment)) {
        constructor(bundle: Bundle) : this(PassportEnvironmentMethod.INSTANCE.get(bundle) as Environment)
    }

    class IsMasterTokenValidMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.IsMasterTokenValid, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    /** Fetches a fresh auth cookie of the account for [host] (blank: the SDK's own host). */
    class UpdateAuthCookieMethod(val uid: PassportUidImpl, val host: String) :
        ApiMethod(MethodName.UpdateAuthCookie, UidArgument(uid), ParamMethod(HostMethod.INSTANCE, host)) {
        /**
         * The host is a plain string stored through HostMethod; GetAuthCookieMethod stores its
         * domain with the same spec.
         */
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), HostMethod.INSTANCE.get(bundle))
    }

    class GetInvalidCookiesAndDeleteAuthCookieMethod(val uid: PassportUidImpl) :
        ApiMethod(MethodName.GetInvalideCookiesAndDeleteAuthCookie, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    class GetLocationIdMethod(val uid: PassportUidImpl) : ApiMethod(MethodName.GetLocationId, UidArgument(uid)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle))
    }

    object GetFlagCredentialManagerForAutoLoginMethod : ApiMethod(MethodName.GetFlagCredentialManagerForAutoLogin)

    object GetSilentPushConfigMethod : ApiMethod(MethodName.GetSilentPushConfig)

    object GetSavedPushPayloadMethod : ApiMethod(MethodName.GetSavedPushPayload)

    class DeleteSavedPushPayloadMethod(val payloadId: String?) :
        ApiMethod(MethodName.DeleteSavedPushPayload, PushIdParamMethod(payloadId)) {
        constructor(bundle: Bundle) : this(PushIdKeyMethod.INSTANCE.get(bundle))
    }

    /** The one-time code a kept two-factor push ([payload], as GetSavedPushPayload gave it) stands for. */
    class GetPushCodeMethod(val payload: LegacyPushPayload) :
        ApiMethod(MethodName.GetPushCode, ParamMethod(PushPayloadHolderKeyMethod.INSTANCE, payload)) {
        /**
         * The payload is cast back to LegacyPushPayload; any other Parcelable under that key
         * throws ClassCastException.
         */
        constructor(bundle: Bundle) : this(PushPayloadHolderKeyMethod.INSTANCE.get(bundle) as LegacyPushPayload)
    } // GetPushCodeMethod

    /** The push platforms the host supports, by their names. */
    private object PushProvidersSpec : ArgumentSpec<List<PushProvider>> {
        override val key = "push-providers"
        /**
         * A missing list throws IllegalStateException through checkNotNull, and a name that
         * matches no PushProvider constant throws IllegalArgumentException from valueOf, so both
         * processes need the same enum constants.
         */
        override fun get(bundle: Bundle) =
            checkNotNull(bundle.getStringArrayList(key)) { "can't get required $key" }.map { PushProvider.valueOf(it) }
        /**
         * Providers travel as their enum names in a string array list, which keeps the list's
         * order and any duplicates.
         */
        override fun set(bundle: Bundle, value: List<PushProvider>) = bundle.putStringArrayList(key, ArrayList(value.map { it.name }))
    } // PushProvidersSpec

    /** The host tells which push platforms ([platforms]) it takes tokens from. */
    class ProvidePushProviderSupportedPlatformsMethod(val platforms: List<PushProvider>) :
        ApiMethod(MethodName.ProvidePushProviderSupportedPlatforms, ParamMethod(PushProvidersSpec, platforms)) {
        constructor(bundle: Bundle) : this(PushProvidersSpec.get(bundle))
    } // ProvidePushProviderSupportedPlatformsMethod

    /** Adds this device to the Plus devices of the account, for [service] of [brand]. */
    class TryAddPlusDeviceMethod(val uid: PassportUidImpl, val service: String, val brand: String) :
        ApiMethod(MethodName.TryAddPlusDevice, UidArgument(uid), ParamMethod(ServiceMethod.INSTANCE, service), AccountType(brand)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), ServiceMethod.INSTANCE.get(bundle), BrandMethod.INSTANCE.get(bundle))
    }

    /** Signs in with a one-time authorization [code], exchanged by the client pair [credentialsProvider] gives. */
    class AuthorizeByCodeMethod(val code: AuthorizationCode, val credentialsProvider: Credentials2) :
        ApiMethod(
            MethodName.AuthorizeByCode,
            ParamMethod(PassportCodeMethod.INSTANCE, code),
            ParamMethod(ClientCredentialProviderMethod.INSTANCE, credentialsProvider)
        ) {
        constructor(bundle: Bundle) : this(
            PassportCodeMethod.INSTANCE.get(bundle) as AuthorizationCode,
            ClientCredentialProviderMethod.INSTANCE.get(bundle) as Credentials2
        )
    } // AuthorizeByCodeMethod

    /** The stored account [uid] accepts the sign-in track [trackId] (a QR code another device shows). */
    class SendAuthToTrackMethod(val uid: PassportUidImpl, val trackId: String) :
        ApiMethod(MethodName.SendAuthToTrack, UidArgument(uid), ParamMethod(TrackIdStringMethod, trackId)) {
        /**
         * TrackIdStringMethod is used directly, not through INSTANCE. AuthByQrLinkMethod and
         * GetTrackPayloadMethod store their track id through the same spec.
         */
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), TrackIdStringMethod.get(bundle))
    } // SendAuthToTrackMethod

    /** Signs in the account of the web session [cookie]. */
    class AuthorizeByCookieMethod(val cookie: Cookie) :
        ApiMethod(MethodName.AuthorizeByCookie, ParamMethod(PassportCookieMethod.INSTANCE, cookie)) {
        constructor(bundle: Bundle) : this(PassportCookieMethod.INSTANCE.get(bundle) as Cookie)
    } // AuthorizeByCookieMethod

    /** A one-time authorization code of the account of the web session [cookie]. */
    class GetCodeByCookieMethod(val cookie: Cookie) :
        ApiMethod(MethodName.GetCodeByCookie, ParamMethod(PassportCookieMethod.INSTANCE, cookie)) {
        /**
         * Packs the cookie with the same spec as AuthorizeByCookieMethod; only the method name
         * differs.
         */
        constructor(bundle: Bundle) : this(PassportCookieMethod.INSTANCE.get(bundle) as Cookie)
    } // GetCodeByCookieMethod

    /** The kind of the track a QR link carries, by its name. */
    private object TrackTypeSpec : ArgumentSpec<TrackRequest.TrackType> {
        override val key = "track-type"
        /**
         * A missing type name throws IllegalStateException, and a name that is not a TrackType
         * constant throws IllegalArgumentException.
         */
        override fun get(bundle: Bundle) = TrackRequest.TrackType.valueOf(checkNotNull(bundle.getString(key)) { "can't get required $key" })
        override fun set(bundle: Bundle, value: TrackRequest.TrackType) = bundle.putString(key, value.name)
    } // TrackTypeSpec

    /** Signs in along the track [trackId] of a QR link of [environment], once an account has accepted it. */
    class AuthByQrLinkMethod(val environment: Environment, val trackId: String, val type: TrackRequest.TrackType) :
        ApiMethod(
            MethodName.AuthByQrLink,
            ParamMethod(PassportEnvironmentMethod.INSTANCE, environment),
            ParamMethod(TrackIdStringMethod, trackId),
            ParamMethod(TrackTypeSpec, type)
        ) {
        /**
         * Rebuilt in the order written; the type comes back from its enum name through
         * TrackTypeSpec.
         */
        constructor(bundle: Bundle) : this(
            PassportEnvironmentMethod.INSTANCE.get(bundle) as Environment,
            TrackIdStringMethod.get(bundle),
            TrackTypeSpec.get(bundle)
        )
    } // AuthByQrLinkMethod

    /** The backend's sign-in reply as raw JSON, handed to the SDK by the host. */
    private object RawJsonSpec : StringMethod("raw-json")

    /** Signs in the account of a sign-in reply [rawJson] the host got from the backend of [environment]. */
    class AuthorizeByRawJsonMethod(val environment: Environment, val rawJson: String) :
        ApiMethod(
            MethodName.AuthorizeByRawJson,
            ParamMethod(PassportEnvironmentMethod.INSTANCE, environment),
            ParamMethod(RawJsonSpec, rawJson)
        ) {
        /**
         * The raw JSON stays the string the host gave; nothing here parses it.
         */
        constructor(bundle: Bundle) : this(PassportEnvironmentMethod.INSTANCE.get(bundle) as Environment, RawJsonSpec.get(bundle))
    } // AuthorizeByRawJsonMethod

    /** The push platform a token belongs to, by its name. */
    private object PushProviderSpec : ArgumentSpec<PushProvider> {
        override val key = "push-provider"
        /**
         * Same rules as PushProvidersSpec, applied to a single value: a missing name throws
         * IllegalStateException and an unknown name throws IllegalArgumentException.
         */
        override fun get(bundle: Bundle) = PushProvider.valueOf(checkNotNull(bundle.getString(key)) { "can't get required $key" })
        override fun set(bundle: Bundle, value: PushProvider) = bundle.putString(key, value.name)
    }

    private object TurboAppIdSpec : KeyMethod("turbo-app-id")

    private object ExperimentsSpec : PushDataKeyMethod2("experiments")

    /** The host's new push token of [platform] (null: it has none now). */
    class OnNewPushTokenMethod(val platform: PushProvider, val pushToken: String?) :
        ApiMethod(MethodName.OnNewPushToken, ParamMethod(PushProviderSpec, platform), TokenValueParamMethod(pushToken)) {
        /**
         * The platform and the token use separate specs. The token shares its nullable spec pair
         * with DropTokenMethod.
         */
        constructor(bundle: Bundle) : this(PushProviderSpec.get(bundle), TokenValueKeyMethod.INSTANCE.get(bundle))
    }

    /** Lets the sign-in waiting in [trackId] (shown on another device) go on with the account [uid]. */
    class AcceptAuthInTrackMethod(val uid: PassportUidImpl, val trackId: TrackId) :
        ApiMethod(MethodName.AcceptAuthInTrack, UidArgument(uid), TrackIdRequest(trackId)) {
        /**
         * The track id read through TrackIdMethod is cast to TrackId.
         */
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), TrackIdMethod.INSTANCE.get(bundle) as TrackId)
    }

    class GetTurboAppUserInfoMethod(val uid: PassportUidImpl, val turboAppId: String) :
        ApiMethod(MethodName.GetTurboAppUserInfo, UidArgument(uid), ParamMethod(TurboAppIdSpec, turboAppId)) {
        /**
         * checkNotNull makes a Bundle without the turbo app id throw IllegalStateException, with
         * the message used by the other required specs.
         */
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), checkNotNull(TurboAppIdSpec.get(bundle)) { "can't get required turbo-app-id" })
    }

    /** [experiments]: experiment values by flag key, set over the received ones (a null value drops the override). */
    class OverrideExperimentsMethod(val experiments: Map<String, String?>) :
        ApiMethod(MethodName.OverrideExperiments, ParamMethod(ExperimentsSpec, bundleOf(*experiments.toList().toTypedArray()))) {
        /**
         * Packing turns the map into pairs for bundleOf, so each key becomes a Bundle key and a
         * null value goes in as a null string. Reading walks keySet and takes getString for each
         * key, so a map of a to "1" and b to null comes back with the same two entries. The order
         * of the keys is not kept.
         */
        constructor(bundle: Bundle) : this(ExperimentsSpec.get(bundle).let { values -> values.keySet().associateWith { values.getString(it) } })
    }

    /** [profile]: the changed person profile of the account. */
    class UpdatePersonProfileMethod(val uid: PassportUidImpl, val profile: Parcelable) :
        ApiMethod(MethodName.UpdatePersonProfile, UidArgument(uid), ParamMethod(PersonProfileMethod.INSTANCE, profile)) {
        /**
         * The profile stays a plain Parcelable on both sides; its concrete type is not checked
         * here.
         */
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), PersonProfileMethod.INSTANCE.get(bundle))
    }

    // Auth cookies, track payloads and signed-in urls (their performers: GetAuthCookiePerformer,
    // TracksPerformer, GetAuthorizationUrlPerformer).

    /** The stored auth cookie of the account for [domain]. */
    class GetAuthCookieMethod(val uid: PassportUidImpl, val domain: String) :
        ApiMethod(MethodName.GetAuthCookie, UidArgument(uid), ParamMethod(HostMethod.INSTANCE, domain)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), HostMethod.INSTANCE.get(bundle))
    }

    /** The payload of the backend track [trackId], read with the account's master token. */
    class GetTrackPayloadMethod(val uid: PassportUidImpl, val trackId: String) :
        ApiMethod(MethodName.GetTrackPayload, UidArgument(uid), ParamMethod(TrackIdStringMethod, trackId)) {
        constructor(bundle: Bundle) : this(UidSpec.get(bundle), TrackIdStringMethod.get(bundle))
    }

    /** A url that opens [AuthorizationUrlProperties.returnUrl] signed in as its account. */
    class GetAuthorizationUrlMethod(val properties: AuthorizationUrlProperties) :
        ApiMethod(MethodName.GetAuthorizationUrl, ParamMethod(AuthorizationUrlPropertiesMethod.INSTANCE, properties)) {
        /**
         * The properties travel as one object and are cast back to AuthorizationUrlProperties.
         */
        constructor(bundle: Bundle) : this(AuthorizationUrlPropertiesMethod.INSTANCE.get(bundle) as AuthorizationUrlProperties)
    }

    /** Whether the accounts [uid] and [otherUid] are linked (they travel as a pair, in order). */
    class GetLinkageStateMethod(val uid: PassportUidImpl, val otherUid: PassportUidImpl) :
        ApiMethod(MethodName.GetLinkageState, ParamMethod(UidsListMethod.INSTANCE, listOf(uid, otherUid))) {
        /**
         * Reads the pair with the same list spec it was written with, casts each element to
         * PassportUidImpl, and hands the list to the private constructor.
         */
        constructor(bundle: Bundle) : this(UidsListMethod.INSTANCE.get(bundle).map { it as PassportUidImpl })

        /**
         * Splits the list by position: a list of u1 and u2 gives uid u1 and otherUid u2. A list
         * with fewer than two uids throws IndexOutOfBoundsException, and any uid after the second
         * is dropped.
         */
        private constructor(uidPair: List<PassportUidImpl>) : this(uidPair[0], uidPair[1])
    }

    /** A url that opens [UserIdProperties.url] as its account (GetUserIdUrlPerformer). */
    class GetUserIdUrlMethod(val properties: UserIdProperties) :
        ApiMethod(MethodName.GetUserIdUrl, ParamMethod(UserIdPropertiesMethod.INSTANCE, properties)) {
        constructor(bundle: Bundle) : this(UserIdPropertiesMethod.INSTANCE.get(bundle) as UserIdProperties)
    }

    /** The magic link's id as a plain string. */
    private object MagicIdSpec : StringMethod("magic_id")

    /** The track a magic link [magicId] in [environment] signed in on; [from]: what asks for it. */
    class GetTrackFromMagicMethod(val environment: Environment, val magicId: String, val from: String) :
        ApiMethod(
            MethodName.GetTrackFromMagic,
            ParamMethod(PassportEnvironmentMethod.INSTANCE, environment),
            ParamMethod(MagicIdSpec, magicId),
            ParamMethod(FromValueKeyMethod.INSTANCE, from)
        ) {
        /**
         * Read back in the order written. The magic id uses MagicIdSpec, and from shares
         * FromValueKeyMethod with OnPushMessageReceivedMethod.
         */
        constructor(bundle: Bundle) : this(
            PassportEnvironmentMethod.INSTANCE.get(bundle) as Environment,
            MagicIdSpec.get(bundle),
            FromValueKeyMethod.INSTANCE.get(bundle)
        )
    }

    /** Updates the host's account properties and extras the SDK holds (a null part stays). */
    class UpdatePropertiesMethod(val params: AccountStateParams) :
        ApiMethod(MethodName.UpdateProperties, ParamMethod(UpdateablePropertiesMethod.INSTANCE, params)) {
        /**
         * The parameters travel as one object and are cast back to AccountStateParams.
         */
        constructor(bundle: Bundle) : this(UpdateablePropertiesMethod.INSTANCE.get(bundle) as AccountStateParams)
    } // UpdatePropertiesMethod

    /**
     * Both processes have to agree on these keys, because the Bundle that resultToBundle builds is
     * what crosses between them.
     */
    companion object {
        /** Where [resultToBundle] puts a performer's value. */
        const val KEY_RESULT = "result"

        /** Where [resultToBundle] puts a failure (as IpcResponse does). */
        const val KEY_EXCEPTION = "exception"

        /**
         * Rebuilds a method from the Bundle its arguments came in. A missing required argument
         * throws IllegalStateException; a method name without a method here throws as well.
         */
        fun fromBundle(name: MethodName, bundle: Bundle): ApiMethod = when (name) {
            // Objects are returned as they are. Every other branch passes the whole Bundle to the
            // Bundle constructor of its subclass. A new subclass needs its own branch here;
            // otherwise its name falls through to the final else and throws.
            MethodName.Echo -> EchoMethod
            MethodName.GetAvailableAccounts -> GetAvailableAccountsMethod(bundle)
            MethodName.GetAccountsList -> GetAccountsListMethod(bundle)
            MethodName.GetAccountByUid -> GetAccountByUidMethod(bundle)
            MethodName.GetAccountByName -> GetAccountByNameMethod(bundle)
            MethodName.GetAccountByMachineReadableLogin -> GetAccountByMachineReadableLoginMethod(bundle)
            MethodName.GetUidByNormalizedLogin -> GetUidByNormalizedLoginMethod(bundle)
            MethodName.GetCurrentAccount -> GetCurrentAccountMethod
            MethodName.SetCurrentAccount -> SetCurrentAccountMethod(bundle)
            MethodName.GetToken -> GetTokenMethod(bundle)
            MethodName.DropAllTokensByUid -> DropAllTokensByUidMethod(bundle)
            MethodName.DropToken -> DropTokenMethod(bundle)
            MethodName.StashValue -> StashValueMethod(bundle)
            MethodName.StashValueBatch -> StashValueBatchMethod(bundle)
            MethodName.GetChildCodeByUidParent -> GetChildCodeByUidParentMethod(bundle)
            MethodName.GetCodeByUid -> GetCodeByUidMethod(bundle)
            MethodName.TryAutoLogin -> TryAutoLoginMethod(bundle)
            MethodName.Logout -> LogoutMethod(bundle)
            MethodName.IsAutoLoginDisabled -> IsAutoLoginDisabledMethod(bundle)
            MethodName.SetAutoLoginDisabled -> SetAutoLoginDisabledMethod(bundle)
            MethodName.GetLinkageCandidate -> GetLinkageCandidateMethod(bundle)
            MethodName.PerformLinkageForce -> PerformLinkageForceMethod(bundle)
            MethodName.CorruptMasterToken -> CorruptMasterTokenMethod(bundle)
            MethodName.DowngradeAccount -> DowngradeAccountMethod(bundle)
            MethodName.RemoveLegacyExtraDataUid -> RemoveLegacyExtraDataUidMethod(bundle)
            MethodName.RemoveAccount -> RemoveAccountMethod(bundle)
            MethodName.OnPushMessageReceived -> OnPushMessageReceivedMethod(bundle)
            MethodName.GetDebugJSon -> GetDebugJsonMethod
            MethodName.AuthorizeByUserCredentials -> AuthorizeByUserCredentialsMethod(bundle)
            MethodName.IsAutoLoginFromCredentialManagerDisabled -> IsAutoLoginFromCredentialManagerDisabledMethod
            MethodName.SetAutoLoginFromCredentialManagerDisabled -> SetAutoLoginFromCredentialManagerDisabledMethod(bundle)
            MethodName.GetPersonProfile -> GetPersonProfileMethod(bundle)
            MethodName.UpdateAvatar -> UpdateAvatarMethod(bundle)
            MethodName.AddAccount -> AddAccountMethod(bundle)
            MethodName.GetDeviceCode -> GetDeviceCodeMethod(bundle)
            MethodName.AcceptDeviceAuthorization -> AcceptDeviceAuthorizationMethod(bundle)
            MethodName.AuthorizeByDeviceCode -> AuthorizeByDeviceCodeMethod(bundle)
            MethodName.PerformSync -> PerformSyncMethod(bundle)
            MethodName.AuthorizeByTrackId -> AuthorizeByTrackIdMethod(bundle)
            MethodName.GetAccountManagementUrl -> GetAccountManagementUrlMethod(bundle)
            MethodName.GetAnonymizedUserInfo -> GetAnonymizedUserInfoMethod(bundle)
            MethodName.GetAccountUpgradeStatus -> GetAccountUpgradeStatusMethod(bundle)
            MethodName.OnAccountUpgradeDeclined -> OnAccountUpgradeDeclinedMethod(bundle)
            MethodName.UploadDiary -> UploadDiaryMethod
            MethodName.IsMasterTokenValid -> IsMasterTokenValidMethod(bundle)
            MethodName.GetQrLink -> GetQrLinkMethod(bundle)
            MethodName.UpdateAuthCookie -> UpdateAuthCookieMethod(bundle)
            MethodName.GetInvalideCookiesAndDeleteAuthCookie -> GetInvalidCookiesAndDeleteAuthCookieMethod(bundle)
            MethodName.GetLocationId -> GetLocationIdMethod(bundle)
            MethodName.GetFlagCredentialManagerForAutoLogin -> GetFlagCredentialManagerForAutoLoginMethod
            MethodName.GetSilentPushConfig -> GetSilentPushConfigMethod
            MethodName.GetSavedPushPayload -> GetSavedPushPayloadMethod
            MethodName.DeleteSavedPushPayload -> DeleteSavedPushPayloadMethod(bundle)
            MethodName.GetPushCode -> GetPushCodeMethod(bundle)
            MethodName.ProvidePushProviderSupportedPlatforms -> ProvidePushProviderSupportedPlatformsMethod(bundle)
            MethodName.TryAddPlusDevice -> TryAddPlusDeviceMethod(bundle)
            MethodName.AuthorizeByCode -> AuthorizeByCodeMethod(bundle)
            MethodName.SendAuthToTrack -> SendAuthToTrackMethod(bundle)
            MethodName.AuthorizeByCookie -> AuthorizeByCookieMethod(bundle)
            MethodName.GetCodeByCookie -> GetCodeByCookieMethod(bundle)
            MethodName.AuthByQrLink -> AuthByQrLinkMethod(bundle)
            MethodName.AuthorizeByRawJson -> AuthorizeByRawJsonMethod(bundle)
            MethodName.OnNewPushToken -> OnNewPushTokenMethod(bundle)
            MethodName.AcceptAuthInTrack -> AcceptAuthInTrackMethod(bundle)
            MethodName.GetTurboAppUserInfo -> GetTurboAppUserInfoMethod(bundle)
            MethodName.OverrideExperiments -> OverrideExperimentsMethod(bundle)
            MethodName.UpdatePersonProfile -> UpdatePersonProfileMethod(bundle)
            MethodName.GetAuthCookie -> GetAuthCookieMethod(bundle)
            MethodName.GetTrackPayload -> GetTrackPayloadMethod(bundle)
            MethodName.GetAuthorizationUrl -> GetAuthorizationUrlMethod(bundle)
            MethodName.GetLinkageState -> GetLinkageStateMethod(bundle)
            MethodName.GetTrackFromMagic -> GetTrackFromMagicMethod(bundle)
            MethodName.GetUserIdUrl -> GetUserIdUrlMethod(bundle)
            MethodName.UpdateProperties -> UpdatePropertiesMethod(bundle)
            else -> throw IllegalArgumentException("No method $name in this build")
        }
    }
}
