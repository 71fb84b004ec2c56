/*
 * Wraps the root ConstraintLayout of the fragment_container layout and holds no child views.
 * inflate inflates the layout, adds it to the parent only when asked, and passes the root to bind,
 * which only checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ContainerBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No child ids are looked up, so a null root is the only case turned into a
     * NullPointerException. A root that is not a ConstraintLayout fails the cast instead.
     */
    public static ContainerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ContainerBinding((ConstraintLayout) rootView);
    }

    public static ContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
