/*
 * Turns an inflated layout with a ConstraintLayout root into a holder of typed references: one
 * ComposeView, three ImageViews, a TextView and the root itself. Each inflate overload inflates
 * the layout resource and hands the root to bind. bind looks up each required child by id and
 * throws at the first one that is absent; otherwise it builds the holder. The root object is
 * stored twice, once for getRoot and once as actionLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ImageView endIconView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView startIconView;

    @NonNull
    public final TextView textView;

    /**
     * Only bind calls this, and only after every lookup has returned a view. Each argument is
     * stored by reference as it arrives.
     */
    private ComposeItemBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final ComposeView composeView,
            @NonNull final ImageView startIconView, @NonNull final ImageView endIconView,
            @NonNull final TextView textView, @NonNull final ImageView iconView,
            @NonNull final ConstraintLayout actionLayout) {
        this.rootLayout = rootLayout;
        this.composeView = composeView;
        this.startIconView = startIconView;
        this.endIconView = endIconView;
        this.textView = textView;
        this.iconView = iconView;
        this.actionLayout = actionLayout;
    }

    @NonNull
    public static ComposeItemBinding bind(@NonNull final View rootView) {
        int id;
        // Each lookup writes its id into id before searching. A break from this block therefore
        // leaves id naming the first view that was not found. Success returns from inside the
        // block and never reaches the throw below.
        missing_id: {
            final ComposeView composeView;
            id = 2131296819;
            composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missing_id;
            }
            final ImageView ivMvlAddConnection;
            id = 2131297344;
            ivMvlAddConnection = ViewBindings.findChildViewById(rootView, id);
            if (ivMvlAddConnection == null) {
                break missing_id;
            }
            final ImageView ivNewMemo;
            id = 2131297652;
            ivNewMemo = ViewBindings.findChildViewById(rootView, id);
            if (ivNewMemo == null) {
                break missing_id;
            }
            final TextView tvMvlChooseFromGallery2;
            id = 2131298311;
            tvMvlChooseFromGallery2 = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlChooseFromGallery2 == null) {
                break missing_id;
            }
            final ImageView ivSpaceRight;
            id = 2131298484;
            ivSpaceRight = ViewBindings.findChildViewById(rootView, id);
            if (ivSpaceRight == null) {
                break missing_id;
            }
            // The root layout also serves as the action layout.
            final ConstraintLayout layout = (ConstraintLayout)rootView;
            // Arguments map by position: ivMvlAddConnection becomes startIconView, ivNewMemo
            // endIconView, tvMvlChooseFromGallery2 textView and ivSpaceRight iconView. The cast
            // just above throws ClassCastException if the root is not a ConstraintLayout.
            return new ComposeItemBinding(layout, composeView, ivMvlAddConnection, ivNewMemo, tvMvlChooseFromGallery2, ivSpaceRight, layout);
        }
        // Worked case: the first four lookups succeed and ivSpaceRight is not found. id then holds
        // 2131298484, and the message ends with the full name that getResources().getResourceName
        // gives for it.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ComposeItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent the root gets no parent-derived layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Passing false stops the inflater from attaching the root. A non-null parent still
        // supplies layout params. Attaching is done below so that bind always receives the
        // inflated root; inflating with attach set to true would return the parent instead.
        final View root = inflater.inflate(2131492984, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so a caller asking to attach must pass a
            // non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // For every instance built by bind, this is the same object that actionLayout refers to.
        return rootLayout;
    }
}
