package app.ui2;

import io.cyvenor.tada.rider.R;

/**
 * Only one style exists; showIconMessage plays its animationRes, the check animation.
 */
public enum CheckBoxStyle {
    CheckBox(R.raw.icon_message_check);

    private final int animationRes;

    private static final kotlin.enums.EnumEntries<CheckBoxStyle> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    CheckBoxStyle(int animationRes) {
        this.animationRes = animationRes;
    }

    public final int getAnimationRes() {
        return this.animationRes;
    }
}
