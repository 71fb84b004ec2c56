/*
 * Binds an already inflated sign-up form tree; with no inflate overload here, callers pass a root
 * they built themselves to bind. bind checks sixteen ids in a fixed order, wraps the toolbar view
 * in an IncludedLayoutBinding, takes the root itself as contentLayout and hands all of it to the
 * private constructor. The form holds email, password, phone and name inputs, a terms checkbox, a
 * submit button, a scroll view and several text views. The first missing id aborts with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SignUpFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Read from the bottomLayout id, the same id AddCardBinding reads into footerLayout.
     */
    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * The root view itself, not a child found by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final MvlLabelEditText nameField;

    /**
     * A platform ScrollView; WebContentBinding reads the same scrollView id as a NestedScrollView
     * in its own layout.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MvlLabelEditText emailField;

    @NonNull
    public final MvlLabelEditText passwordField;

    @NonNull
    public final MvlPhoneEditText phoneField;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MvlPrimaryButton submitButton;

    /**
     * Read from the sign_up_title_text id.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final IncludedLayoutBinding toolbar;

    /**
     * A platform CheckBox read from the termsCheckBox id.
     */
    @NonNull
    public final CheckBox termsCheckBox;

    /**
     * Eighteen parameters in bind's lookup order; rootView and contentLayout receive the same
     * object, since bind supplies the root for both.
     */
    private SignUpFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull MvlLabelEditText emailField,
            @NonNull TextView labelText, @NonNull CheckBox termsCheckBox,
            @NonNull MvlLabelEditText passwordField, @NonNull IncludedLayoutBinding toolbar,
            @NonNull MvlPhoneEditText phoneField, @NonNull MvlLabelEditText nameField,
            @NonNull MvlPrimaryButton submitButton, @NonNull TextView errorText,
            @NonNull TextView hintText, @NonNull ScrollView scrollView, @NonNull TextView footerText,
            @NonNull TextView linkText, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout bottomLayout) {
        this.root = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emailField = emailField;
        this.labelText = labelText;
        this.termsCheckBox = termsCheckBox;
        this.passwordField = passwordField;
        this.toolbar = toolbar;
        this.phoneField = phoneField;
        this.nameField = nameField;
        this.submitButton = submitButton;
        this.errorText = errorText;
        this.hintText = hintText;
        this.scrollView = scrollView;
        this.footerText = footerText;
        this.linkText = linkText;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SignUpFormBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Example: without phone_field the block exits at the eighth lookup with id set to that
        // id; the toolbar has already been bound by then.
        missingId: {
            id = R.id.sign_up_title_text;
            // Results are cast to each variable's declared type, so a view of another class under
            // an id throws ClassCastException rather than breaking out.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.email_field;
            MvlLabelEditText emailField = ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.termsCheckBox;
            CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (termsCheckBox == null) {
                break missingId;
            }

            id = R.id.password_field;
            MvlLabelEditText passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The toolbar is bound right away, so anything IncludedLayoutBinding.bind throws
            // surfaces before phone_field and later ids are checked.
            IncludedLayoutBinding binding_toolbar = IncludedLayoutBinding.bind(toolbar);

            id = R.id.phone_field;
            MvlPhoneEditText phoneField = ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }

            id = R.id.name_field;
            MvlLabelEditText nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            id = R.id.submit_button;
            MvlPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Lookup order is not layout order: scrollView is checked after hint_text, so an
            // absent scroll view is reported only once the twelve earlier ids have been found.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.link_text;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            // Cast after fifteen successful lookups; a root of another class throws
            // ClassCastException here before bottomLayout is checked.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.bottomLayout;
            // bottomLayout is a child found by id, unlike contentLayout above.
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // rootView is cast again for the root argument; both casts give the same object.
            return new SignUpFormBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    emailField, labelText, termsCheckBox, passwordField, binding_toolbar,
                    phoneField, nameField, submitButton, errorText, hintText, scrollView, footerText,
                    linkText, contentLayout, bottomLayout);
        }
        // getResourceName turns the failing id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
