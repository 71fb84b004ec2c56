/*
 * Gives typed, final references to the views of the add_card layout, so callers never search the
 * tree by id themselves. Both inflate overloads create the tree and hand its root to bind. bind
 * resolves thirteen required children in a fixed order, wraps the toolbar child in an
 * IncludedLayoutBinding, and only then calls the private constructor. One binding therefore
 * describes exactly one inflated tree, and a tree lacking any of the ids never yields a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.AddCardEditText;
import io.cyvenor.tada.rider.view.custom.MvlCheckBox;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is non-null once an instance exists, because bind reaches the constructor
 * only after all lookups have succeeded.
 */
public final class AddCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout cardLayout;

    /**
     * Filled from the view with the bottomLayout id.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView errorText;

    /**
     * Filled from the info_text id, which ProfileItemBinding also reads in its own layout.
     */
    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView label;

    @NonNull
    public final AddCardEditText cardNumberField;

    @NonNull
    public final AddCardEditText cvcField;

    @NonNull
    public final AddCardEditText expiryField;

    @NonNull
    public final AddCardEditText nameField;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final MvlPrimaryButton payButton;

    @NonNull
    public final MvlCheckBox saveCheckBox;

    /**
     * Holds the result of IncludedLayoutBinding.bind applied to the view found under the toolbar
     * id.
     */
    @NonNull
    public final IncludedLayoutBinding toolbar;

    /**
     * Parameters follow bind's lookup order rather than field order, so adding a view means a new
     * parameter, an assignment and a matching argument in bind's return.
     */
    private AddCardBinding(@NonNull ConstraintLayout rootView, @NonNull AddCardEditText cardNumberField,
            @NonNull ComposeView composeView, @NonNull AddCardEditText expiryField,
            @NonNull MvlCheckBox saveCheckBox, @NonNull ConstraintLayout cardLayout,
            @NonNull TextView errorText, @NonNull TextView hintText,
            @NonNull AddCardEditText cvcField, @NonNull AddCardEditText nameField,
            @NonNull TextView label, @NonNull IncludedLayoutBinding toolbar,
            @NonNull MvlPrimaryButton payButton, @NonNull ConstraintLayout footerLayout) {
        this.root = rootView;
        this.cardNumberField = cardNumberField;
        this.composeView = composeView;
        this.expiryField = expiryField;
        this.saveCheckBox = saveCheckBox;
        this.cardLayout = cardLayout;
        this.errorText = errorText;
        this.hintText = hintText;
        this.cvcField = cvcField;
        this.nameField = nameField;
        this.label = label;
        this.toolbar = toolbar;
        this.payButton = payButton;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the add_card root itself rather than
        // parent, which is what bind needs; parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.add_card, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddCardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A break leaves this block with id still holding the id of the lookup that just failed;
        // only the return at the block's end skips the throw below.
        missingId: {
            id = R.id.card_number_field;
            // findChildViewById searches below the root and yields null when no view carries the
            // id; the result is cast to the variable's type, so a view of another class here
            // throws ClassCastException.
            AddCardEditText cardNumberField = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberField == null) {
                break missingId;
            }

            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.expiry_field;
            AddCardEditText expiryField = ViewBindings.findChildViewById(rootView, id);
            if (expiryField == null) {
                break missingId;
            }

            id = R.id.save_check_box;
            MvlCheckBox saveCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (saveCheckBox == null) {
                break missingId;
            }

            id = R.id.card_layout;
            ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            id = R.id.card_error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.cvc_field;
            AddCardEditText cvcField = ViewBindings.findChildViewById(rootView, id);
            if (cvcField == null) {
                break missingId;
            }

            id = R.id.card_name_field;
            AddCardEditText nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is bound as soon as its view is found, so anything
            // IncludedLayoutBinding.bind throws surfaces before pay_button and bottomLayout are
            // checked.
            IncludedLayoutBinding binding_toolbar = IncludedLayoutBinding.bind(toolbar);

            id = R.id.pay_button;
            MvlPrimaryButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The add_card root must be a ConstraintLayout, or this cast throws ClassCastException
            // even though every child was found.
            return new AddCardBinding((ConstraintLayout) rootView, cardNumberField, composeView, expiryField,
                    saveCheckBox, cardLayout, errorText, hintText, cvcField, nameField, label,
                    binding_toolbar, payButton, footerLayout);
        }
        // Example: with expiry_field absent the block exits at the third lookup, id equals that
        // id, and getResourceName renders it in package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
