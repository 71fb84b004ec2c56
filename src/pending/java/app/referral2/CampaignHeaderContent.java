package app.referral2;

import androidx.compose.ui.k_2;

import Zh.a_2;
import Zh.l_2;
import Zh.p_2;

/**
 * Holds every argument of InviteScreenKt.referralCardEntry so that the same call can be repeated
 * later.
 */
public final class CampaignHeaderContent implements p_2 {
    public final k_2 modifier;
    public final String text;
    public final boolean isEnabled;
    public final a_2 onClick;
    public final l_2 onTextChange;
    public final a_2 onShareClick;
    public final a_2 onCloseClick;
    public final int changedFlags;

    public CampaignHeaderContent(k_2 modifier, String text, boolean isEnabled, a_2 onClick, l_2 onTextChange, a_2 onShareClick, a_2 onCloseClick, int changedFlags) {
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
     * obj must be an l_2 and obj2 an Integer, or the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return InviteScreenKt.referralCardEntry(this.modifier, this.text, this.isEnabled, this.onClick, this.onTextChange, this.onShareClick, this.onCloseClick, this.changedFlags, (androidx.compose.runtime.l_2) obj, (Integer) obj2);
    }
}
