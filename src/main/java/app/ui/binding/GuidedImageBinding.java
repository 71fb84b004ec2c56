/*
 * Binds the compose_timestamped_guided_images layout: an image, a divider, a guideline, a marker
 * image, an overlay and two texts, all under a ConstraintLayout root that also serves as
 * contentPanel. Only the three-argument inflate exists, so callers always state a parent and
 * whether to attach. bind resolves the children in a fixed order, casts the root partway through,
 * and either returns the holder or throws with the name of the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class GuidedImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Bound to the view with id avatar_placeholder.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final View divider;

    /**
     * The guideline is a layout helper, but bind still requires a view with id guideline, exactly
     * as it does for the visible views.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Bound to the view with id marker_image.
     */
    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final View overlay;

    /**
     * Same object as root: bind fills both fields from the root view and does no lookup for this
     * one.
     */
    @NonNull
    public final ConstraintLayout contentPanel;

    /**
     * Bound to the view with id timestamp.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Bound to the view with id value.
     */
    @NonNull
    public final TextView detailText;

    private GuidedImageBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView iconImage, @NonNull View divider,
            @NonNull Guideline guideline, @NonNull ImageView badgeImage, @NonNull View overlay,
            @NonNull ConstraintLayout contentPanel, @NonNull TextView titleText,
            @NonNull TextView detailText) {
        this.root = root;
        this.iconImage = iconImage;
        this.divider = divider;
        this.guideline = guideline;
        this.badgeImage = badgeImage;
        this.overlay = overlay;
        this.contentPanel = contentPanel;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GuidedImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attaching is done separately, so bind always
        // receives the inflated root and never the parent.
        View root = inflater.inflate(R.layout.compose_timestamped_guided_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidedImageBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id = R.id.avatar_placeholder;
        // Lookups run in field order from avatar_placeholder to value, and each break carries the
        // current id out of the block. For example, a missing overlay is reported as overlay, and
        // timestamp and value are never checked.
        missingId:
        {
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.marker_image;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // Cast after the first five lookups. A root that is not a ConstraintLayout, with all
            // five views present, throws ClassCastException here, but a missing earlier view is
            // reported first.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.timestamp;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.value;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // rootView2 is passed twice, once as root and once as contentPanel.
            return new GuidedImageBinding(rootView2, iconImage, divider, guideline, badgeImage, overlay,
                    rootView2, titleText, detailText);
        }
        // id is the lookup that returned null, so its resource name identifies the absent view in
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
