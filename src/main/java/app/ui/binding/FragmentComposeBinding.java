/*
 * Binds the fragment_compose layout, a ConstraintLayout root holding a fragment container and a
 * Compose host view. inflate creates the tree and passes its root to bind. bind checks for
 * fragment_container first and composeView second, then either returns a binding holding both or
 * throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * ViewBinding class for the fragment_compose layout.
 * This class is used to bind views in the fragment_compose.xml layout file.
 *
 * This class implements the ViewBinding interface.
 */
public final class FragmentComposeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ComposeView composeView;

    private FragmentComposeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainer, @NonNull ComposeView composeView
    ) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false create the root detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentComposeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_compose, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation through addView, so parent must be non-null
            // whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentComposeBinding bind(@NonNull View rootView) {
        int id;
        // id holds the lookup in progress, so a break out of this block leaves the missing view's
        // id for the message below.
        missingId:
        {
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // The root is cast only after both children are found; a root of another class fails
            // with ClassCastException instead of the missing-view error.
            return new FragmentComposeBinding((ConstraintLayout) rootView, fragmentContainer,
                    composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name from getResourceName, so it shows
        // fragment_container when the container is absent even if composeView is missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
