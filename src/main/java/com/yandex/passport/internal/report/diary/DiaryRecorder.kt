/*
 * Records router navigations and API method calls into the diary in the background, but only while
 * the diaryEnabled flag resolves to true. Each public method launches a coroutine on the default
 * dispatcher, stores a DiaryRecord stamped with clock.now() through EntityRecorder, and passes the
 * matching arguments to ArgumentsRecorder only after that store reports success. When the flag is
 * off, nothing is launched and null is returned instead of a Job.
 */
package com.yandex.passport.internal.report.diary

import android.os.Bundle
import com.yandex.passport.common.Clock
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.internal.database.diary.DiaryRecord
import com.yandex.passport.internal.flags.Flags
import com.yandex.passport.internal.flags.FlagsManager
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.ui.router.RoadSign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Записывает события в дневник
 */
class DiaryRecorder(
    private val flagRepository: FlagsManager,
    private val clock: Clock,
    private val entityRecorder: EntityRecorder,
    private val argumentsRecorder: ArgumentsRecorder,
    coroutineDispatchers: CoroutineDispatchers
) {

    private val scope = CoroutineScope(coroutineDispatchers.defaultDispatcher)

    /**
     * The flag is resolved anew on every call, so a change takes effect on the next recording.
     */
    private val isDiaryEnabled: Boolean
        get() = flagRepository.resolveFlag<Boolean>(Flags.FlagKeys.diaryEnabled)

    fun recordRouterArguments(roadSign: RoadSign, bundle: Bundle, action: String?): Job? {
        return if (isDiaryEnabled) {
            scope.launch {
                // An explicit action overrides the RoadSign's own action, and the same value names
                // both the record and its arguments.
                val finalAction = action ?: roadSign.action
                val diaryRecord = DiaryRecord(
                    action = finalAction,
                    isAction = true,
                    msk = clock.now()
                )
                // Arguments are recorded only once the record itself was stored
                entityRecorder.record(diaryRecord).onSuccess {
                    argumentsRecorder.recordRoadSignArguments(finalAction, roadSign, bundle)
                }
            }
        } else null
    }

    fun recordMethod(method: ApiMethod): Job? {
        return if (isDiaryEnabled) {
            scope.launch {
                val diaryRecord = DiaryRecord(
                    action = method.methodName,
                    isAction = false,
                    msk = clock.now()
                )
                entityRecorder.record(diaryRecord).onSuccess {
                    argumentsRecorder.recordMethodArguments(method)
                }
            }
        } else null
    }
}
