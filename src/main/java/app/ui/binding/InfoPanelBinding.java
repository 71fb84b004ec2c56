/*
 * Binds the info_panel layout. inflate creates the view tree detached and passes its root to bind,
 * which finds five required children by id in turn and constructs the holder only if each one was
 * found. The first missing id ends the method with a NullPointerException naming that id. There is
 * no single-argument inflate here, so callers pass a parent (which may be null) and the attach
 * flag themselves.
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

public final class InfoPanelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final View dividerView;

    /**
     * Bound from R.id.infoIconImage, not R.id.iconImage; field name and layout id differ here, as
     * they do for footerText (R.id.infoFooterText).
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    private InfoPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
            @NonNull View dividerView, @NonNull ImageView iconImage, @NonNull TextView bodyText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned view is the panel
        // root and not the parent; the parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.info_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoPanelBinding bind(@NonNull View rootView) {
        // Records the id being looked up so the exception below reports the one that was missing.
        int id;
        missingId: {
            id = R.id.headerText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            id = R.id.dividerView;
            // Looked up as a plain View, so any view type carrying this id is accepted.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.infoIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.bodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }
            id = R.id.infoFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            // The cast to ConstraintLayout fails with ClassCastException if bind was given a root
            // of another type.
            return new InfoPanelBinding((ConstraintLayout) rootView, headerText, dividerView, iconImage, bodyText,
                    footerText);
        }
        // For example, a missing body view leaves id at R.id.bodyText, and the message ends in
        // id/bodyText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
