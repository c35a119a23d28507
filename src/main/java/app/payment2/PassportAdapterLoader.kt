/*
 * Loads the Passport adapter by reflection when the Passport library is present, and runs login
 * and token exchange through it. The factory probe runs once through a lazy value, and getAdapter
 * then builds a new adapter on each call, or returns null when Passport is absent. startLogin
 * starts an activity with request code 38215, and handleActivityResult reads the uid back only for
 * that code. requestToken then exchanges that uid for a token on a background executor, and
 * attachToken can hand the token to Passport.
 */
package app.payment2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.auth.AuthCredentialsProvider
import app.auth.AuthException
import app.auth.PassportAdapter
import app.payment8.PersonalInfo
import com.yandex.passport.api.ClientCredentials
import com.yandex.payment.sdk.passport.PassportAdapterFactory
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.PromiseUtils
import com.yandex.xplat.common.StorageException
import payment.AuthorizationError

object PassportAdapterLoader {

    /**
     * Evaluated at most once, and a null result is cached too, so an absent Passport is not probed
     * again.
     */
    private val lazyFactory = lazy { findAdapterFactory() }

    private fun findAdapterFactory(): (() -> PassportAdapter)? {
        try {
            // Touches the Passport API so that a host application without it fails here
            ClientCredentials.FACTORY
            val factory = PassportAdapterFactory::class.java
                .getConstructor()
                .newInstance()
            val method = PassportAdapterFactory::class.java.getMethod("create")
            // Only a create method whose return type is a PassportAdapter is accepted; any other
            // shape falls through to null.
            if (PassportAdapter::class.java.isAssignableFrom(method.returnType)) {
                // Each call of this lambda invokes create again on the same factory instance.
                return { method.invoke(factory) as PassportAdapter }
            }
        } catch (e: ReflectiveOperationException) {
            // The adapter factory is not available
        } catch (e: LinkageError) {
            // The Passport classes are not available
        }
        return null
    }

    fun getInstance(): PassportAdapterLoader = this

    private fun getLazyFactory(): (() -> PassportAdapter)? = lazyFactory.value

    fun getAdapter(): PassportAdapter? {
        val factory = getLazyFactory()
        return if (factory != null) factory() else null
    }

    /**
     * Yields the uid only for request code 38215 (the one startLogin uses), a RESULT_OK result and
     * non-null data; any other combination gives null.
     */
    fun handleActivityResult(passportAdapter: PassportAdapter, requestCode: Int, resultCode: Int, data: Intent?): Long? =
        if (requestCode == 38215 && resultCode == Activity.RESULT_OK && data != null) {
            passportAdapter.getUidFromIntent(data)
        } else {
            null
        }

    internal fun startLogin(
        context: FragmentActivity,
        passportAdapter: PassportAdapter,
        personalInfo: PersonalInfo,
        returnUrl: Boolean
    ) {
        context.startActivityForResult(
            passportAdapter.createLoginIntent(
                context,
                personalInfo.phone, personalInfo.email, personalInfo.firstName, personalInfo.lastName, returnUrl
            ),
            38215
        )
    }

    fun requestToken(
        context: Context,
        passportAdapter: PassportAdapter,
        uid: String,
        returnUrl: Boolean
    ): Promise<String?> {
        val invoker = passportAdapter.createTokenFetcher(context, returnUrl)

        // returnUrl picks the credentials here and is also passed to the token fetcher above, so
        // both follow the same flag.
        val credentials = if (returnUrl) {
            AuthCredentialsProvider.instance.withLogin()
        } else {
            AuthCredentialsProvider.instance.withoutLogin()
        }

        // The blocking exchange runs on the default executor, and its outcome settles the returned
        // promise.
        return PromiseUtils.promise(PromiseUtils.defaultExecutor()) { resolve, reject ->
            try {
                // A uid that is not a valid Long throws NumberFormatException here, and the last
                // catch turns it into a StorageException.
                resolve(invoker(uid.toLong(), credentials))
            } catch (e: NoSuchMethodError) {
                reject(
                    StorageException(
                        "Token exchange capabilities are missing in \"passport\". " +
                            "Please, make sure that your host application is configured " +
                            "with \"passport:7.17.0\" or any higher version",
                        e
                    )
                )
            } catch (c: AuthException) {
                // Passport auth failures become an OAuth exchange error, and a null message is
                // passed as an empty string.
                reject(AuthorizationError.oauthExchangeFailure(c.message.orEmpty()))
            } catch (e: Throwable) {
                // Any other throwable is wrapped, and its class name is used when it carries no
                // message.
                reject(StorageException(e.message ?: e.javaClass.name, e))
            }
        }
    }

    fun attachToken(context: Context, passportAdapter: PassportAdapter, token: String) {
        passportAdapter.loginWithToken(context, token)
    }
}
