/*
 * Three toggle states, with ordinals Disabled 0, Enabled 1 and Selected 2.
 */
package app.button;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToggleState {
    Disabled,
    Enabled,
    Selected;

    private static final EnumEntries<ToggleState> entries = EnumEntriesKt.enumEntries(values());

}
