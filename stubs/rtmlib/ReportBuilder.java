// Stand-in for the RTM client library's report builder (rtmlib, the maker's own library, not served): keeps the fields it is given.
package rtmlib;

public abstract class ReportBuilder {
    public String version;
    public String versionFlavor;
    public ValueProvider service;
    public ValueProvider source;
    public String referrer;
    public String additional;
    public ValueProvider page;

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
}
