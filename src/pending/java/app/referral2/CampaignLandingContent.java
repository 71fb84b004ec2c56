/*
 * Holds every argument of a campaign landing screen call and replays them when invoked as a
 * Function2 of composer and flags. invoke passes the stored fields, in constructor order, to
 * InviteScreenKt.inviteScreenEntry along with the given composer and Integer, and returns that
 * call's result. Nothing is computed or checked here; every field is final and set only in the
 * constructor.
 */
package app.referral2;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class CampaignLandingContent implements Function2 {
    public final Modifier modifier;
    public final List items;
    /**
     * The three booleans are positional; swapping isLoading, isJoined or isExpired at the call
     * site still type-checks but changes the screen state passed on.
     */
    public final boolean isLoading;
    public final boolean isJoined;
    public final boolean isExpired;
    public final Function0 onBackClick;
    public final Function1 onItemClick;
    public final Function0 onShareClick;
    public final Function0 onJoinClick;
    public final Function0 onRetryClick;
    public final Function0 onCloseClick;
    /**
     * changedFlags, changedFlagsHigh and defaultFlags are all int and forwarded in this order, so
     * mixing them up at construction is not caught by the type system.
     */
    public final int changedFlags;
    public final int changedFlagsHigh;
    public final int defaultFlags;

    public CampaignLandingContent(Modifier modifier, List items, boolean isLoading, boolean isJoined, boolean isExpired, Function0 onBackClick, Function1 onItemClick, Function0 onShareClick, Function0 onJoinClick, Function0 onRetryClick, Function0 onCloseClick, int changedFlags, int changedFlagsHigh, int defaultFlags) {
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
     * obj must be a Composer and obj2 an Integer, or the casts throw ClassCastException. The items and
     * callbacks are passed on by reference, not copied.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return InviteScreenKt.inviteScreenEntry(this.modifier, this.items, this.isLoading, this.isJoined, this.isExpired, this.onBackClick, this.onItemClick, this.onShareClick, this.onJoinClick, this.onRetryClick, this.onCloseClick, this.changedFlags, this.changedFlagsHigh, this.defaultFlags, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
    }
}
