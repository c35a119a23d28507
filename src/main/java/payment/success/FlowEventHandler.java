/*
 * Declares one suspending handler that reacts to an event, given a ScenarioContext.
 */
package payment.success;

import app.selrelia.ScenarioContext;

import kotlin.coroutines.Continuation;

public interface FlowEventHandler {
    Object handleEvent(ScenarioContext scenarioContext, Continuation continuation);
}
