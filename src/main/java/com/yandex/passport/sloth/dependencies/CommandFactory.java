/*
 * Single-method interface that turns a WebRequest into a SlothCommand.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.web.WebRequest;
import com.yandex.passport.sloth.command.SlothCommand;

public interface CommandFactory {
    SlothCommand createCommand(WebRequest request);
}
