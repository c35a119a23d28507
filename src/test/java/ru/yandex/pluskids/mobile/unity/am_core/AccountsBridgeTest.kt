/*
 * Drives the accounts bridge's top-level jobs (accounts, current account, token drop, login,
 * auto-login, logout, restart) from a Robolectric activity against a local sign-in service that
 * knows one client pair. Each test calls start() to initialise the SDK and the bridge, then either
 * signs a user in directly through the SDK or plays the user on the bridge's screens. call() waits
 * on the main looper alone, while screenJob() also advances the screens and runs the user's part
 * after the job has opened them. The letter prefixes and name-ascending order make a_, which needs
 * a bridge that is not yet initialised, run before every test that calls start().
 */
package ru.yandex.pluskids.mobile.unity.am_core

import android.app.Activity
import android.webkit.WebView
import com.unity3d.player.Screens
import com.yandex.passport.api.PassportUid
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.entities.AuthorizationCode
import com.yandex.passport.internal.impl.PassportImpl
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.methods.requester.request
import com.yandex.passport.internal.ui.challenge.delete.DeleteForeverActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import signin.DeletePage
import signin.SignInPage
import signin.startSignInService
import signin.stopSignInService
import testing.idleUntil

/** The accounts bridge's data jobs, called from an activity as the game's scripts call them. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AccountsBridgeTest {
    /**
     * A fresh service for each test instance, registering the client pair that start() later hands
     * to the SDK.
     */
    private val service = startSignInService {
        registerClient("game-id", "game-secret")
    }
    /**
     * setup() takes the activity through its lifecycle so the jobs can open screens from it.
     */
    private val player = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity = player.get()

    /** The system's part: the screens the jobs open, and the user's touches on them. */
    private val screens = Screens(player)

    /**
     * Stops the service after every test so the next instance can start its own.
     */
    @After
    fun stop() {
        stopSignInService(service)
    }

    /** Runs a bridge call and the main looper until its callback answers. */
    private fun <T> call(job: (AmCallback<T>) -> Unit): T {
        // Stays null until the callback fires; a job that answered with a null result would
        // therefore read as no answer.
        var answer: T? = null
        job(object : AmCallback<T> {
            override fun onComplete(result: T) {
                answer = result
            }
        })
        // Waits at most 20 seconds; the result of idleUntil is ignored, and a timeout surfaces
        // only through the checkNotNull below.
        idleUntil(20_000) { answer != null }
        return checkNotNull(answer) { "no answer" }
    }

    /** Runs the screens until [done] holds (the user's turn or the callback's answer). */
    private fun runUntil(done: () -> Boolean) =
        check(idleUntil(20_000, { screens.settle() }, done)) { "timed out on ${screens.top()}" }

    /** Starts a screen job; [user] plays the user's part on its screens, then the job's answer comes. */
    private fun <T> screenJob(job: (AmCallback<T>) -> Unit, user: () -> Unit = {}): T {
        var answer: T? = null
        job(object : AmCallback<T> {
            override fun onComplete(result: T) {
                answer = result
            }
        })
        // The user's part runs after the job has started, because it waits for and acts on the
        // screens the job opens.
        user()
        runUntil { answer != null }
        // runUntil has already failed with the top screen's name if no answer came, so the answer
        // is known to be non-null here.
        return answer!!
    }

    /** The user on the web sign-in page of the bouncer. */
    private fun signInOnThePage(login: String, password: String) {
        // Waits for the bouncer's web page, then submits the login form to the service; the
        // submission must be accepted.
        runUntil { screens.findView(WebView::class.java) != null }
        assertTrue(SignInPage.submit(screens.findView(WebView::class.java)!!, service, login, password))
    }

    /** The user presses the control showing [text] once it is on the screen. */
    private fun tap(text: String) = runUntil { screens.tap(text) }

    /** The game's start: the SDK with the game's client pair, then the bridge. */
    private fun start() {
        // Initialises the SDK with the same client pair the service registered, then the bridge
        // itself.
        PassportInitializer.init(activity, true, "game-id", "game-secret")
        init(true)
    }

    /** A user signs in at the service; the SDK exchanges the code and stores the account (the screens' path). */
    private fun signIn(login: String): PassportUid {
        // Bypasses the screens: the cast reaches the SDK's method requester, which exchanges the
        // code the service issues for [login]; getOrThrow fails the test if authorisation fails.
        val api = PassportInitializer.passportApi as PassportImpl
        val code = AuthorizationCode(service.signIn(login), Environment.PRODUCTION)
        return api.methodRequester.request<com.yandex.passport.api.PassportAccount>(
            ApiMethod.AuthorizeByCodeMethod(code, Credentials2.Default)
        ).getOrThrow().uid
    }

    @Test
    fun a_beforeInitEachJobAnswersThatTheBridgeIsNotInitialized() {
        // Before start() every job answers at once with success false and the same message; login
        // and auto-login report uid 0.
        assertEquals(AccountsResult(false, null, "bridge is not initialized"), call { getAccounts(activity, it) })
        assertEquals(CurrentAccountResult(false, null, null, "bridge is not initialized"), call { getCurrentAccount(activity, it) })
        assertEquals(DropTokenResult(false, "bridge is not initialized"), call { dropToken(activity, it) })
        assertEquals(LoginResult(false, 0, null, "bridge is not initialized"), call { login(activity, it) })
        assertEquals(AutoLoginResult(false, 0, null, "bridge is not initialized"), call { autoLogin(activity, it) })
        assertEquals(LogoutResult(false, "bridge is not initialized"), call { logout(activity, it) })
    }

    @Test
    fun b_accountsGivesTheSignedInAccounts() {
        start()
        val uid = signIn("alice")

        val result = call<AccountsResult> { getAccounts(activity, it) }

        assertTrue(result.success)
        // The list holds exactly the one account signed in above.
        assertEquals(listOf(uid.value), result.passports!!.map { it.uid.value })
    }

    @Test
    fun c_currentGivesTheCurrentAccountAndAClientTokenThatDropTokenRevokes() {
        start()
        val uid = signIn("bob")
        // Makes the signed-in account current inside runBlocking, so getCurrentAccount has an
        // account to report.
        runBlocking { PassportInitializer.passportApi!!.loginUser(uid).getOrThrow() }

        val current = call<CurrentAccountResult> { getCurrentAccount(activity, it) }
        assertTrue(current.success)
        assertEquals(uid.value, current.passport!!.uid.value)
        assertNotNull(current.token)
        // A second call gives the same token, so the token is stable until it is dropped.
        assertEquals(current.token, call<CurrentAccountResult> { getCurrentAccount(activity, it) }.token)

        assertEquals(DropTokenResult(true, null), call { dropToken(activity, it) })

        // After dropToken, the next current-account call comes back with a different token.
        assertNotEquals(current.token, call<CurrentAccountResult> { getCurrentAccount(activity, it) }.token)
    }

    @Test
    fun d_loginOnTheWebPageSignsInAndTheAccountsListIt() {
        start()

        // login opens the web page, and the user signs in there as carol.
        val result = screenJob<LoginResult>({ login(activity, it) }) { signInOnThePage("carol", "secret") }

        assertTrue(result.success)
        assertNotNull(result.token)
        // The login's uid is the only account listed and is also the current one.
        assertEquals(listOf(result.uid), call<AccountsResult> { getAccounts(activity, it) }.passports!!.map { it.uid.value })
        assertEquals(result.uid, call<CurrentAccountResult> { getCurrentAccount(activity, it) }.passport!!.uid.value)
    }

    @Test
    fun e_aCancelledLoginAnswersCancelled() {
        start()

        // Tapping Cancel on the login screens makes the job answer with the result's name as its
        // message.
        val result = screenJob<LoginResult>({ login(activity, it) }) { tap("Cancel") }

        assertEquals(LoginResult(false, 0, null, "PassportAuthorizationResult.Cancelled"), result)
    }

    @Test
    fun f_autologinWithoutAnAccountFailsAndWithOneShowsTheSignedInDialog() {
        start()
        // With no account stored, auto-login fails with no user action needed.
        assertFalse(screenJob<AutoLoginResult>({ autoLogin(activity, it) }).success)
        val uid = screenJob<LoginResult>({ login(activity, it) }) { signInOnThePage("dave", "secret") }.uid

        // With dave signed in, auto-login shows a dialog; Close dismisses it and the job answers
        // with dave's uid and a token.
        val result = screenJob<AutoLoginResult>({ autoLogin(activity, it) }) { tap("Close") }

        assertTrue(result.success)
        assertEquals(uid, result.uid)
        assertNotNull(result.token)
    }

    @Test
    fun g_logoutLogsTheCurrentAccountOutAndThenHasNoAccount() {
        start()
        screenJob<LoginResult>({ login(activity, it) }) { signInOnThePage("erin", "secret") }

        // Choosing "Log out of this app" answers success with an empty message.
        assertEquals(LogoutResult(true, ""), screenJob<LogoutResult>({ logout(activity, it) }) { tap("Log out of this app") })

        assertNull(call<CurrentAccountResult> { getCurrentAccount(activity, it) }.passport)
        // With no current account, a second logout answers "no_account" without showing any
        // choice.
        assertEquals(LogoutResult(false, "no_account"), screenJob<LogoutResult>({ logout(activity, it) }))
    }

    @Test
    fun h_restartIssuesThePendingLoginAgainWithItsCallback() {
        start()
        val answers = mutableListOf<LoginResult>()
        login(activity, object : AmCallback<LoginResult> {
            override fun onComplete(result: LoginResult) {
                answers += result
            }
        })
        runUntil { screens.findView(WebView::class.java) != null }
        // Keeps the first page so the wait below can require a different screen object.
        val firstPage = screens.top()

        restartPendingAction(activity)
        // The restart must open a new web page (an identity check against firstPage) rather than
        // reuse the first one.
        runUntil { screens.top() !== firstPage && screens.findView(WebView::class.java) != null }
        signInOnThePage("frank", "secret")
        runUntil { answers.isNotEmpty() }

        // single() requires that the original callback got exactly one answer, from the restarted
        // login.
        assertTrue(answers.single().success)
    }

    @Test
    fun i_aCancelledLogoutKeepsTheAccountAndLogoutOfAllAppsRemovesIt() {
        start()
        screenJob<LoginResult>({ login(activity, it) }) { signInOnThePage("grace", "secret") }

        // A cancelled logout answers with the cancel result's name and leaves the account current.
        assertEquals(LogoutResult(false, "PassportLogoutResult.Cancelled"), screenJob<LogoutResult>({ logout(activity, it) }) { tap("Cancel") })
        assertNotNull(call<CurrentAccountResult> { getCurrentAccount(activity, it) }.passport)

        // "Log out of all apps" succeeds and empties the accounts list.
        assertEquals(LogoutResult(true, ""), screenJob<LogoutResult>({ logout(activity, it) }) { tap("Log out of all apps") })
        assertEquals(emptyList<Long>(), call<AccountsResult> { getAccounts(activity, it) }.passports!!.map { it.uid.value })
    }

    @Test
    fun j_deletingTheAccountFromTheLogoutChoiceRemovesItAfterTheServicesPage() {
        start()
        screenJob<LoginResult>({ login(activity, it) }) { signInOnThePage("heidi", "secret") }

        val result = screenJob<LogoutResult>({ logout(activity, it) }) {
            tap("Delete account")
            // Deletion goes through DeleteForeverActivity's web page, which must be on top before
            // the user confirms there.
            runUntil { screens.top() is DeleteForeverActivity && screens.findView(WebView::class.java) != null }
            DeletePage.confirm(screens.findView(WebView::class.java)!!, service)
        }

        assertEquals(LogoutResult(true, ""), result)
        assertEquals(emptyList<Long>(), call<AccountsResult> { getAccounts(activity, it) }.passports!!.map { it.uid.value })
    }
}
