// Stand-in for the RTM client library's report builder (rtmlib, the maker's own library, not served): keeps the fields it is given; send() only records it (FormStateListener.SENT), no network.
package rtmlib;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ReportBuilder {
    public String version;
    public String versionFlavor;
    public ValueProvider service;
    public ValueProvider source;
    public String referrer;
    public String additional;
    public ValueProvider page;
    /** The report's data parts (project, version, platform, user ...), by name. */
    public final Map<String, JSONObject> values = new LinkedHashMap<>();

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionFlavor(String versionFlavor) {
        this.versionFlavor = versionFlavor;
    }

    public void setService(ValueProvider service) {
        this.service = service;
    }

    public void setSource(ValueProvider source) {
        this.source = source;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public void setPage(ValueProvider page) {
        this.page = page;
    }

    public void setValue(String name, JSONObject value) {
        values.put(name, value);
    }

    public void send() {
        FormStateListener.send(this);
    }
}
