/*
 * Exposes the LinearLayout root and three views of the payment_method_screen layout through public
 * fields: a Button, a RecyclerView and a custom primary button. The inflate overloads build the
 * view tree and pass it to bind. bind resolves each id in turn and constructs the binding only
 * when all three are present; otherwise it throws naming the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.payment_method_screen: the payment methods, the add-card button and
 * the pay button.
 */
public final class PaymentMethodScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button addCardIcon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MvlPrimaryButton payButton;

    private PaymentMethodScreenBinding(@NonNull LinearLayout root, Button addCardIcon, RecyclerView recyclerView, MvlPrimaryButton payButton) {
        this.root = root;
        this.addCardIcon = addCardIcon;
        this.recyclerView = recyclerView;
        this.payButton = payButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PaymentMethodScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentMethodScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false stops the inflater from attaching the root; attachment happens through addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.payment_method_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentMethodScreenBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup breaks out with id still set to it. For example, a missing list
        // leaves id at R.id.payment_method_list, and the pay button is never searched.
        missingId: {
            id = R.id.payment_method_add_card;
            Button addCardIcon = ViewBindings.findChildViewById(rootView, id);
            if (addCardIcon == null) {
                break missingId;
            }
            id = R.id.payment_method_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.payment_method_pay;
            MvlPrimaryButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }
            return new PaymentMethodScreenBinding((LinearLayout) rootView, addCardIcon, recyclerView, payButton);
        }
        // The resource name of the failed id is put into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
