package app.ui2;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

/**
 * Captures the nineteen arguments of a TextFieldContentKt.TextField call and replays them when
 * Compose invokes this object with a composer and a changed value. Each field is stored unchanged.
 * invoke passes the fields back in constructor order and then appends the composer and the changed
 * value, so a TextField call can be held and run again later with the same inputs.
 */
public final class LottieDialogContent implements Function2 {

    public final Modifier loader;
    public final boolean visible;
    public final Function2 content;
    public final String title;
    public final String message;
    public final Integer iconRes;
    public final boolean cancelable;
    /**
     * shape holds KeyboardOptions and colors holds KeyboardActions; the declared types, not the
     * names, decide what TextField receives in these slots.
     */
    public final KeyboardOptions shape;
    public final KeyboardActions colors;
    public final String tag;
    public final boolean dismissOnClick;
    public final String label;
    public final boolean enabled;
    public final boolean animated;
    public final Function1 modifier;
    public final boolean focusable;
    public final int width;
    public final int height;
    public final int padding;

    /**
     * invoke forwards the fields by position, so this parameter order must keep matching the
     * parameter order of TextField.
     */
    public LottieDialogContent(Modifier loader, boolean visible, Function2 content, String title, String message, Integer iconRes, boolean cancelable, KeyboardOptions shape, KeyboardActions colors, String tag, boolean dismissOnClick, String label, boolean enabled, boolean animated, Function1 modifier, boolean focusable, int width, int height, int padding) {
        this.loader = loader;
        this.visible = visible;
        this.content = content;
        this.title = title;
        this.message = message;
        this.iconRes = iconRes;
        this.cancelable = cancelable;
        this.shape = shape;
        this.colors = colors;
        this.tag = tag;
        this.dismissOnClick = dismissOnClick;
        this.label = label;
        this.enabled = enabled;
        this.animated = animated;
        this.modifier = modifier;
        this.focusable = focusable;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed is cast to Integer, not Number, so a caller must pass a boxed Integer or the
        // cast throws ClassCastException.
        return TextFieldContentKt.TextField(this.loader, this.visible, this.content, this.title, this.message, this.iconRes, this.cancelable, this.shape, this.colors, this.tag, this.dismissOnClick, this.label, this.enabled, this.animated, this.modifier, this.focusable, this.width, this.height, this.padding, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }
}
