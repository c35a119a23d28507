package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.methods.MethodRegistry
import com.yandex.passport.internal.report.diary.DiaryUploader

class UploadDiaryPerformer(
    private val diaryUploader: DiaryUploader
) : MethodPerformer2 {
    override fun perform(method: MethodRegistry): Result<Unit> {
        method as MethodRegistry.UploadDiaryMethod
        return uploadDiary(method)
    }

    /**
     * The method is needed only for dispatch. The upload takes nothing from it, and its Result is
     * returned without error mapping.
     */
    fun uploadDiary(method: MethodRegistry.UploadDiaryMethod): Result<Unit> {
        return CoroutineHelper.runBlockingResult {
            diaryUploader.execute(Unit)
        }
    }
}
