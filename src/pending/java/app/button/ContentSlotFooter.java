/*
 * Holds the full argument set for ButtonVariants.createSecondaryButton and replays it when invoked
 * as a two-argument function. The two runtime arguments become the Composer and Integer that end
 * the call, and the eleven fields fill the rest in declaration order. The secondary button's
 * result is returned as is.
 */
package app.button;

import functions.Function0;
import functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import state.ScreenState;

public final class ContentSlotFooter implements Function2 {
    public final ButtonVariants content;
    public final Modifier modifier;
    public final ScreenState style;
    public final String label;
    public final Corner kind;
    public final boolean enabled;
    public final IconSlot leading;
    public final IconSlot trailing;
    public final Function0 shape;
    /**
     * Both int values go to createSecondaryButton exactly as they were given to the constructor.
     */
    public final int changed;
    public final int changedDefault;

    public ContentSlotFooter(
            ButtonVariants content,
            Modifier modifier,
            ScreenState style,
            String label,
            Corner kind,
            boolean enabled,
            IconSlot leading,
            IconSlot trailing,
            Function0 shape,
            int changed,
            int changedDefault
    ) {
        this.content = content;
        this.modifier = modifier;
        this.style = style;
        this.label = label;
        this.kind = kind;
        this.enabled = enabled;
        this.leading = leading;
        this.trailing = trailing;
        this.shape = shape;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ButtonVariants.createSecondaryButton(
                content,
                modifier,
                style,
                label,
                kind,
                enabled,
                leading,
                trailing,
                shape,
                changed,
                changedDefault,
                (Composer) p1,
                (Integer) p2
        );
    }
}
