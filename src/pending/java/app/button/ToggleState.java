package app.button;

import app.enums.EnumEntries;
import app.enums.EnumEntries2;

public enum ToggleState {
    Disabled,
    Enabled,
    Selected;

    /**
     * Built once from values(), in declaration order: Disabled, Enabled, Selected.
     */
    private static final EnumEntries<ToggleState> entries = EnumEntries2.enumEntriesOf(values());

}
