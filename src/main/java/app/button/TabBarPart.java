/*
 * Package-private list of tab bar pieces: Tabs, Divider and Indicator.
 */
package app.button;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum TabBarPart {
    Tabs,
    Divider,
    Indicator;

    private static final EnumEntries<TabBarPart> entries = EnumEntriesKt.enumEntries(values());

}
