/*
 * Binds the pin_code layout: a confirm button, title and description texts, a PinView, a resend
 * row with a timer icon and text, a help row with help and link texts, and an included toolbar.
 * Each inflate overload builds the tree and passes its root to bind. bind checks eleven ids in a
 * fixed order, wraps the toolbar view in an IncludedLayoutBinding, and builds the binding only
 * when every lookup succeeds; otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout helpLayout;

    @NonNull
    public final LinearLayout resendLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final MvlPrimaryButton confirmButton;

    @NonNull
    public final TextView helpText;

    /**
     * Read from the pin_link_text id.
     */
    @NonNull
    public final TextView linkText;

    @NonNull
    public final PinView pinView;

    @NonNull
    public final TextView timerText;

    /**
     * Read from the label id, the same id AddCardBinding binds to its label field.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView timerIcon;

    @NonNull
    public final IncludedLayoutBinding toolbar;

    /**
     * Arguments arrive in bind's lookup order, not field order; adding a view needs a parameter,
     * an assignment and a matching argument in bind.
     */
    private PinCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull MvlPrimaryButton confirmButton, @NonNull TextView titleText,
            @NonNull IncludedLayoutBinding toolbar, @NonNull TextView descriptionText,
            @NonNull PinView pinView, @NonNull LinearLayout resendLayout,
            @NonNull ImageView timerIcon, @NonNull TextView timerText,
            @NonNull LinearLayout helpLayout, @NonNull TextView helpText, @NonNull TextView linkText) {
        this.root = rootView;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.descriptionText = descriptionText;
        this.pinView = pinView;
        this.resendLayout = resendLayout;
        this.timerIcon = timerIcon;
        this.timerText = timerText;
        this.helpLayout = helpLayout;
        this.helpText = helpText;
        this.linkText = linkText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes give no layout params until a container
        // adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the pin_code root, not parent; attaching is a
        // separate addView that requires a non-null parent.
        View root = inflater.inflate(R.layout.pin_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinCodeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Example: without timer_text the block exits at the eighth lookup with id set to that id,
        // leaving help_layout, help_text and pin_link_text unchecked.
        missingId: {
            id = R.id.confirm_button;
            MvlPrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.label;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Bound immediately after the toolbar view is found, so anything
            // IncludedLayoutBinding.bind throws comes before description_text and later ids are
            // checked.
            IncludedLayoutBinding binding_toolbar = IncludedLayoutBinding.bind(toolbar);

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.pin_view;
            // The found view is cast to PinView on assignment, so a view of another class under
            // pin_view throws ClassCastException.
            PinView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) {
                break missingId;
            }

            id = R.id.resend_layout;
            LinearLayout resendLayout = ViewBindings.findChildViewById(rootView, id);
            if (resendLayout == null) {
                break missingId;
            }

            id = R.id.timer_icon;
            ImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
            if (timerIcon == null) {
                break missingId;
            }

            id = R.id.timer_text;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            id = R.id.help_layout;
            LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
            if (helpLayout == null) {
                break missingId;
            }

            id = R.id.help_text;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            id = R.id.pin_link_text;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            // The root cast is the last check; the pin_code root must be a ConstraintLayout.
            return new PinCodeBinding((ConstraintLayout) rootView, confirmButton, titleText,
                    binding_toolbar, descriptionText, pinView, resendLayout, timerIcon, timerText,
                    helpLayout, helpText, linkText);
        }
        // getResourceName renders the failing id as package:type/name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
