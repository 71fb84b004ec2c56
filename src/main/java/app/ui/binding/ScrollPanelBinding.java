/*
 * Binds the views of a layout whose root is a ScrollView to typed fields. Callers pass an already
 * inflated root to bind. bind resolves seven children by id in field order, casts each to its
 * widget class, and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollPanelBinding implements ViewBinding {
    /**
     * Typed as ScrollView, so getRoot can return it without a cast; the final cast in bind fails
     * if the root is some other class.
     */
    private final ScrollView rootView;

    public final ImageView avatarImage;

    public final LinearLayout infoLayout;

    public final TextView titleText;

    public final ImageView iconImage;

    public final LinearLayout detailLayout;

    public final TextView subtitleText;

    public final TextView footerText;

    /**
     * Reached only from bind once every lookup has returned non-null, so each field of an instance
     * is set.
     */
    private ScrollPanelBinding(ScrollView rootView, ImageView avatarImage, LinearLayout infoLayout,
            TextView titleText, ImageView iconImage, LinearLayout detailLayout, TextView subtitleText,
            TextView footerText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.detailLayout = detailLayout;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The argument must be the ScrollView itself, not one of its children: the lookups search
     * below rootView, and the cast at the return needs a ScrollView.
     */
    public static ScrollPanelBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be reported by its resource name.
        int id;
        missingId: {
            id = R.id.avatarImage;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            // A missing titleText ends the block here with id still R.id.titleText, so the message
            // names that id and the lookups from iconImage onward are skipped.
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.detailLayout;
            LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The ScrollView cast comes last, so a root of the wrong class is reported only after
            // all seven children have been found.
            return new ScrollPanelBinding((ScrollView) rootView, avatarImage, infoLayout, titleText,
                iconImage, detailLayout, subtitleText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
