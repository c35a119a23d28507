package api.services;

import kotlin.coroutines.Continuation;

public interface SessionApi {
    Object cancel(Continuation continuation);

    /**
     * getSessionFlow and isActive take no Continuation, unlike cancel and waitForResult.
     */
    Ck.f_2 getSessionFlow();

    Object isActive();

    Object waitForResult(long timeoutMs, Continuation continuation);
}
