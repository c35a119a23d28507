package app.selrelia;

/**
 * Holds the context of the running purchase scenario; read by its callers as the property
 * {@code context}.
 */
public interface ContextRepository {

    void setContext(ScenarioContext newContext);

    ScenarioContext getContext();
}
