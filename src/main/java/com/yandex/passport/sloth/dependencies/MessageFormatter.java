/*
 * Interface that produces display strings per Environment, mostly from a millisecond time.
 * formatSubtitle and formatText take strings instead, and formatDate takes a boxed Long whose type
 * admits null.
 */
package com.yandex.passport.sloth.dependencies;

import com.yandex.passport.common.core.Environment;

public interface MessageFormatter {
    String formatTitle(Environment env, long timeMs);
    String formatSubtitle(Environment env, String duration);
    String formatHint(Environment env, long timeMs);
    String formatError(Environment env, long timeMs);
    String formatLabel(Environment env, long timeMs);
    String formatMessage(Environment env, long timeMs);
    String formatDate(Environment env, Long timeMs);
    String formatText(Environment env, String input);
}
