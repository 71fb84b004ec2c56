/*
 * Binds the guided_image_text layout: three images, a guideline, two divider views and four text
 * views under a ConstraintLayout root. The only inflate overload creates the tree and passes the
 * root to bind. bind looks up each child by id in a fixed order and builds the binding only when
 * all are present, otherwise it throws naming the first missing id. The contentLayout field needs
 * no lookup, because it refers to the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * ViewBinding class for the guided_image_text layout.
 * This class is used to bind views in the guided_image_text.xml layout file.
 *
 * This class implements the ViewBinding interface.
 */
public final class GuidedImageBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView startImage;

    @NonNull
    public final ImageView endImage;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View dividerView;

    /**
     * This is the same object as rootView: bind assigns it from a cast of the root, not from a
     * child lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView captionText;

    private GuidedImageBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView startImage,
            @NonNull ImageView endImage, @NonNull Guideline guideline,
            @NonNull ImageView iconImage, @NonNull View dividerView,
            @NonNull ConstraintLayout contentLayout, @NonNull View bottomDivider,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView detailText, @NonNull TextView captionText
    ) {
        this.rootView = rootView;
        this.startImage = startImage;
        this.endImage = endImage;
        this.guideline = guideline;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.bottomDivider = bottomDivider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No single-argument overload exists here; a detached root is obtained by passing null and
     * false.
     */
    @NonNull
    public static GuidedImageBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The root is always inflated unattached; when attachToParent is true it is added through
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.guided_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuidedImageBinding2 bind(@NonNull View rootView) {
        // id is set before each lookup so that a break out of the block below leaves the id of the
        // missing view for the error message.
        int id;
        missingId:
        {
            id = R.id.startImage;
            ImageView startImage = ViewBindings.findChildViewById(rootView, id);
            if (startImage == null) {
                break missingId;
            }

            id = R.id.endImage;
            ImageView endImage = ViewBindings.findChildViewById(rootView, id);
            if (endImage == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // The icon, divider and text views are found under ids prefixed with guided, so their
            // field names differ from the resource names used here.
            id = R.id.guidedIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.guidedDividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // No lookup is needed because the root itself serves as this view. The cast runs
            // before the remaining lookups, so a root that is not a ConstraintLayout fails with
            // ClassCastException even if later views are also missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.guidedTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.guidedSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.guidedDetailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.guidedCaptionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // After the earlier cast succeeded this second cast cannot fail, and rootView and
            // contentLayout end up as the same instance.
            return new GuidedImageBinding2((ConstraintLayout) rootView, startImage, endImage,
                    guideline, iconImage, dividerView, contentLayout, bottomDivider, titleText,
                    subtitleText, detailText, captionText);
        }
        // Only the first missing id in lookup order is reported; for instance, if both endImage
        // and guideline are absent, the message names endImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
