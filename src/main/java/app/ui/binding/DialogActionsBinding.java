/*
 * Wraps the dialog_actions layout, exposing one button and two text views found beneath a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind looks up
 * the three children in order and either builds the holder or throws, naming the first id it did
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class DialogActionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button confirm;

    /**
     * Bound to the view with id dialog_title.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Bound to the view with id dialog_subtitle.
     */
    @NonNull
    public final TextView messageText;

    private DialogActionsBinding(@NonNull ConstraintLayout root, @NonNull Button confirm,
            @NonNull TextView titleText, @NonNull TextView messageText) {
        this.root = root;
        this.confirm = confirm;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the parent only supplies LayoutParams. Adding to
        // the parent happens only when requested, so bind always gets the layout's own root.
        View root = inflater.inflate(R.layout.dialog_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogActionsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id = R.id.cancel_button;
        missingId:
        {
            // confirm is the view with id cancel_button, so a missing one is reported as
            // cancel_button.
            Button confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            // If this lookup fails, id is still dialog_title, so the message names it and
            // messageText is never looked up.
            id = R.id.dialog_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.dialog_subtitle;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root cast succeeds only when the layout root is a ConstraintLayout. Otherwise
            // ClassCastException is thrown even though all three views were found.
            return new DialogActionsBinding((ConstraintLayout) rootView, confirm, titleText,
                    messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
