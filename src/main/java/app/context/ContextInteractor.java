package app.context;

import app.selrelia.ScenarioContext;

/**
 * Reads and replaces the context of the running purchase scenario; its callers read it both as
 * {@code getContext()} and as the property {@code context}.
 */
public interface ContextInteractor {

    void setContext(ScenarioContext newContext);

    ScenarioContext getContext();
}
