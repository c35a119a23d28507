// Stand-in for the RTM client library's lazy field value (rtmlib, the maker's own library, not served).
package rtmlib;

public interface ValueProvider {
    String getValue();
}
