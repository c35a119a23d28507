// Stand-in for the legacy analytics SDK's identifiers callback (com.yandex.metrica, the maker's own SDK, not served): the members the code calls.
package com.yandex.metrica;

import java.util.Map;

public interface IIdentifierCallback {

    /** Why identifiers could not be had; the stand-in makes its ids on the device, so it names none. */
    enum Reason {}

    void onReceive(Map<String, String> identifiers);

    void onRequestError(Reason reason);
}
