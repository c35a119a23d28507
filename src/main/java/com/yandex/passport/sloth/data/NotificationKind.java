/*
 * Plain enum of three kinds with no fields or behaviour attached.
 */
package com.yandex.passport.sloth.data;

public enum NotificationKind {
    Notification,
    Data,
    Unknown
}
