package app.ui2;

import app.util.android.PlaceAddContent;

/**
 * Only one style exists; its size is taken from PlaceAddContent.a.
 */
public enum CheckBoxStyle {
    CheckBox(PlaceAddContent.a);

    private final int size;

    private static final kotlin.enums.EnumEntries<CheckBoxStyle> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    CheckBoxStyle(int size) {
        this.size = size;
    }

    public final int getSize() {
        return this.size;
    }
}
