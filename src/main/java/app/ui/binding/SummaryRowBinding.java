/*
 * Binds the bar_summary_row layout: three text views, a button and an included toolbar under a
 * ConstraintLayout root. inflate builds the tree and calls bind. bind finds each child in order,
 * turns the toolbar_include view into a nested ToolbarBinding, and either builds the holder or
 * throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class SummaryRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Bound to the view with id name_text.
     */
    @NonNull
    public final TextView labelText;

    @NonNull
    public final Button actionButton;

    /**
     * Bound to the view with id total_text.
     */
    @NonNull
    public final TextView valueText;

    /**
     * A nested ToolbarBinding built from the view with id toolbar_include, even though the field
     * is named headerInclude.
     */
    @NonNull
    public final ToolbarBinding headerInclude;

    /**
     * Bound to the view with id time_text.
     */
    @NonNull
    public final TextView footerText;

    private SummaryRowBinding(@NonNull ConstraintLayout root, @NonNull TextView labelText,
            @NonNull Button actionButton, @NonNull TextView valueText,
            @NonNull ToolbarBinding headerInclude, @NonNull TextView footerText) {
        this.root = root;
        this.labelText = labelText;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.headerInclude = headerInclude;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only. The explicit addView keeps bind's argument the
        // inflated root and not the parent.
        View root = inflater.inflate(R.layout.bar_summary_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryRowBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id = R.id.name_text;
        // A break leaves id at the failed lookup. For example, if action_button is missing, the
        // message names action_button, and total_text and later ids are never checked.
        missingId:
        {
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.total_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Built before time_text is checked, so it is discarded if time_text is missing.
            ToolbarBinding headerInclude = ToolbarBinding.bind(toolbarView);

            id = R.id.time_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout. A different root type throws
            // ClassCastException only after all five lookups succeeded.
            return new SummaryRowBinding((ConstraintLayout) rootView, labelText, actionButton,
                    valueText, headerInclude, footerText);
        }
        // Turns the failing id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
