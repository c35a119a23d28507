/*
 * Contract for the user session. Current state is offered as StateFlows, open, update and close
 * events as observables, and open, close and restore as calls. infoOrNull and passportUidOrNull
 * read info only while isOpen is true.
 */
package ru.yandex.pluskids.mobile.unity.payment_core.base

import rx.Observable
import rx.Single
import com.yandex.passport.api.PassportUid
import kotlinx.coroutines.flow.StateFlow

interface SessionManager {

    val sessionInfoStateFlow: StateFlow<SessionInfo?>

    val onSessionOpenedObservable: Observable<SessionInfo>

    val onSessionUpdateObservable: Observable<SessionInfo>

    val onSessionClosedObservable: Observable<Unit>

    val yandexMetricaUuidFlow: StateFlow<String?>

    val yandexMetricaDeviceIdFlow: StateFlow<String?>

    val info: SessionInfo

    val infoOrNull: SessionInfo?
        get() = if (isOpen) info else null

    /**
     * Reads info without checking isOpen, unlike passportUidOrNull. Both build the PassportUid
     * with the environment returned by PassportUtils.
     */
    val passportUid: PassportUid
        get() = PassportUid.create(PassportUtils.getPassportEnvironment(), info.passportUid)

    val passportUidOrNull: PassportUid?
        get() {
            return infoOrNull?.passportUid?.let { uid ->
                PassportUid.create(PassportUtils.getPassportEnvironment(), uid)
            }
        }

    val isOpen: Boolean

    val isOpenAndNotClosing: Boolean

    suspend fun open(
        passportUid: PassportUid
    )

    fun update(
        updateSessionFunc: (SessionInfo) -> SessionInfo
    )

    suspend fun close(
        fromApplication: Boolean = true
    )

    fun tryToRestore(): Single<Boolean>
}
