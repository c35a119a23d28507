/*
 * Serializes an OpenTelemetry TraceState into key=value pairs joined by commas, in the order that
 * TraceState.forEach visits them.
 */
package util.maps;

import io.opentelemetry.api.trace.TraceState;

import java.util.function.BiConsumer;
import java.util.regex.Pattern;

public abstract class MapFormatter {
    private static final Pattern commaSeparatorPattern = Pattern.compile("[ \t]*,[ \t]*");

    /**
     * An empty state returns "" without building anything; entries a→1 then b→2 give "a=1,b=2",
     * with no spaces. A comma goes before every pair but the first, which is detected by the
     * builder still being empty; each pair adds at least '=', so the builder is never empty after
     * the first pair. A null map throws NullPointerException at isEmpty.
     */
    public static String joinPairs(TraceState map) {
        if (map.isEmpty()) {
            return "";
        }
        // 512 only sets the builder's starting size, and longer output simply grows it.
        final int INITIAL_CAPACITY = 512;
        final StringBuilder stringBuilder = new StringBuilder(INITIAL_CAPACITY);
        map.forEach((BiConsumer<String, String>) (key, value) -> {
            if (stringBuilder.length() != 0) {
                stringBuilder.append(',');
            }
            stringBuilder.append(key);
            stringBuilder.append('=');
            stringBuilder.append(value);
        });
        return stringBuilder.toString();
    }
}
