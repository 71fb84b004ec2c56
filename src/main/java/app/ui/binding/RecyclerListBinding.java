/*
 * Wraps the recycler_list layout: a close button, a RecyclerView and a text view under a
 * ConstraintLayout root. Either inflate overload builds the tree, and bind resolves the three
 * children in order, throwing on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.cyvenor.tada.rider.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Read from the list_back_button id.
     */
    @NonNull
    public final ImageButton closeButton;

    /**
     * Read from list_recycler_view, not recycler_view, so this binding and ListScreenBinding4
     * depend on different ids.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
            @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
        this.root = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflate keeps the returned view the recycler_list root, which bind
        // needs.
        View root = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Example: with list_recycler_view absent the break fires at the second lookup, id names
        // it, and empty_text is not checked.
        missingId: {
            id = R.id.list_back_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.list_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // The recycler_list root must be a ConstraintLayout for this cast.
            return new RecyclerListBinding((ConstraintLayout) rootView, closeButton, recyclerView,
                    emptyText);
        }
        // The message carries the failing id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
