/*
 * Binds the scroll_form layout. inflate builds it detached from the parent and optionally adds it.
 * bind finds the title, a ScrollView container, an included toolbar, subtitle, input field, submit
 * button and footer by id in that order. The root is a ConstraintLayout and the ScrollView is one
 * of its descendants, so getRoot() and scrollContainer are different views. Binding stops at the
 * first missing id with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class ScrollFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Found as a descendant of rootView; the other lookups search the whole tree, so they also
     * reach views placed inside this ScrollView.
     */
    @NonNull
    public final ScrollView scrollContainer;

    /**
     * Nested binding made from the view under R.id.includedToolbar; toolbar children are reached
     * through its fields.
     */
    @NonNull
    public final ToolbarBinding includedToolbar;

    @NonNull
    public final TextView subtitleText;

    /**
     * The view under R.id.inputField must be an EditText or subclass, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final EditText inputField;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView footerText;

    /**
     * titleText, subtitleText and footerText share the TextView type, so bind's argument order
     * must match this signature exactly or the views are silently swapped.
     */
    private ScrollFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull ScrollView scrollContainer, @NonNull ToolbarBinding includedToolbar,
            @NonNull TextView subtitleText, @NonNull EditText inputField, @NonNull Button submitButton,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.scrollContainer = scrollContainer;
        this.includedToolbar = includedToolbar;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.submitButton = submitButton;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no parent-derived layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false so the returned view is the form root, not the parent.
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception names the first missing view.
        int id;
        missingId: {
            // Title, subtitle and footer use form-prefixed ids (formTitleText, formSubtitleText,
            // formFooterText) that differ from the field names.
            id = R.id.formTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.scrollContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }
            id = R.id.includedToolbar;
            View includedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbar == null) {
                break missingId;
            }
            // Bound immediately, so ToolbarBinding's checks run before the subtitle and later
            // lookups.
            ToolbarBinding bindIncludedToolbar = ToolbarBinding.bind(includedToolbar);
            id = R.id.formSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.inputField;
            EditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = R.id.formFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            // Reached only after all seven lookups succeeded; the cast requires a ConstraintLayout
            // root.
            return new ScrollFormBinding((ConstraintLayout) rootView, titleText, scrollContainer,
                    bindIncludedToolbar, subtitleText, inputField, submitButton, footerText);
        }
        // With inputField missing, for example, id still holds R.id.inputField and the message
        // ends in id/inputField.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
