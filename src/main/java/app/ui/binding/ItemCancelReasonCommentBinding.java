/*
 * Wraps item_cancel_reason_comment, a LinearLayout holding an included cancel-reason row, a click
 * area, a comment EditText, a character-count text and an error text. bind checks the five
 * children in a fixed order and stops at the first missing one. The included row is bound through
 * ItemCancelReasonBinding.bind, so its radio button is required as well. Callers get either all
 * views or an exception, never a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Binds item_cancel_reason_comment: the "others" reason row (an included item_cancel_reason), its click area, the comment field, its character count and the too-short error. All are required.
 */
public final class ItemCancelReasonCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding of the included row; its radio button is reached as orderBinding.radioButton.
     */
    @NonNull
    public final ItemCancelReasonBinding orderBinding;

    @NonNull
    public final View clickArea;

    @NonNull
    public final EditText cancelReasonEdit;

    @NonNull
    public final TextView characterCountText;

    @NonNull
    public final TextView keyInErrorText;

    private ItemCancelReasonCommentBinding(@NonNull LinearLayout rootView, @NonNull ItemCancelReasonBinding orderBinding, @NonNull View clickArea, @NonNull EditText cancelReasonEdit, @NonNull TextView characterCountText, @NonNull TextView keyInErrorText) {
        this.rootView = rootView;
        this.orderBinding = orderBinding;
        this.clickArea = clickArea;
        this.cancelReasonEdit = cancelReasonEdit;
        this.characterCountText = characterCountText;
        this.keyInErrorText = keyInErrorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCancelReasonCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCancelReasonCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cancel_reason_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCancelReasonCommentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup, so after a break the error names exactly the view
            // that failed.
            id = R.id.orderBinding;
            View orderBindingView = ViewBindings.findChildViewById(rootView, id);
            if (orderBindingView == null) {
                break missingId;
            }
            // The nested bind runs before clickArea is checked. If the included row lacks its
            // radio button, the exception comes from ItemCancelReasonBinding and names
            // radioButton, and the later lookups never run. The included view must also be a
            // FrameLayout, or the nested cast throws.
            ItemCancelReasonBinding orderBinding = ItemCancelReasonBinding.bind(orderBindingView);
            id = R.id.clickArea;
            View clickArea = ViewBindings.findChildViewById(rootView, id);
            if (clickArea == null) {
                break missingId;
            }
            id = R.id.cancelReasonEdit;
            EditText cancelReasonEdit = ViewBindings.findChildViewById(rootView, id);
            if (cancelReasonEdit == null) {
                break missingId;
            }
            id = R.id.characterCountText;
            TextView characterCountText = ViewBindings.findChildViewById(rootView, id);
            if (characterCountText == null) {
                break missingId;
            }
            id = R.id.keyInErrorText;
            TextView keyInErrorText = ViewBindings.findChildViewById(rootView, id);
            if (keyInErrorText == null) {
                break missingId;
            }
            return new ItemCancelReasonCommentBinding((LinearLayout) rootView, orderBinding, clickArea, cancelReasonEdit, characterCountText, keyInErrorText);
        }
        // Example: if every view exists except keyInErrorText, the block breaks with id equal to
        // R.id.keyInErrorText, and the message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
