/*
 * Like Processor, but it also receives a StepContext alongside the Session and the value.
 */
package app.pipeline;

import app.steps.StepContext;

public interface StepHandler {
    Object handleStep(Session session, StepContext stepContext, Object obj);
}
