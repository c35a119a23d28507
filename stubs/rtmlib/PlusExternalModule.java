// Stand-in for the RTM client library's error level (rtmlib, the maker's own library, not served).
package rtmlib;

public enum PlusExternalModule {
    INFO, DEBUG, WARN, ERROR, FATAL
}
