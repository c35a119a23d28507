/*
 * Checks that handling a new push token schedules a job with the platform JobScheduler once the
 * app holds the permissions its manifest requests. Permissions are granted first, then the
 * component is built and the performer run. Exactly one job must then be pending, with the
 * expected id and PassportPushRegistrationService as its service.
 */
package com.yandex.passport.internal.push

import android.app.job.JobScheduler
import android.content.Context
import android.content.pm.PackageManager
import com.yandex.passport.api.PushProvider
import com.yandex.passport.internal.di.PassportProcessGlobalComponent
import com.yandex.passport.internal.methods.ApiMethod
import com.yandex.passport.internal.properties.Properties
import io.appmetrica.analytics.AppMetricaYandex
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushRegistrationJobTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aNewPushTokenIsHandedToTheJobServiceWhenTheWakeLockIsDeclared() {
        // The installer grants the normal permissions the manifest asks for.
        val requested = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        // Every permission the manifest requests is granted before the component exists, so
        // whatever the performer checks already holds.
        shadowOf(context).grantPermissions(*requested)
        val component = PassportProcessGlobalComponent(context, Properties.Builder().build(), AppMetricaYandex.getReporter(context, "test"))
        // Comparing isSuccess with true fails the test on a failed Result before the job list is
        // read.
        assertEquals(true, component.onNewPushTokenPerformer.perform(ApiMethod.OnNewPushTokenMethod(PushProvider.FCM, "token")).isSuccess)

        val jobs = (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        // Exactly one pending job with this id; any extra or differently numbered job fails the
        // list comparison.
        assertEquals(listOf(542961), jobs.map { it.id })
        assertEquals(PassportPushRegistrationService::class.java.name, jobs.single().service.className)
    }
}
