// Stand-in for the RTM client library's upload result (rtmlib, the maker's own library, not served): the event it was for.
package rtmlib;

public final class BundleArgument {
    public final String eventName;

    BundleArgument(String eventName) {
        this.eventName = eventName;
    }
}
