/*
 * Holds every argument of a referral card call and replays them when invoked as a Function2 of
 * composer and flags. invoke passes the stored modifier, text, enabled state, four callbacks and
 * changedFlags, in that order, to InviteScreenKt.referralCardEntry and returns whatever it
 * returns.
 */
package app.referral2;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CampaignHeaderContent implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final boolean isEnabled;
    public final Function0 onClick;
    public final Function1 onTextChange;
    public final Function0 onShareClick;
    public final Function0 onCloseClick;
    /**
     * Fixed at construction, so every invoke forwards the same value.
     */
    public final int changedFlags;

    /**
     * References are stored as given, with no null checks or copies.
     */
    public CampaignHeaderContent(Modifier modifier, String text, boolean isEnabled, Function0 onClick, Function1 onTextChange, Function0 onShareClick, Function0 onCloseClick, int changedFlags) {
        this.modifier = modifier;
        this.text = text;
        this.isEnabled = isEnabled;
        this.onClick = onClick;
        this.onTextChange = onTextChange;
        this.onShareClick = onShareClick;
        this.onCloseClick = onCloseClick;
        this.changedFlags = changedFlags;
    }

    /**
     * obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return InviteScreenKt.referralCardEntry(this.modifier, this.text, this.isEnabled, this.onClick, this.onTextChange, this.onShareClick, this.onCloseClick, this.changedFlags, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
    }
}
