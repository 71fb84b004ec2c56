/*
 * Binds remove_item, exposing its FrameLayout root, a child FrameLayout and two TextViews. bind
 * checks the three ids with nested ifs instead of a labelled block, with the same effect. It
 * returns only when all three are present; otherwise it throws with the name of the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.remove_item: the dimmed background and the remove and dismiss buttons of the
 * remove-item dialog.
 */
public final class RemoveItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout backgroundLayout;
    @NonNull
    public final TextView removeButton;
    @NonNull
    public final TextView dismissButton;

    private RemoveItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backgroundLayout,
            @NonNull TextView removeButton, @NonNull TextView dismissButton) {
        this.rootView = rootView;
        this.backgroundLayout = backgroundLayout;
        this.removeButton = removeButton;
        this.dismissButton = dismissButton;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoveItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoveItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.remove_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoveItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so falling out of the nested ifs leaves it at the one that
        // failed. For example, if backgroundLayout and removeButton are found but dismissButton is
        // not, the message names R.id.dismissButton.
        int id = R.id.backgroundLayout;
        // The root itself is not searched, so backgroundLayout has to be a descendant FrameLayout,
        // not the root.
        FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
        if (backgroundLayout != null) {
            id = R.id.removeButton;
            TextView removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton != null) {
                id = R.id.dismissButton;
                TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
                if (dismissButton != null) {
                    // The cast requires the layout root to be a FrameLayout.
                    return new RemoveItemBinding((FrameLayout) rootView, backgroundLayout, removeButton, dismissButton);
                }
            }
        }
        // Reached whenever any lookup returns null; the message holds that id's full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
