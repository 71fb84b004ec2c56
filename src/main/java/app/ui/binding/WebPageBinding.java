/*
 * Binds a layout whose root is a NestedScrollView holding constraint layouts, text views, a
 * divider, a list and a custom web view. Only bind is offered, so the caller must already hold an
 * inflated tree. bind looks up each child by id in a fixed order and builds the binding only when
 * all twelve are found; otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomWebView;

/**
 * ViewBinding class for a layout whose root is a NestedScrollView.
 *
 * This class implements the ViewBinding interface.
 */
public final class WebPageBinding implements ViewBinding {

    /**
     * Typed as NestedScrollView, so getRoot returns the scroll view itself and callers can use its
     * scrolling methods without a cast.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout firstLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ConstraintLayout thirdLayout;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    /**
     * Found inside the scroll view through the same lookup from the root; the view with this id
     * must be a CustomWebView or a subclass, because bind casts to it.
     */
    @NonNull
    public final CustomWebView webView;

    /**
     * Private so that instances come only from bind, which checks every view for null first; the
     * argument order must match the call there.
     */
    private WebPageBinding(@NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
            @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout firstLayout,
            @NonNull View dividerView, @NonNull ConstraintLayout secondLayout,
            @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull ConstraintLayout thirdLayout, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull CustomWebView webView
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.firstLayout = firstLayout;
        this.dividerView = dividerView;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdLayout = thirdLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Accepts a tree the caller already inflated; rootView must be a NestedScrollView containing
     * every id looked up below, or binding fails.
     */
    @NonNull
    public static WebPageBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that a break out of the block leaves the id of the view
        // that was not found.
        int id;
        missingId:
        {
            // Three ids carry a web prefix and the rest use the bare field name, so each lookup
            // pairs a field with the id written just above it.
            id = R.id.webContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.webTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.webRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.firstLayout;
            ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.secondLayout;
            ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.thirdLayout;
            ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.thirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourthText;
            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.webView;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast only after all twelve children were found; a root of another class
            // fails with ClassCastException here instead of the missing-view error.
            return new WebPageBinding((NestedScrollView) rootView, contentLayout, titleText,
                    recyclerView, firstLayout, dividerView, secondLayout, firstText, secondText,
                    thirdLayout, thirdText, fourthText, webView);
        }
        // The message names only the first absent id in lookup order; for example, when
        // webTitleText and webView are both missing, it reports webTitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
