// Stand-in for the RTM client library's event report builder (rtmbuilders, the maker's own library, not served): keeps the fields it is given.
package rtmbuilders;

import rtmlib.ReportBuilder;

public class EventReportBuilder extends ReportBuilder {
    public final String name;
    public final String valueType;
    public final String value;
    public Boolean loggedIn;

    public EventReportBuilder(String name, String valueType, String value) {
        this.name = name;
        this.valueType = valueType;
        this.value = value;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
