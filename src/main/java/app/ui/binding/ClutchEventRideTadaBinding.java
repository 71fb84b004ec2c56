/*
 * Gathers the nine required views of the clutch_event_ride_tada layout under a LinearLayout root
 * into final fields. inflate creates the layout and calls bind, which fetches each view through
 * the private find helper in field order. find throws NullPointerException at the first missing
 * id, so a binding is built only when all nine exist.
 */
package app.ui.binding;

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
 * Binds clutch_event_ride_tada: the ride event's page, the wallet connect and ride count sections and the ride and claim buttons.
 */
public final class ClutchEventRideTadaBinding implements ViewBinding {
    /**
     * The LinearLayout returned by getRoot; set from the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView webView;

    /**
     * Fields such as ClutchConnectDescLayout and ButtonLayout keep the capitalised form of their
     * view ids, so they read like type names but are instance fields.
     */
    @NonNull
    public final LinearLayout ClutchConnectDescLayout;

    @NonNull
    public final Button connectButton;

    @NonNull
    public final LinearLayout ClutchHistoryDescLayout;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final LinearLayout historyButtonCard;

    @NonNull
    public final LinearLayout ButtonLayout;

    @NonNull
    public final Button rideTadaButton;

    @NonNull
    public final Button claimRewardButton;

    private ClutchEventRideTadaBinding(@NonNull LinearLayout rootView, @NonNull WebView webView, @NonNull LinearLayout ClutchConnectDescLayout, @NonNull Button connectButton, @NonNull LinearLayout ClutchHistoryDescLayout, @NonNull TextView valueText, @NonNull LinearLayout historyButtonCard, @NonNull LinearLayout ButtonLayout, @NonNull Button rideTadaButton, @NonNull Button claimRewardButton) {
        this.rootView = rootView;
        this.webView = webView;
        this.ClutchConnectDescLayout = ClutchConnectDescLayout;
        this.connectButton = connectButton;
        this.ClutchHistoryDescLayout = ClutchHistoryDescLayout;
        this.valueText = valueText;
        this.historyButtonCard = historyButtonCard;
        this.ButtonLayout = ButtonLayout;
        this.rideTadaButton = rideTadaButton;
        this.claimRewardButton = claimRewardButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClutchEventRideTadaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClutchEventRideTadaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent only for layout params; addView attaches it when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.clutch_event_ride_tada, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClutchEventRideTadaBinding bind(@NonNull View rootView) {
        // The lookups run top to bottom and the first failure stops bind, so views after it are
        // never searched; a view with the right id but the wrong class fails with
        // ClassCastException at its assignment line here rather than inside find.
        WebView webView = find(rootView, R.id.webView);
        LinearLayout ClutchConnectDescLayout = find(rootView, R.id.ClutchConnectDescLayout);
        Button connectButton = find(rootView, R.id.connectButton);
        LinearLayout ClutchHistoryDescLayout = find(rootView, R.id.ClutchHistoryDescLayout);
        TextView valueText = find(rootView, R.id.valueText);
        LinearLayout historyButtonCard = find(rootView, R.id.historyButtonCard);
        LinearLayout ButtonLayout = find(rootView, R.id.ButtonLayout);
        Button rideTadaButton = find(rootView, R.id.rideTadaButton);
        Button claimRewardButton = find(rootView, R.id.claimRewardButton);
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ClutchEventRideTadaBinding((LinearLayout) rootView, webView, ClutchConnectDescLayout, connectButton, ClutchHistoryDescLayout, valueText, historyButtonCard, ButtonLayout, rideTadaButton, claimRewardButton);
    }

    /** The view of [id] under [rootView]; each is required. */
    private static <T extends View> T find(View rootView, int id) {
        // T is erased, so no class check happens here; the caller's assignment performs it.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The resource name makes the message readable, e.g. one ending in id/connectButton
            // when that button is absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
