/*
 * Gives callers typed references to the five required child views of the action-buttons layout.
 * Each inflate overload inflates R.layout.layout_action_buttons and passes the result to bind.
 * bind looks up each child by ID and returns a binding that holds them all, or throws naming the
 * first ID it could not find. The root is kept private and is exposed through getRoot as a
 * ConstraintLayout.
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
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;
import io.cyvenor.tada.rider.view.custom.MvlUnderlineButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionButtonsBinding implements ViewBinding {

    @NonNull
    public final ImageView iconImage;
    /**
     * Kept private. Callers reach the same object through getRoot, whose return type is narrowed
     * from View to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MvlPrimaryButton biometricButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MvlUnderlineButton laterButton;

    private ActionButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull MvlPrimaryButton biometricButton, @NonNull ImageView iconImage,
            @NonNull TextView titleText, @NonNull MvlUnderlineButton laterButton, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.biometricButton = biometricButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.laterButton = laterButton;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionButtonsBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so when a lookup returns null it still holds
        // the ID that failed. If icon_image is absent, primary_button succeeds, id becomes
        // icon_image, and the exception names icon_image.
        int id = R.id.primary_button;
        MvlPrimaryButton biometricButton = (MvlPrimaryButton) ViewBindings.findChildViewById(rootView, R.id.primary_button);
        if (biometricButton != null) {
            id = R.id.icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_image);
            if (iconImage != null) {
                id = R.id.title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
                if (titleText != null) {
                    id = R.id.underline_button;
                    MvlUnderlineButton laterButton = (MvlUnderlineButton) ViewBindings.findChildViewById(rootView, R.id.underline_button);
                    if (laterButton != null) {
                        id = R.id.subtitle_text;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
                        if (subtitleText != null) {
                            // Casting the root throws ClassCastException if the view passed to
                            // bind is not a ConstraintLayout.
                            return new ActionButtonsBinding((ConstraintLayout) rootView, biometricButton, iconImage, titleText, laterButton, subtitleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so nothing is attached and the root's layout parameters are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. The parent then only supplies layout
        // parameters, and the returned view is this layout's own root rather than the parent.
        View view = inflater.inflate(R.layout.layout_action_buttons, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because addView is called on it
            // directly.
            parent.addView(view);
        }
        return bind(view);
    }
}
