/*
 * Gives typed access to the status header's image and two texts under a ConstraintLayout root.
 * Only a three-argument inflate exists, so callers always state a parent and whether to attach, as
 * list adapters usually do with false. bind finds the three views in order and throws on the first
 * one absent.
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

/**
 * Binds the views of layout header_item: the status line heading the order detail list.
 */
public final class HeaderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView statusDateText;

    /**
     * Private; bind is the only caller and passes non-null views only.
     */
    private HeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView statusImage,
            @NonNull TextView statusText, @NonNull TextView statusDateText) {
        this.rootView = rootView;
        this.statusImage = statusImage;
        this.statusText = statusText;
        this.statusDateText = statusDateText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No one-argument overload; a caller without a parent passes null and false.
     */
    @NonNull
    public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes LayoutParams; addView below attaches it if requested
        // and throws NullPointerException if the parent is null.
        View root = inflater.inflate(R.layout.header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderItemBinding bind(@NonNull View rootView) {
        // After a break this still holds the id that was not found, so the message names it.
        int id;
        missingId:
        {
            id = R.id.status_image;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) break missingId;
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.status_date_text;
            TextView statusDateText = ViewBindings.findChildViewById(rootView, id);
            if (statusDateText == null) break missingId;
            // Requires a ConstraintLayout root, or the cast throws ClassCastException.
            return new HeaderItemBinding((ConstraintLayout) rootView, statusImage, statusText, statusDateText);
        }
        // For example, a missing date text yields io.cyvenor.tada.rider:id/status_date_text in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
