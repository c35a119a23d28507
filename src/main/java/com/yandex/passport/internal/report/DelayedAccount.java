/*
 * Event-name tree for delayed accounts: a root singleton named delayed_account with five leaves
 * covering a successful recover, a failed restore of accounts, save success and error, and an
 * update error. Each leaf is a singleton created once during class initialization, passing
 * DelayedAccount.INSTANCE and its segment to EventPath; nothing nests deeper.
 */
package com.yandex.passport.internal.report;

public final class DelayedAccount extends EventPath {
    public static final DelayedAccount INSTANCE = new DelayedAccount();

    public static final class OnSuccessRecover extends EventPath {
        public static final OnSuccessRecover INSTANCE = new OnSuccessRecover();

        private OnSuccessRecover() {
            super(DelayedAccount.INSTANCE, "on_success_recover");
        }
    }

    public static final class OnFailedRestoreAccounts extends EventPath {
        public static final OnFailedRestoreAccounts INSTANCE = new OnFailedRestoreAccounts();

        private OnFailedRestoreAccounts() {
            super(DelayedAccount.INSTANCE, "on_failed_restore_accounts");
        }
    }

    public static final class OnSaveError extends EventPath {
        public static final OnSaveError INSTANCE = new OnSaveError();

        private OnSaveError() {
            super(DelayedAccount.INSTANCE, "on_save_error");
        }
    }

    public static final class OnSaveSuccess extends EventPath {
        public static final OnSaveSuccess INSTANCE = new OnSaveSuccess();

        private OnSaveSuccess() {
            super(DelayedAccount.INSTANCE, "on_save_success");
        }
    }

    /**
     * Update has only an error leaf; unlike save, there is no update success event in this tree.
     */
    public static final class OnUpdateError extends EventPath {
        public static final OnUpdateError INSTANCE = new OnUpdateError();

        private OnUpdateError() {
            super(DelayedAccount.INSTANCE, "on_update_error");
        }
    }

    private DelayedAccount() {
        // root path without a parent
        super(null, "delayed_account");
    }
}
