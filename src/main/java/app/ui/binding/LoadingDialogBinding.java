/*
 * Wraps loading_dialog, whose root FrameLayout is the only view exposed. bind looks nothing up, so
 * it cannot fail on missing children; it only casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.loading_dialog: a full-size frame that the loading message is shown on.
 */
public final class LoadingDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Stores only the root; the layout has no child fields.
     */
    private LoadingDialogBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params. The frame is attached below only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here.
        return new LoadingDialogBinding((FrameLayout) rootView);
    }
}
