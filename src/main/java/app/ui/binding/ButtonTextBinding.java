/*
 * Binds the two required children of the view_button_text layout, a Button and a TextView, to
 * final fields under a ConstraintLayout root. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks each child up by id in a fixed order, then either builds the
 * binding or throws naming the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button button;

    public final TextView textView;

    private ButtonTextBinding(ConstraintLayout rootView, Button button, TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonTextBinding bind(View rootView) {
        int id;
        // The labeled block lets a failed lookup fall through to the throw below with id still
        // holding the id just tried. For example, a found button with no text_view leaves id at
        // R.id.text_view, so the message names that view.
        missingId: {
            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.text_view;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    return new ButtonTextBinding((ConstraintLayout) rootView, button, textView);
                }
            } break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ButtonTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches on its own. When attachToParent is true the root is added
        // afterwards, and true with a null parent fails at parent.addView with
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_button_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
