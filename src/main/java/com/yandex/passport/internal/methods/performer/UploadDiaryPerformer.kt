/*
 * Uploads the diary on request by running DiaryUploader through CoroutineHelper and returning its
 * Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.common.util.CoroutineHelper
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.report.diary.DiaryUploader

class UploadDiaryPerformer(
    private val diaryUploader: DiaryUploader
) : MethodPerformer2<ApiMethod> {
    override fun perform(method: ApiMethod): Result<Unit> {
        method as ApiMethod.UploadDiaryMethod
        return uploadDiary(method)
    }

    fun uploadDiary(method: ApiMethod.UploadDiaryMethod): Result<Unit> {
        return CoroutineHelper.runBlockingResult {
            // The uploader takes no input, so Unit is passed.
            diaryUploader.execute(Unit)
        }
    }
}
