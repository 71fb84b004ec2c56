package app.ui2;

import Zh.p_2;

import androidx.compose.runtime.l_2;

/**
 * Holds every showConfirmDialog argument, including three changed flag words, so the dialog call
 * can be invoked again later.
 */
public final class TextFieldContent implements p_2 {

    public final String title;
    public final t0.I_2 titleStyle;
    public final String subtitle;
    public final t0.I_2 subtitleStyle;
    public final String message;
    public final t0.I_2 messageStyle;
    public final boolean cancelable;
    public final String positiveText;
    public final ButtonEmphasis positiveEmphasis;
    public final String negativeText;
    public final ButtonEmphasis negativeEmphasis;
    public final Zh.a_2 onDismiss;
    public final Zh.a_2 onNegativeClick;
    public final Zh.a_2 onPositiveClick;
    public final ButtonSize buttonSize;
    public final int changedFlags;
    public final int changedFlags1;
    public final int changedFlags2;

    /**
     * Parameter order differs from field order: message comes before subtitle, onPositiveClick
     * before onNegativeClick, and buttonSize before onDismiss.
     */
    public TextFieldContent(String title, t0.I_2 titleStyle, String message, t0.I_2 messageStyle, String subtitle, t0.I_2 subtitleStyle, boolean cancelable, String positiveText, ButtonEmphasis positiveEmphasis, String negativeText, ButtonEmphasis negativeEmphasis, Zh.a_2 onPositiveClick, Zh.a_2 onNegativeClick, ButtonSize buttonSize, Zh.a_2 onDismiss, int changedFlags, int changedFlags1, int changedFlags2) {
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

    /**
     * Arguments go out in constructor order, which has to match the parameter list of
     * showConfirmDialog.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        return ConfirmDialogKt.showConfirmDialog(this.title, this.titleStyle, this.message, this.messageStyle, this.subtitle, this.subtitleStyle, this.cancelable, this.positiveText, this.positiveEmphasis, this.negativeText, this.negativeEmphasis, this.onPositiveClick, this.onNegativeClick, this.buttonSize, this.onDismiss, this.changedFlags, this.changedFlags1, this.changedFlags2, (l_2) composer, (Integer) changed);
    }
}
