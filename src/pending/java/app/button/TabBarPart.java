package app.button;

import app.enums.EnumEntries;
import app.enums.EnumEntries2;

enum TabBarPart {
    Tabs,
    Divider,
    Indicator;

    /**
     * Built once from values(), in declaration order: Tabs, Divider, Indicator.
     */
    private static final EnumEntries<TabBarPart> entries = EnumEntries2.enumEntriesOf(values());

}
