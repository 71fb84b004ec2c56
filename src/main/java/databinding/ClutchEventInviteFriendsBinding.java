/*
 * Gives typed fields for the views of the invite-friends event layout. inflate builds the tree and
 * passes its root to bind, which fetches each required view through find in field order and builds
 * the binding from them. find throws as soon as one ID is absent, so the first missing view in
 * that order is the one reported.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds clutch_event_invite_friends: the invite event's page, its counts, the rider's referral code and the event button.
 */
public final class ClutchEventInviteFriendsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final TextView invitedByCountText;

    @NonNull
    public final TextView invitedCountText;

    /**
     * The fields ReferralCodeLayout and ButtonLayout start upper case, matching the IDs bind looks
     * up, R.id.ReferralCodeLayout and R.id.ButtonLayout.
     */
    @NonNull
    public final LinearLayout ReferralCodeLayout;

    @NonNull
    public final LinearLayout myReferralCodeBox;

    @NonNull
    public final TextView referralCodeText;

    @NonNull
    public final LinearLayout ButtonLayout;

    @NonNull
    public final Button eventButton;

    private ClutchEventInviteFriendsBinding(@NonNull LinearLayout rootView, @NonNull WebView webView, @NonNull TextView invitedByCountText, @NonNull TextView invitedCountText, @NonNull LinearLayout ReferralCodeLayout, @NonNull LinearLayout myReferralCodeBox, @NonNull TextView referralCodeText, @NonNull LinearLayout ButtonLayout, @NonNull Button eventButton) {
        this.rootView = rootView;
        this.webView = webView;
        this.invitedByCountText = invitedByCountText;
        this.invitedCountText = invitedCountText;
        this.ReferralCodeLayout = ReferralCodeLayout;
        this.myReferralCodeBox = myReferralCodeBox;
        this.referralCodeText = referralCodeText;
        this.ButtonLayout = ButtonLayout;
        this.eventButton = eventButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClutchEventInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClutchEventInviteFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false even when attaching, so inflate returns the layout's
        // LinearLayout root, not the parent, for bind to cast; addView below then attaches it.
        View root = inflater.inflate(R.layout.clutch_event_invite_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClutchEventInviteFriendsBinding bind(@NonNull View rootView) {
        // There is no labeled block here: each find either returns a view or throws at once, so no
        // later ID is looked up after a miss.
        WebView webView = find(rootView, R.id.webView);
        TextView invitedByCountText = find(rootView, R.id.invitedByCountText);
        TextView invitedCountText = find(rootView, R.id.invitedCountText);
        LinearLayout ReferralCodeLayout = find(rootView, R.id.ReferralCodeLayout);
        LinearLayout myReferralCodeBox = find(rootView, R.id.myReferralCodeBox);
        TextView referralCodeText = find(rootView, R.id.referralCodeText);
        LinearLayout ButtonLayout = find(rootView, R.id.ButtonLayout);
        Button eventButton = find(rootView, R.id.eventButton);
        // The root is cast rather than looked up, so a root that is not a LinearLayout throws
        // ClassCastException.
        return new ClutchEventInviteFriendsBinding((LinearLayout) rootView, webView, invitedByCountText, invitedCountText, ReferralCodeLayout, myReferralCodeBox, referralCodeText, ButtonLayout, eventButton);
    }

    /** The view of [id] under [rootView]; each is required. */
    private static <T extends View> T find(View rootView, int id) {
        // T is inferred from the caller's assignment, so the cast to the declared field type
        // happens at the call site. A view of another class under the ID throws ClassCastException
        // there, not the missing-view error.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the full name of id, in package:type/entry form, for the
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
