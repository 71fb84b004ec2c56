/*
 * Binds the simple-dialog layout: a confirm button, a message text, and a header row that is
 * itself wrapped in a nested ToolbarBinding. inflate builds R.layout.dialog_simple, optionally
 * attaches it, and passes it to bind. bind looks up the three child IDs in order and then builds
 * the nested binding from the header view. If any lookup fails, it throws a NullPointerException
 * naming that ID.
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

import io.cyvenor.tada.rider.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleDialogBinding implements ViewBinding {

    /**
     * Holds a nested binding rather than a view. bind wraps the header_row view with
     * ToolbarBinding.bind, so its child views are reached through this object.
     */
    @NonNull
    public final ToolbarBinding headerRow;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    private final ConstraintLayout rootView;

    private SimpleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton, @NonNull TextView messageText, @NonNull ToolbarBinding headerRow) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.headerRow = headerRow;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleDialogBinding bind(@NonNull View rootView) {
        int id = R.id.button_confirm;
        Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, R.id.button_confirm);
        if (confirmButton != null) {
            id = R.id.subtitle_text;
            // The message text is found under the subtitle_text ID. A layout change to that ID
            // must be matched in this lookup.
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
            if (messageText != null) {
                id = R.id.header_row;
                // Found as a plain View with no cast, then handed to ToolbarBinding.bind inside
                // the constructor call. Anything that call throws leaves this method as is,
                // without the message below.
                View headerRow = ViewBindings.findChildViewById(rootView, R.id.header_row);
                if (headerRow != null) {
                    return new SimpleDialogBinding((ConstraintLayout) rootView, confirmButton, messageText, ToolbarBinding.bind(headerRow));
                }
            }
        }
        // The message carries the resource name of the last ID tried. If header_row is missing,
        // the first two lookups succeed and the message names header_row.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the dialog root is created detached and no
        // parent-based layout parameters are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_simple, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(view);
        }
        return bind(view);
    }
}
