/*
 * Binds the fragment_list_screen layout to typed fields; its ConstraintLayout root holds header
 * images, a RecyclerView list and an empty-state panel. inflate creates the layout and passes the
 * root to bind. bind resolves thirteen children by id and also stores the root itself as
 * contentLayout. The first missing id aborts the lookups with a NullPointerException that names
 * it. Nothing here switches between the list and the empty panel; both are only made reachable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding3 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View headerView;

    public final AppCompatImageView iconImage;

    public final AppCompatImageView closeImage;

    public final Guideline midGuideline;

    public final AppCompatImageView thumbImage;

    public final View overlayView;

    /**
     * Refers to the root itself, the same object getRoot returns; the constructor stores its
     * rootLayout parameter here.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final ConstraintLayout searchLayout;

    public final ConstraintLayout listLayout;

    public final RecyclerView itemList;

    public final ConstraintLayout emptyLayout;

    public final TextView emptyText;

    public final AppCompatTextView actionText;

    /**
     * Called only from bind after all lookups succeed; rootView and rootLayout receive the same
     * object.
     */
    private ListScreenBinding3(ConstraintLayout rootView, View headerView, AppCompatImageView iconImage,
            AppCompatImageView closeImage, Guideline midGuideline, AppCompatImageView thumbImage,
            View overlayView, ConstraintLayout rootLayout, TextView titleText,
            ConstraintLayout searchLayout, ConstraintLayout listLayout, RecyclerView itemList,
            ConstraintLayout emptyLayout, TextView emptyText, AppCompatTextView actionText) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.midGuideline = midGuideline;
        this.thumbImage = thumbImage;
        this.overlayView = overlayView;
        this.contentLayout = rootLayout;
        this.titleText = titleText;
        this.searchLayout = searchLayout;
        this.listLayout = listLayout;
        this.itemList = itemList;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.actionText = actionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent contributes layout params; the explicit addView
        // below attaches the view when asked.
        View root = inflater.inflate(R.layout.fragment_list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding3 bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // headerView and overlayView are plain View with no cast, so any widget type at those
            // ids is accepted.
            id = R.id.headerView;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            // The field iconImage maps to the id listIconImage, and titleText to listTitleText;
            // search the layout by these ids.
            id = R.id.listIconImage;
            // The cast needs an AppCompatImageView at runtime; an ImageView that is not one fails
            // with ClassCastException rather than the missing-view message.
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.closeImage;
            AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.midGuideline;
            Guideline midGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (midGuideline == null) {
                break missingId;
            }

            id = R.id.thumbImage;
            AppCompatImageView thumbImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.overlayView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            // The root is cast, not looked up, because findChildViewById searches only below the
            // root; although it sits between lookups, it runs only if the six earlier views were
            // found.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.listTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.listLayout;
            ConstraintLayout listLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.itemList;
            // The list is only found here; no adapter or layout manager is set in this class.
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            // emptyLayout and emptyText are required even when the list has items, because bind
            // checks that views exist, not whether they are visible.
            ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.actionText;
            // An AppCompatTextView cast is narrower than the TextView casts above, and the same
            // runtime-class rule applies.
            AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Argument order follows the constructor: the cast root fills rootView and rootLayout
            // fills contentLayout, one object in two fields.
            return new ListScreenBinding3((ConstraintLayout) rootView, headerView, iconImage, closeImage,
                midGuideline, thumbImage, overlayView, rootLayout, titleText, searchLayout, listLayout,
                itemList, emptyLayout, emptyText, actionText);
        }
        // If itemList were absent, id would still be R.id.itemList here and the message would end
        // in a name of the form package:id/itemList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
