/*
 * Collects the accounts of each AuthorizationResponse.AccountsGroup in a list and returns their
 * passport accounts as a new list.
 */
package com.yandex.passport.internal.ui.authsdk;

import com.yandex.passport.internal.network.response.AuthorizationResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class ResponseAccountsUtils {
    public static final List toAccounts(List groups) {
        return collectAccounts(groups);
    }

    // Flattens the accounts of all groups, then maps each to its passport account.
    private static final List collectAccounts(List groups) {
        // Lists are raw, so each element must be an AccountsGroup or the loop's cast throws
        // ClassCastException; an empty list gives an empty result.
        Iterable iterable = (Iterable) groups;
        ArrayList accounts = new ArrayList<>();
        for (AuthorizationResponse.AccountsGroup group : (Iterable<AuthorizationResponse.AccountsGroup>) iterable) {
            ck.s_2.A(accounts, (Iterable) group.getAccounts());
        }
        ArrayList result = new ArrayList<>(ck.s_2.v(accounts, 10));
        int size = accounts.size();
        int i = 0;
        // Index loop over the gathered items, casting each to AuthorizationResponse.Account before
        // taking its passport account.
        while (i < size) {
            Object item = accounts.get(i);
            i++;
            result.add(((AuthorizationResponse.Account) item).getPassportAccount());
        }
        return result;
    }
}
