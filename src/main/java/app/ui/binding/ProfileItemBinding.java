/*
 * Binds the profile_item layout, whose root ConstraintLayout doubles as the first row. bind
 * resolves nine children by id: a title, an icon, three row labels, a second icon, the second and
 * third row layouts, and a footer. It hands them to the private constructor, taking firstRow from
 * the root instead of a lookup. Only the three-argument inflate exists, and the first missing id
 * ends binding with a NullPointerException naming it.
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

import io.cyvenor.tada.rider.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The root view itself, so anything set on it, such as visibility, applies to the whole item.
     */
    @NonNull
    public final ConstraintLayout firstRow;

    @NonNull
    public final ConstraintLayout secondRow;

    @NonNull
    public final ConstraintLayout thirdRow;

    /**
     * Read from the info_text id.
     */
    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order; firstRow and rootView receive the same object.
     */
    private ProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull ConstraintLayout firstRow,
            @NonNull TextView firstLabel, @NonNull ImageView secondIcon, @NonNull TextView secondLabel,
            @NonNull ConstraintLayout secondRow, @NonNull TextView thirdLabel,
            @NonNull ConstraintLayout thirdRow, @NonNull TextView footerText) {
        this.root = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.firstRow = firstRow;
        this.firstLabel = firstLabel;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.secondRow = secondRow;
        this.thirdLabel = thirdLabel;
        this.thirdRow = thirdRow;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; attaching, when asked for, is the explicit addView
        // below, so bind always receives the profile_item root.
        View root = inflater.inflate(R.layout.profile_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Every break leaves id at the value of the lookup that failed; reaching the return is the
        // only way past the throw.
        missingId: {
            id = R.id.profile_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // This cast runs after two lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException before info_text is ever checked.
            ConstraintLayout firstRow = (ConstraintLayout) rootView;

            id = R.id.info_text;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.second_label;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.second_row;
            // Cast on assignment: the view under second_row must be a ConstraintLayout, or
            // ClassCastException is thrown.
            ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }

            id = R.id.third_label;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.third_row;
            ConstraintLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
            if (thirdRow == null) {
                break missingId;
            }

            id = R.id.profile_footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root is cast a second time here; both casts give the same object.
            return new ProfileItemBinding((ConstraintLayout) rootView, titleText, iconImage,
                    firstRow, firstLabel, secondIcon, secondLabel, secondRow, thirdLabel, thirdRow,
                    footerText);
        }
        // Example: with third_row absent the block exits at the eighth lookup, profile_footer_text
        // is never checked, and the message names third_row.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
