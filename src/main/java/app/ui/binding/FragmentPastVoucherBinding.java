/*
 * Binds a LinearLayout root and the two views beneath it, a RecyclerView and a TextView. Each
 * inflate overload goes through bind, which finds the list first and then the empty text. The
 * first id not found ends bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.fragment_past_voucher: the past vouchers tab, its list and its empty state.
 */
public final class FragmentPastVoucherBinding implements ViewBinding {
    /**
     * Named root rather than rootView as in the sibling bindings; getRoot returns it.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView rvVoucher;

    @NonNull
    public final TextView layoutEmpty;

    private FragmentPastVoucherBinding(@NonNull LinearLayout root, @NonNull RecyclerView rvVoucher, @NonNull TextView layoutEmpty) {
        this.root = root;
        this.rvVoucher = rvVoucher;
        this.layoutEmpty = layoutEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPastVoucherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPastVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens through addView below,
        // which throws NullPointerException if asked to attach with a null parent.
        View root = inflater.inflate(R.layout.fragment_past_voucher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPastVoucherBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the error below can name whichever view was absent.
        int id;
        missingId: {
            id = R.id.past_voucher_list;
            RecyclerView rvVoucher = ViewBindings.findChildViewById(rootView, id);
            if (rvVoucher == null) {
                break missingId;
            }
            id = R.id.past_voucher_empty;
            TextView layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the layout root is not a LinearLayout.
            return new FragmentPastVoucherBinding((LinearLayout) rootView, rvVoucher, layoutEmpty);
        }
        // Turns the failing id into its package-qualified name, e.g.
        // io.cyvenor.tada.rider:id/past_voucher_empty when only the empty text is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
