/*
 * Wraps one item_cancel_reason row, a FrameLayout root holding a RadioButton. The row comes from
 * inflate or bind. ItemCancelReasonCommentBinding also calls bind on an included copy of this
 * layout, so changing the required views here affects that binding too.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Binds item_cancel_reason: one cancel reason with its radio button. The root takes the clicks.
 */
public final class ItemCancelReasonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RadioButton radioButton;

    private ItemCancelReasonBinding(@NonNull FrameLayout rootView, @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCancelReasonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then calling addView keeps the returned root equal to the view
        // that bind expects. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_cancel_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCancelReasonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.radioButton;
            // findChildViewById searches only below rootView, so a root that itself carried the
            // radioButton id would not be found.
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            return new ItemCancelReasonBinding((FrameLayout) rootView, radioButton);
        }
        // When the button is missing, id is still R.id.radioButton, and getResourceName turns it
        // into the readable name placed in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
