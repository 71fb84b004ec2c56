/*
 * Turns an inflated layout with a LinearLayout root into a holder of references to two TextViews
 * and a nested LinearLayout. inflate inflates the layout resource and hands the root to bind. bind
 * checks the three children in order and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView labelView;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView valueView;

    private LinearRowBinding(@NonNull final LinearLayout rootLayout, @NonNull final TextView labelView,
            @NonNull final LinearLayout contentLayout, @NonNull final TextView valueView) {
        this.rootLayout = rootLayout;
        this.labelView = labelView;
        this.contentLayout = contentLayout;
        this.valueView = valueView;
    }

    /**
     * The id written before each lookup is what the error message reports. On failure it is always
     * the view just searched for.
     */
    @NonNull
    public static LinearRowBinding bind(@NonNull final View rootView) {
        int id;
        missing_id: {
            final TextView itemText;
            id = 2131296742;
            itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missing_id;
            }
            final LinearLayout layout;
            final TextView textView;
            // layout and textView are declared together but searched separately. id is rewritten
            // before each search so a failure reports the right one.
            id = 2131296743;
            layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missing_id;
            }
            // 2131297715 is the same value ImageActionBinding uses for its tvMvlLabelWallet
            // lookup.
            id = 2131297715;
            textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missing_id;
            }
            // itemText becomes labelView, layout becomes contentLayout and textView becomes
            // valueView. The cast throws ClassCastException if the root is not a LinearLayout.
            return new LinearRowBinding((LinearLayout)rootView, itemText, layout, textView);
        }
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LinearRowBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The inflater does not attach, so bind receives the root itself. parent.addView below
        // requires a non-null parent when attachToParent is true.
        final View root = inflater.inflate(2131493278, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
