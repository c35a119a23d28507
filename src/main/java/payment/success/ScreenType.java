/*
 * Lists four screen kinds; entries holds them as a Kotlin EnumEntries list.
 */
package payment.success;

public enum ScreenType {
    UPSALE,
    FAMILY_INVITATION,
    CONTACTS,
    SUCCESS;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
