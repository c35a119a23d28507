/*
 * Resolves two strings to an SbpMethodsApi, possibly failing with IOException.
 */
package transfer;

import java.io.IOException;

public interface Resolver {
    SbpMethodsApi resolve(String str, String str2) throws IOException;
}
