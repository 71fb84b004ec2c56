package app.ui2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

/**
 * Holds the arguments of a ConfirmDialogKt.showConfirmDialog call and forwards them when invoked
 * with a composer and a changed value. The arguments are a title, a subtitle and a message, each
 * with a style, plus a cancelable flag, two buttons with text and emphasis, click and dismiss
 * callbacks, a ButtonSize and three flag ints. Nothing is transformed on the way.
 */
public final class TextFieldContent implements Function2 {

    public final String title;
    public final androidx.compose.ui.text.TextStyle titleStyle;
    public final String subtitle;
    public final androidx.compose.ui.text.TextStyle subtitleStyle;
    public final String message;
    public final androidx.compose.ui.text.TextStyle messageStyle;
    public final boolean cancelable;
    public final String positiveText;
    public final ButtonEmphasis positiveEmphasis;
    public final String negativeText;
    public final ButtonEmphasis negativeEmphasis;
    /**
     * The fields list onDismiss first, but the constructor and invoke use the order
     * onPositiveClick, onNegativeClick, buttonSize, then onDismiss.
     */
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onNegativeClick;
    public final kotlin.jvm.functions.Function0 onPositiveClick;
    /**
     * Selects one of the ButtonSize presets; for example, Large gives text 16, weight 400 and
     * height 48.
     */
    public final ButtonSize buttonSize;
    /**
     * The three flag ints reach showConfirmDialog exactly as supplied at construction.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * The constructor takes message and its style before subtitle, and invoke follows that same
     * order, so the field declaration order does not decide the argument order.
     */
    public TextFieldContent(String title, androidx.compose.ui.text.TextStyle titleStyle, String message, androidx.compose.ui.text.TextStyle messageStyle, String subtitle, androidx.compose.ui.text.TextStyle subtitleStyle, boolean cancelable, String positiveText, ButtonEmphasis positiveEmphasis, String negativeText, ButtonEmphasis negativeEmphasis, kotlin.jvm.functions.Function0 onPositiveClick, kotlin.jvm.functions.Function0 onNegativeClick, ButtonSize buttonSize, kotlin.jvm.functions.Function0 onDismiss, int changedFlags, int changedFlags1, int changedFlags2) {
        this.title = title;
        this.titleStyle = titleStyle;
        this.message = message;
        this.messageStyle = messageStyle;
        this.subtitle = subtitle;
        this.subtitleStyle = subtitleStyle;
        this.cancelable = cancelable;
        this.positiveText = positiveText;
        this.positiveEmphasis = positiveEmphasis;
        this.negativeText = negativeText;
        this.negativeEmphasis = negativeEmphasis;
        this.onPositiveClick = onPositiveClick;
        this.onNegativeClick = onNegativeClick;
        this.buttonSize = buttonSize;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed is cast to Integer, so any other boxed type fails with ClassCastException.
        return ConfirmDialogKt.showConfirmDialog(this.title, this.titleStyle, this.message, this.messageStyle, this.subtitle, this.subtitleStyle, this.cancelable, this.positiveText, this.positiveEmphasis, this.negativeText, this.negativeEmphasis, this.onPositiveClick, this.onNegativeClick, this.buttonSize, this.onDismiss, this.changedFlags, this.changedFlags1, this.changedFlags2, (Composer) composer, (Integer) changed);
    }
}
