package launcher

import com.yandex.plus.core.activity.result.internal.ActivityWithResultLauncherImpl
import params.GlobalParamsProvider

public abstract class ResultLauncher {
    public abstract suspend fun launch(callerProvider: GlobalParamsProvider, data: Any?): Any?
    public abstract suspend fun await(): Any?

    public companion object Factory {
        // Returns whatever the implementation's factory builds, typed only as this abstract class.
        public fun create(): ResultLauncher = ActivityWithResultLauncherImpl.factory.create()
    }
}
