package app.referral2;

import androidx.compose.ui.k_2;

import Zh.a_2;
import Zh.l_2;
import Zh.p_2;

import java.util.List;

/**
 * Holds every argument of InviteScreenKt.inviteScreenEntry so that the same call can be repeated
 * with a fresh composer.
 */
public final class CampaignLandingContent implements p_2 {
    public final k_2 modifier;
    public final List items;
    public final boolean isLoading;
    public final boolean isJoined;
    public final boolean isExpired;
    public final a_2 onBackClick;
    public final l_2 onItemClick;
    public final a_2 onShareClick;
    public final a_2 onJoinClick;
    public final a_2 onRetryClick;
    public final a_2 onCloseClick;
    /**
     * The flags arrive as three ints and must be forwarded in this exact order: changedFlags,
     * changedFlagsHigh, defaultFlags.
     */
    public final int changedFlags;
    public final int changedFlagsHigh;
    public final int defaultFlags;

    public CampaignLandingContent(k_2 modifier, List items, boolean isLoading, boolean isJoined, boolean isExpired, a_2 onBackClick, l_2 onItemClick, a_2 onShareClick, a_2 onJoinClick, a_2 onRetryClick, a_2 onCloseClick, int changedFlags, int changedFlagsHigh, int defaultFlags) {
        this.modifier = modifier;
        this.items = items;
        this.isLoading = isLoading;
        this.isJoined = isJoined;
        this.isExpired = isExpired;
        this.onBackClick = onBackClick;
        this.onItemClick = onItemClick;
        this.onShareClick = onShareClick;
        this.onJoinClick = onJoinClick;
        this.onRetryClick = onRetryClick;
        this.onCloseClick = onCloseClick;
        this.changedFlags = changedFlags;
        this.changedFlagsHigh = changedFlagsHigh;
        this.defaultFlags = defaultFlags;
    }

    /**
     * obj must be an l_2 and obj2 an Integer, or the casts throw ClassCastException. The items and
     * callbacks are passed on by reference, not copied.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return InviteScreenKt.inviteScreenEntry(this.modifier, this.items, this.isLoading, this.isJoined, this.isExpired, this.onBackClick, this.onItemClick, this.onShareClick, this.onJoinClick, this.onRetryClick, this.onCloseClick, this.changedFlags, this.changedFlagsHigh, this.defaultFlags, (androidx.compose.runtime.l_2) obj, (Integer) obj2);
    }
}
