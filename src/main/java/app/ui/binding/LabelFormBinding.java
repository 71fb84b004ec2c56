/*
 * Binds activity_label_form, a form of four labelled text inputs, a checkbox, a submit button,
 * text views, a Compose host and an included toolbar layout under a ConstraintLayout root. inflate
 * creates the tree and passes the root to bind, which looks up each child by id in a fixed order.
 * The included layout's root is found like any other view and then bound through
 * ToolbarBinding.bind, so its own children are reachable as a nested binding. A binding is
 * returned only when every lookup succeeds; otherwise bind throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlCheckBox;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;

/**
 * ViewBinding class for the activity_label_form layout.
 * This class is used to bind views in the activity_label_form.xml layout file.
 *
 * This class implements the ViewBinding interface.
 */
public final class LabelFormBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MvlLabelEditText nameInput;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final MvlLabelEditText emailInput;

    @NonNull
    public final MvlCheckBox agreeCheckBox;

    /**
     * Looked up under labelFormContentLayout, while footerLayout below is the view with the id
     * contentLayout; the two fields hold different views.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final MvlLabelEditText phoneInput;

    @NonNull
    public final MvlLabelEditText addressInput;

    @NonNull
    public final TextView noteText;

    /**
     * Holds a nested binding rather than a view; its root is the view carrying the includedLayout
     * id in this layout.
     */
    @NonNull
    public final ToolbarBinding includedLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Private so that instances come only from bind, which passes every view after checking it is
     * non-null; the argument order must match that call exactly.
     */
    private LabelFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull MvlLabelEditText nameInput, @NonNull Button submitButton,
            @NonNull ComposeView composeView, @NonNull MvlLabelEditText emailInput,
            @NonNull MvlCheckBox agreeCheckBox, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull MvlLabelEditText phoneInput, @NonNull MvlLabelEditText addressInput,
            @NonNull TextView noteText, @NonNull ToolbarBinding includedLayout,
            @NonNull ConstraintLayout footerLayout
    ) {
        this.rootView = rootView;
        this.nameInput = nameInput;
        this.submitButton = submitButton;
        this.composeView = composeView;
        this.emailInput = emailInput;
        this.agreeCheckBox = agreeCheckBox;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.noteText = noteText;
        this.includedLayout = includedLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelFormBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a detached root without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The root is inflated unattached and added afterwards only when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_label_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelFormBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that, after a break, it names the view that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.nameInput;
            MvlLabelEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            // The submit button, Compose view, content layout and two text views use ids prefixed
            // with labelForm; the field names drop that prefix.
            id = R.id.labelFormSubmitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.labelFormComposeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.emailInput;
            MvlLabelEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.agreeCheckBox;
            MvlCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (agreeCheckBox == null) {
                break missingId;
            }

            id = R.id.labelFormContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.labelFormFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.labelFormSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.phoneInput;
            MvlLabelEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.addressInput;
            MvlLabelEditText addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.noteText;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // The include is located by the id it carries inside this layout, and its own children
            // are then searched from that view.
            id = R.id.includedLayout;
            View includedLayout = ViewBindings.findChildViewById(rootView, id);
            if (includedLayout == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs before the footer lookup, so an exception thrown while
            // binding the toolbar propagates from here before a missing contentLayout id could be
            // reported.
            ToolbarBinding binding_includedLayout = ToolbarBinding.bind(includedLayout);

            // The view found under the id contentLayout is stored as footerLayout, not as
            // contentLayout.
            id = R.id.contentLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeded; a root of another class throws
            // ClassCastException here rather than the missing-view error.
            return new LabelFormBinding((ConstraintLayout) rootView, nameInput, submitButton,
                    composeView, emailInput, agreeCheckBox, contentLayout, firstText, secondText,
                    phoneInput, addressInput, noteText, binding_includedLayout, footerLayout);
        }
        // getResourceName gives the full name of the first absent id in lookup order, so a missing
        // nameInput is reported even if later views are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
