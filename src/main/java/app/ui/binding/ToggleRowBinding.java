/*
 * Binds the toggle_row layout. inflate creates the row detached, optionally adds it to a parent,
 * and hands the root to bind. bind finds the icon, title, badge, value text and a
 * SimpleToggleButton by id in that order. The first id not found ends binding with a
 * NullPointerException naming it; otherwise the five views and the ConstraintLayout root are
 * stored in final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.SimpleToggleButton;

public final class ToggleRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.toggleIconImage, and badgeImage likewise from R.id.toggleBadgeImage;
     * titleText, valueText and toggleButton use ids equal to their names.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView valueText;

    /**
     * The view under R.id.toggleButton must be a SimpleToggleButton or subclass, or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final SimpleToggleButton toggleButton;

    /**
     * Two ImageView and two TextView parameters alternate here, so bind's argument order must
     * follow this signature or icon and badge, or title and value, end up swapped.
     */
    private ToggleRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull ImageView badgeImage, @NonNull TextView valueText,
            @NonNull SimpleToggleButton toggleButton) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.valueText = valueText;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToggleRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no parent-derived layout params and the row stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToggleRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the row root rather than the parent.
        View root = inflater.inflate(R.layout.toggle_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToggleRowBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.toggleIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.toggleBadgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.toggleButton;
            SimpleToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the row root is not a ConstraintLayout.
            return new ToggleRowBinding((ConstraintLayout) rootView, iconImage, titleText, badgeImage, valueText,
                    toggleButton);
        }
        // With valueText missing, for example, id still holds R.id.valueText and the message ends
        // in id/valueText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
