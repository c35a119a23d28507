/*
 * Holds the single current session as a nullable state flow and announces its life cycle through
 * three publish subjects. `open` builds a `SessionInfo`, either from a passport uid or from a
 * token and uid the caller supplies. `update` and `safeUpdate` replace it, and `close` clears it.
 * A mutex makes `open` and `close` check `isOpen` and write the new value as one step. Opening
 * also asks the metrics library for a device id and uuid, which arrive later by callback into two
 * state flows that start as null.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import android.content.Context
import com.yandex.metrica.IIdentifierCallback
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportUid
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.yandex.pluskids.mobile.unity.payment_core.log
import rx.Observable
import rx.Single
import rx.subjects.PublishSubject

internal class SessionManagerImpl(
    private val context: Context,
    private val passportApi: PassportApi,
    private val userProfile: UserProfile,
    private val secret: String,
) : SessionManager {
    /**
     * Null means no session is open. Every `isOpen` check and the `info` getter read this value,
     * and only `open`, `update` and `close` write it.
     */
    private val _sessionInfoStateFlow = MutableStateFlow<SessionInfo?>(null)
    override val sessionInfoStateFlow: StateFlow<SessionInfo?> = _sessionInfoStateFlow.asStateFlow()

    /**
     * Stays null until the metrics callback delivers a device id. A later callback whose map lacks
     * the key sets it back to null, and a failed request leaves it unchanged.
     */
    private val _yandexMetricaDeviceIdFlow = MutableStateFlow<String?>(null)
    override val yandexMetricaDeviceIdFlow: StateFlow<String?> = _yandexMetricaDeviceIdFlow

    private val _yandexMetricaUuidFlow = MutableStateFlow<String?>(null)
    override val yandexMetricaUuidFlow: StateFlow<String?> = _yandexMetricaUuidFlow

    /**
     * Publish subjects reach only current subscribers, so a listener added after `open` has to
     * read `sessionInfoStateFlow` for the present session.
     */
    private val onSessionOpenedSubject = PublishSubject.create<SessionInfo>()
    private val onSessionUpdateSubject = PublishSubject.create<SessionInfo>()
    /**
     * Carries the `fromApplication` flag from `close`; the public observable maps it away and
     * emits `Unit`.
     */
    private val onSessionClosedSubject = PublishSubject.create<Boolean>()

    override val onSessionOpenedObservable: Observable<SessionInfo> get() = onSessionOpenedSubject.asObservable()
    override val onSessionUpdateObservable: Observable<SessionInfo> get() = onSessionUpdateSubject.asObservable()
    override val onSessionClosedObservable: Observable<Unit> get() = onSessionClosedSubject.asObservable().map { }

    /**
     * Example: reading `info` before `open` or after `close` logs an error and throws
     * `IllegalStateException` rather than returning null.
     */
    override val info: SessionInfo get() = sessionInfoStateFlow.value ?: run {
        // Если упали тут, значит не правильно используем информацию о сессии
        val message = "info: session must be opened"
        val exception = IllegalStateException(message)
        log(Logger.Priority.ERROR, TAG) { message }
        throw exception
    }
    override val isOpen get() = sessionInfoStateFlow.value != null
    /**
     * The mutex is held for the whole of `open` as well as `close`, so this also reports false
     * while an `open` is running.
     */
    override val isOpenAndNotClosing get() = !mutex.isLocked && isOpen

    /**
     * Guards only `open` and `close`. `update` synchronizes on the object monitor instead and does
     * not take this lock.
     */
    private val mutex = Mutex()

    /**
     * Builds a `SessionInfo` from values the caller already has, with no passport requests; used
     * by the token-based `open`.
     */
    private suspend fun createSessionInfo(
        token: String,
        uidValue: Long,
        isYandexoid: Boolean,
    ) = coroutineScope {
        SessionInfo(
            profile = userProfile,
            passportUid = uidValue,
            passportToken = token,
            secret = secret,
            isYandexoid = isYandexoid,
        )
    }

    /**
     * The `return` inside `withLock` leaves `open` with the lock released, so an existing session
     * is kept and no opened event is emitted.
     */
    override suspend fun open(passportUid: PassportUid) {
        mutex.withLock {
            if (isOpen) {
                log(Logger.Priority.INFO, TAG) { "session is already open" }
                return
            }

            setupTokenUpdateListener()
            requestInternalMetricaIdentifiers()

            log(Logger.Priority.INFO, TAG) { "open(): run open" }

            // A passport failure is thrown here, before the state flow is written, so a failed
            // `open` leaves the session closed and propagates the exception.
            val sessionInfo = createSessionInfo(passportUid)
            log(Logger.Priority.DEBUG, TAG) { "open: sessionInfo is created sessionInfo = $sessionInfo" }
            _sessionInfoStateFlow.value = sessionInfo
            onSessionOpenedSubject.onNext(sessionInfo)

            log(Logger.Priority.INFO, TAG) { "open(): session opened successfully" }
        }
    }

    private suspend fun createSessionInfo(passportUid: PassportUid) = coroutineScope {
        // `getOrThrow` turns a failed token request into an exception that leaves this scope.
        val token = passportApi.getToken(passportUid).getOrThrow().value
        // The account fetch runs as a child of `coroutineScope`. If it fails, the scope fails and
        // no `SessionInfo` is built.
        val isYandexoid = async { passportApi.fetchAccount(passportUid).getOrThrow().isYandexoid }

        SessionInfo(
            profile = userProfile,
            passportUid = passportUid.value,
            passportToken = token,
            secret = secret,
            isYandexoid = isYandexoid.await(),
        )
    }

    /**
     * Opens from a token and uid the caller already knows, skipping the passport requests. It uses
     * the same lock, early return and write-then-emit order as the uid-based `open`.
     */
    suspend fun open(token: String, uidValue: Long, isYandexoid: Boolean) {
        mutex.withLock {
            if (isOpen) {
                log(Logger.Priority.INFO, TAG) { "session is already open" }
                return
            }

            setupTokenUpdateListener()
            requestInternalMetricaIdentifiers()

            log(Logger.Priority.INFO, TAG) { "open(): run open" }
            val sessionInfo = createSessionInfo(token, uidValue, isYandexoid)
            log(Logger.Priority.DEBUG, TAG) { "open: sessionInfo is created sessionInfo = $sessionInfo" }
            _sessionInfoStateFlow.value = sessionInfo
            onSessionOpenedSubject.onNext(sessionInfo)
            log(Logger.Priority.INFO, TAG) { "open(): session opened successfully" }
        }
    }

    /**
     * The identifiers arrive asynchronously, so both flows may still be null right after `open`
     * returns.
     */
    private fun requestInternalMetricaIdentifiers() {
        YandexMetricaInternal.requestStartupIdentifiers(
            context,
            object : IIdentifierCallback {
                override fun onReceive(resMap: Map<String?, String?>?) {
                    val deviceId = resMap?.get("yandex_mobile_metrica_device_id")
                    val uuid = resMap?.get("yandex_mobile_metrica_uuid")

                    log(Logger.Priority.DEBUG, TAG) { "appMetricaUuid=$uuid" }
                    log(Logger.Priority.DEBUG, TAG) { "appMetricaDeviceID=$deviceId" }

                    _yandexMetricaDeviceIdFlow.value = deviceId
                    _yandexMetricaUuidFlow.value = uuid
                }

                // An error is only logged; both flows keep their previous values.
                override fun onRequestError(reason: IIdentifierCallback.Reason) {
                    log(Logger.Priority.DEBUG, TAG) { "requestYandexMetricaStartupIdentifiers: error, reason $reason" }
                }
            },
            "yandex_mobile_metrica_uuid", "yandex_mobile_metrica_device_id"
        )
    }

    private fun Map<String, String>.setupPushTokensFromMap() {
    }

    private fun setupTokenUpdateListener() {
    }

    /**
     * Closing when nothing is open leaves `withLock` without emitting. Otherwise the value is
     * cleared before the closed event, so subscribers already see `isOpen` as false.
     */
    override suspend fun close(fromApplication: Boolean) {
        mutex.withLock {
            if (!isOpen) {
                log(Logger.Priority.INFO, TAG) { "close(): session is already closed" }
                return@withLock
            }

            log(Logger.Priority.INFO, TAG) { "close(): run close" }
            _sessionInfoStateFlow.value = null
            onSessionClosedSubject.onNext(fromApplication)

            log(Logger.Priority.INFO, TAG) { "close(): session was successfully closed" }
        }
    }

    /**
     * Applies the caller's function to the current session, stores the result, then emits it as an
     * update. `checkNotNull` throws `IllegalStateException` when no session is open, and the
     * function is never called.
     */
    @Synchronized
    override fun update(updateSessionFunc: (sessionInfo: SessionInfo) -> SessionInfo) {
        // Если старого значения нет, то изменять нечего
        val oldSessionInfo = checkNotNull(sessionInfoStateFlow.value) { "update(): session must be opened" }
        val newSessionInfo = updateSessionFunc(oldSessionInfo)

        log(Logger.Priority.DEBUG, TAG) { "update(): updated sessionInfo = $newSessionInfo" }
        _sessionInfoStateFlow.value = newSessionInfo

        onSessionUpdateSubject.onNext(newSessionInfo)
    }

    /**
     * With a session present, it re-emits that session as an update. Without one, it only
     * re-requests the metrics identifiers and still returns true, leaving the session closed.
     */
    override fun tryToRestore(): Single<Boolean> {
        val sessionInfo = sessionInfoStateFlow.value
        if (sessionInfo != null) {
            onSessionUpdateSubject.onNext(sessionInfo)
            return Single.just(true)
        }

        setupTokenUpdateListener()
        requestInternalMetricaIdentifiers()
        return Single.just(true)
    }

    @Suppress("KotlinConstantConditions")
    fun safeUpdate(token: String, uidValue: Long) {
        if (isOpen) {
            // Example: with current uid 5 and `isYandexoid` true, `safeUpdate(t, 5)` keeps true,
            // while `safeUpdate(t, 7)` stores uid 7 with false.
            update {
                // Replaces the whole SessionInfo; isYandexoid is kept from the current session info
                // while the uid stays the same.
                SessionInfo(
                    profile = userProfile,
                    passportUid = uidValue,
                    passportToken = token,
                    secret = secret,
                    isYandexoid = it.passportUid == uidValue && it.isYandexoid,
                )
            }
        } else {
            log(
                "sessionManager.safeUpdate. " +
                    "" +
                    "can't update session, session is not opened!"
            )
        }
    }

    companion object {
        /**
         * Tag passed to every tagged log call in this class.
         */
        private const val TAG = "SessionManagerImpl"
    }

}
