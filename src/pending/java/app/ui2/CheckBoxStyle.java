package app.ui2;

import app.util.android.PlaceAddContent;

/**
 * Only one style exists; its size is taken from PlaceAddContent.a.
 */
public enum CheckBoxStyle {
    CheckBox(PlaceAddContent.a);

    private final int size;

    private static final Uh.a_2 $ENTRIES = Uh.b_2.a(values());

    CheckBoxStyle(int size) {
        this.size = size;
    }

    public final int getSize() {
        return this.size;
    }
}
