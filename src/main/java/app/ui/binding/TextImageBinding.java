/*
 * Binds four children of a view inflated elsewhere, three TextViews and an ImageView, under a
 * ConstraintLayout root. Only bind is offered, so callers supply the root themselves. bind checks
 * the children in order and either returns the binding or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextImageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    public final ImageView iconImage;

    private TextImageBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
            TextView detailText, ImageView iconImage) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.iconImage = iconImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TextImageBinding bind(View rootView) {
        int id;
        missingId: {
            // The title field is filled from the heading_text id. The order is heading_text,
            // subtitle_text, detail_text, icon_image.
            id = R.id.heading_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.subtitle_text;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = R.id.detail_text;
                    TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (detailText != null) {
                        id = R.id.icon_image;
                        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconImage != null) {
                            return new TextImageBinding((ConstraintLayout) rootView, titleText, subtitleText, detailText, iconImage);
                        }
                    }
                }
            } break missingId;
        }
        // For example, if only icon_image is absent, three lookups succeed, id ends at
        // R.id.icon_image, and that name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
