/*
 * Binds the cancel reason screen's close button, reason list and confirm button under a
 * ConstraintLayout root. bind finds the three in that order inside a labelled block, setting id
 * before each lookup. The first one missing breaks out and is named in a NullPointerException;
 * otherwise all three go to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/**
 * Holds the views of R.layout.cancel_reason, the cancel reason screen: its close button, the
 * reasons and the confirm button.
 */
public final class CancelReasonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as MvlPrimaryButton, so the view under cancel_reason_confirm must be of that class;
     * the lookup's type comes from the variable it is assigned to.
     */
    @NonNull
    public final MvlPrimaryButton confirmButton;

    private CancelReasonBinding(@NonNull ConstraintLayout root, @NonNull Button btnCancel,
            @NonNull RecyclerView recyclerView, @NonNull MvlPrimaryButton confirmButton) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CancelReasonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CancelReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent gives the root its layout params without attaching, so the inflated root comes
        // back; with attachToParent true it is added here, and parent must then be non-null.
        View root = inflater.inflate(R.layout.cancel_reason, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CancelReasonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancel_reason_close;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.cancel_reason_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.cancel_reason_confirm;
            // A view of another class under this id makes this assignment fail with a
            // ClassCastException rather than the missing-view error.
            MvlPrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout.
            return new CancelReasonBinding((ConstraintLayout) rootView, btnCancel, recyclerView, confirmButton);
        }
        // Reached only through a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
