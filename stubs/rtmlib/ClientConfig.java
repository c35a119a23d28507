// Stand-in for the RTM client library's client settings (rtmlib, the maker's own library, not served): nothing reads them here.
package rtmlib;

public final class ClientConfig {
}
