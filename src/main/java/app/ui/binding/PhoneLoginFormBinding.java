/*
 * Gives typed access to a login form whose ConstraintLayout root holds text views,
 * MvlLabelEditText and MvlPhoneEditText fields, an MvlPrimaryButton, panels, a ScrollView and an
 * included toolbar. There is no inflate method, so the tree must be inflated elsewhere and passed
 * to bind. bind looks up each child in field order and binds the included toolbar through
 * ToolbarBinding.bind as soon as its view is found. It then either builds the holder or throws,
 * naming the first id that was absent. All fields are final and set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText;

public final class PhoneLoginFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * An MvlLabelEditText from name_field. passwordField uses the same class with id
     * password_field.
     */
    @NonNull
    public final MvlLabelEditText nameField;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * A nested binding rather than a view, built from the view whose id is toolbar_include.
     */
    @NonNull
    public final ToolbarBinding toolbarInclude;

    /**
     * Bound to phone_field. The assignment in bind throws ClassCastException if that id holds a
     * view that is not an MvlPhoneEditText.
     */
    @NonNull
    public final MvlPhoneEditText phoneField;

    @NonNull
    public final MvlLabelEditText passwordField;

    /**
     * Bound to submit_button as an MvlPrimaryButton.
     */
    @NonNull
    public final MvlPrimaryButton submitButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView forgotText;

    @NonNull
    public final TextView registerText;

    @NonNull
    public final ConstraintLayout panel;

    @NonNull
    public final ConstraintLayout footer;

    /**
     * Bound to footer_text, not to an id named after errors.
     */
    @NonNull
    public final TextView errorText;

    /**
     * Declared as a framework ScrollView, so the view under scroll_view must be that class or a
     * subclass.
     */
    @NonNull
    public final ScrollView scrollView;

    private PhoneLoginFormBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull MvlLabelEditText nameField,
            @NonNull FragmentContainerView fragmentContainer, @NonNull ToolbarBinding toolbarInclude,
            @NonNull MvlPhoneEditText phoneField, @NonNull MvlLabelEditText passwordField,
            @NonNull MvlPrimaryButton submitButton, @NonNull TextView hintText,
            @NonNull TextView forgotText, @NonNull TextView registerText,
            @NonNull ConstraintLayout panel, @NonNull ConstraintLayout footer,
            @NonNull TextView errorText, @NonNull ScrollView scrollView) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameField = nameField;
        this.fragmentContainer = fragmentContainer;
        this.toolbarInclude = toolbarInclude;
        this.phoneField = phoneField;
        this.passwordField = passwordField;
        this.submitButton = submitButton;
        this.hintText = hintText;
        this.forgotText = forgotText;
        this.registerText = registerText;
        this.panel = panel;
        this.footer = footer;
        this.errorText = errorText;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PhoneLoginFormBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id = R.id.title_text;
        // Every break leaves id holding the lookup that returned null. For example, with hint_text
        // absent, control leaves right after submit_button was found and the message names
        // hint_text.
        missingId:
        {
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.name_field;
            MvlLabelEditText nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            // Fetched as a plain View because only the nested binding keeps it. The null check
            // reports toolbar_include before ToolbarBinding.bind is ever called.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Runs before phone_field is looked up, so the nested binding is built and then
            // discarded if any later lookup breaks out.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

            id = R.id.phone_field;
            MvlPhoneEditText phoneField = ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }

            id = R.id.password_field;
            MvlLabelEditText passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.submit_button;
            MvlPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.forgot_text;
            TextView forgotText = ViewBindings.findChildViewById(rootView, id);
            if (forgotText == null) {
                break missingId;
            }

            id = R.id.register_text;
            TextView registerText = ViewBindings.findChildViewById(rootView, id);
            if (registerText == null) {
                break missingId;
            }

            // panel and footer are both ConstraintLayouts, distinct from the root, and are looked
            // up by their own ids.
            id = R.id.panel;
            ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }

            id = R.id.footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.footer_text;
            // The view with id footer_text is stored in errorText.
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root cast is the last step, so a root of the wrong type is detected only after
            // every child was found.
            return new PhoneLoginFormBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    nameField, fragmentContainer, toolbarBinding, phoneField, passwordField,
                    submitButton, hintText, forgotText, registerText, panel, footer, errorText,
                    scrollView);
        }
        // Resolves the failing id to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
