// Stand-in for the RTM client library's error report builder (rtmbuilders, the maker's own library, not served): keeps the fields it is given.
package rtmbuilders;

import java.util.LinkedHashMap;
import java.util.Map;

import rtmlib.Dimens;
import rtmlib.PlusExternalModule;
import rtmlib.ReportBuilder;

public class ErrorReportBuilder extends ReportBuilder {
    public final String message;
    public final Map<String, String> genericVariables = new LinkedHashMap<>();
    public String stacktrace;
    public PlusExternalModule level;
    public Dimens silent;
    public String url;

    public ErrorReportBuilder(String message) {
        this.message = message;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }

    public void setLevel(PlusExternalModule level) {
        this.level = level;
    }

    public void setSilent(Dimens silent) {
        this.silent = silent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addGenericVariable(String key, String value) {
        genericVariables.put(key, value);
    }
}
