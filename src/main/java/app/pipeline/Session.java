/*
 * Exposes an ErrorLogger and a TemplateStorage; isActive reports true unless an implementer
 * overrides it.
 */
package app.pipeline;

import app.error2.ErrorLogger;
import app.templates.TemplateStorage;

public interface Session {
    ErrorLogger getSessionState();

    TemplateStorage getStepInfo();

    default boolean isActive() {
        return true;
    }
}
