// Stand-in for the RTM client library's stack-trace helper (rtmlib, the maker's own library, not served).
package rtmlib;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class SlothSessionViewModel {
    private SlothSessionViewModel() {
    }

    /** The throwable's stack trace as text, causes included. */
    public static String shrinkStacktrace(Throwable throwable) throws IOException {
        try (StringWriter text = new StringWriter(); PrintWriter writer = new PrintWriter(text)) {
            throwable.printStackTrace(writer);
            writer.flush();
            return text.toString();
        }
    }
}
