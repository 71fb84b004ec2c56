/*
 * Exposes the current vouchers tab layout through five typed child views under a LinearLayout
 * root: the voucher list, the empty-state text, the button row and its two buttons. The
 * one-argument inflate forwards to the three-argument one, which inflates the layout and passes
 * the root to bind. bind looks up each child in order and builds the binding only when all are
 * present. Otherwise it throws with the first missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.fragment_current_voucher: the current vouchers tab, its list, its empty state and the use and unselect buttons.
 */
public final class FragmentCurrentVoucherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView rvVoucher;

    /**
     * Typed TextView despite its name; it is the view with id current_voucher_empty.
     */
    @NonNull
    public final TextView layoutEmpty;

    /**
     * A LinearLayout bound to current_voucher_buttons. The two buttons are looked up separately
     * from the root, not from this row, so their fields do not depend on where they sit in the
     * tree.
     */
    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final Button btUnselect;

    @NonNull
    public final Button btUse;

    private FragmentCurrentVoucherBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvVoucher, @NonNull TextView layoutEmpty, @NonNull LinearLayout buttonLayout, @NonNull Button btUnselect, @NonNull Button btUse) {
        this.root = root;
        this.rvVoucher = rvVoucher;
        this.layoutEmpty = layoutEmpty;
        this.buttonLayout = buttonLayout;
        this.btUnselect = btUnselect;
        this.btUse = btUse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentCurrentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCurrentVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-fitting layout
        // parameters and returns the layout's own root. addView then runs only on request and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_current_voucher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCurrentVoucherBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so a break leaves id naming the view that was not
        // found, and later lookups are skipped.
        missingId: {
            id = R.id.current_voucher_list;
            RecyclerView rvVoucher = ViewBindings.findChildViewById(rootView, id);
            if (rvVoucher == null) {
                break missingId;
            }
            id = R.id.current_voucher_empty;
            TextView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            id = R.id.current_voucher_buttons;
            LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }
            id = R.id.current_voucher_unselect;
            Button btUnselect = ViewBindings.findChildViewById(rootView, id);
            if (btUnselect == null) {
                break missingId;
            }
            id = R.id.current_voucher_use;
            Button btUse = ViewBindings.findChildViewById(rootView, id);
            if (btUse == null) {
                break missingId;
            }
            // Only reached when all five lookups succeeded. The cast needs the layout's root
            // element to be a LinearLayout.
            return new FragmentCurrentVoucherBinding((LinearLayout) rootView, rvVoucher, layoutEmpty, buttonLayout, btUnselect, btUse);
        }
        // Example: if the use button is absent, four lookups pass and id is
        // R.id.current_voucher_use, so the message names package:id/current_voucher_use.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
