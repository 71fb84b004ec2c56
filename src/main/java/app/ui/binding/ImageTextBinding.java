/*
 * Binds the view_image_text layout: an inner ConstraintLayout, two TextViews and an ImageView
 * under a ConstraintLayout root. bind looks the four children up in order and throws naming the
 * first missing id. The constructor then stores them and also exposes the inner layout a second
 * time as clickableLayout. Only the three-argument inflate exists here, reached directly or
 * through inflateWithParent; it inflates, attaches if asked, then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final ImageView thumbnailImage;

    /** The item layout under the name the fare row reads it by: the area that takes the clicks. */
    public final ConstraintLayout clickableLayout;

    private ImageTextBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
            TextView primaryText, TextView secondaryText, ImageView thumbnailImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.thumbnailImage = thumbnailImage;
        // clickableLayout is the same object as contentLayout, not a second view, so listeners or
        // changes set through either name act on one layout.
        this.clickableLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTextBinding bind(View rootView) {
        int id;
        missingId: {
            // The inner layout is found under the item_layout id even though its field is called
            // contentLayout.
            id = R.id.item_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.primary_text;
                TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (primaryText != null) {
                    id = R.id.secondary_text;
                    TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondaryText != null) {
                        id = R.id.thumbnail_image;
                        ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (thumbnailImage != null) {
                            return new ImageTextBinding((ConstraintLayout) rootView, contentLayout, primaryText, secondaryText, thumbnailImage);
                        }
                    }
                }
            } break missingId;
        }
        // With the inner layout and both texts found but thumbnail_image absent, id holds
        // R.id.thumbnail_image here and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** The same as inflate, under the name the fare row calls. */
    public static ImageTextBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, parent, attachToParent);
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A true attachToParent with a null parent fails at parent.addView with
        // NullPointerException, before bind runs.
        View root = inflater.inflate(R.layout.view_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
