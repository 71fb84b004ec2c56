/*
 * Binds the clutch_exchange_event_detail layout into typed fields: a WebView, one TextView and
 * three Buttons under a LinearLayout root, all required. The inflate overloads inflate the layout
 * and pass its root to bind, which resolves each view through the private find helper. find throws
 * NullPointerException at the first missing id, so no partly filled binding is ever returned.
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
 * Binds clutch_exchange_event_detail: the MVP exchange event's page, the claimable amount and the history, exchange and claim buttons.
 */
public final class ClutchExchangeEventDetailBinding implements ViewBinding {
    /**
     * The LinearLayout returned by getRoot; every public field was found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final TextView claimStatusTextView;

    @NonNull
    public final Button historyButton;

    @NonNull
    public final Button exchangeMvlButton;

    @NonNull
    public final Button goToClaimButton;

    private ClutchExchangeEventDetailBinding(@NonNull LinearLayout rootView, @NonNull WebView webView, @NonNull TextView claimStatusTextView, @NonNull Button historyButton, @NonNull Button exchangeMvlButton, @NonNull Button goToClaimButton) {
        this.rootView = rootView;
        this.webView = webView;
        this.claimStatusTextView = claimStatusTextView;
        this.historyButton = historyButton;
        this.exchangeMvlButton = exchangeMvlButton;
        this.goToClaimButton = goToClaimButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClutchExchangeEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClutchExchangeEventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent for layout params but not attached; addView attaches it when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.clutch_exchange_event_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClutchExchangeEventDetailBinding bind(@NonNull View rootView) {
        // Lookups run from webView to goToClaimButton and the first miss ends bind, e.g. a layout
        // without historyButton throws there and never searches the two buttons after it.
        WebView webView = find(rootView, R.id.webView);
        TextView claimStatusTextView = find(rootView, R.id.claimStatusTextView);
        Button historyButton = find(rootView, R.id.historyButton);
        Button exchangeMvlButton = find(rootView, R.id.exchangeMvlButton);
        Button goToClaimButton = find(rootView, R.id.goToClaimButton);
        // A root other than a LinearLayout throws ClassCastException at this cast.
        return new ClutchExchangeEventDetailBinding((LinearLayout) rootView, webView, claimStatusTextView, historyButton, exchangeMvlButton, goToClaimButton);
    }

    /** The view of [id] under [rootView]; each is required. */
    private static <T extends View> T find(View rootView, int id) {
        // T is erased, so a view with a matching id but another class passes here and fails with
        // ClassCastException at the caller's assignment.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message names the missing id in full, e.g. ending in id/goToClaimButton.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
