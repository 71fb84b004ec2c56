/*
 * Binds a view tree holding a card, a title, a date, scrollable web content, an action button and
 * footer text. No inflate overload is offered, so callers pass an inflated root to bind. bind
 * looks up eight ids in order and builds the binding when all are found; otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomWebView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CardView cardView;

    /**
     * A child found under content_layout, unlike the contentLayout of SignUpFormBinding, which is
     * the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView footerText;

    /**
     * A NestedScrollView, while SignUpFormBinding reads the same scrollView id as a platform
     * ScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CustomWebView webView;

    /**
     * Parameters follow bind's lookup order, not field order; keep both in step when adding a
     * view.
     */
    private WebContentBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
            @NonNull TextView dateText, @NonNull NestedScrollView scrollView,
            @NonNull Button actionButton, @NonNull TextView footerText,
            @NonNull CustomWebView webView) {
        this.root = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.dateText = dateText;
        this.scrollView = scrollView;
        this.actionButton = actionButton;
        this.footerText = footerText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebContentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Example: with only webView absent, seven views are found and the break fires at the last
        // lookup, so the message names webView.
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.web_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.action_button;
            // A platform Button found under action_button; a view of another class there throws
            // ClassCastException on assignment.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.web_footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.webView;
            // The view under webView must be a CustomWebView, or the same implicit cast throws.
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new WebContentBinding((ConstraintLayout) rootView, cardView, contentLayout,
                    titleText, dateText, scrollView, actionButton, footerText, webView);
        }
        // getResourceName gives the failing id's package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
