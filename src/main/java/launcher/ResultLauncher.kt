/*
 * Declares a suspendable launcher where launch starts a contract with input data and await returns
 * a Result; Factory.create delegates to ActivityWithResultLauncherImpl.factory.
 */
package launcher

import com.yandex.plus.core.activity.result.internal.ActivityWithResultLauncherImpl
import androidx.activity.result.contract.ActivityResultContract

public abstract class ResultLauncher {
    public abstract suspend fun launch(callerProvider: ActivityResultContract<Any?, Any?>, data: Any?): Result<Any?>
    public abstract suspend fun await(): Result<Any?>

    public companion object Factory {
        public fun create(): ResultLauncher = ActivityWithResultLauncherImpl.factory.create()
    }
}
