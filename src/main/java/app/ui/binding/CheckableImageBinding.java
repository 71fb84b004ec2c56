/*
 * Binds the view_checable_image layout: a TextView found under the checkable_text id and a
 * CheckableImageView found under checkable_image, both under a ConstraintLayout root. The inflate
 * overloads inflate the layout and hand its root to bind. bind checks the text first and the image
 * second, and the first one missing ends the lookups in a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CheckableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckableImageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView textView;

    public final CheckableImageView checkableImage;

    private CheckableImageBinding(ConstraintLayout rootView, TextView textView,
            CheckableImageView checkableImage) {
        this.rootView = rootView;
        this.textView = textView;
        this.checkableImage = checkableImage;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CheckableImageBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so on failure it names the view that was absent.
        // The text is checked before the image, so a layout missing both reports checkable_text.
        missingId: {
            id = R.id.checkable_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                id = R.id.checkable_image;
                CheckableImageView checkableImage = (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
                if (checkableImage != null) {
                    // The root is cast without a check, so a root that is not a ConstraintLayout
                    // throws ClassCastException here.
                    return new CheckableImageBinding((ConstraintLayout) rootView, textView, checkableImage);
                }
            } break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CheckableImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckableImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the root afterwards means the parent only
        // supplies layout parameters during inflation.
        View root = inflater.inflate(R.layout.view_checable_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
