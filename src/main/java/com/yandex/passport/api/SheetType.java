/*
 * Two presentation modes, bottom sheet or fullscreen, returned by SheetPolicy.getSheetType.
 */
package com.yandex.passport.api;

public enum SheetType {
    BOTTOM_SHEET,
    FULLSCREEN;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
