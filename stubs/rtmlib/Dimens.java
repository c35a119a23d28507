// Stand-in for the RTM client library's silent flag of an error (rtmlib, the maker's own library, not served).
package rtmlib;

public enum Dimens {
    TRUE, FALSE
}
