/*
 * Binds a Toolbar root and its back ImageButton. Other bindings call bind with the included view
 * they find under toolbar_include.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
    private final Toolbar rootView;

    /**
     * Holds the same object as rootView, because bind passes the cast root twice.
     */
    public final Toolbar toolbar;

    public final ImageButton backButton;

    private ToolbarBinding(Toolbar rootView, Toolbar toolbar, ImageButton backButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.backButton = backButton;
    }

    public Toolbar getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a Toolbar throws
            // ClassCastException rather than the missing-view exception. Only button_back is
            // looked up.
            Toolbar toolbar = (Toolbar) rootView;
            id = R.id.button_back;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                return new ToolbarBinding((Toolbar) rootView, toolbar, backButton);
            }
            break missingId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
