/*
 * Gives typed access to the back button, RecyclerView, primary button and title text of the
 * list_screen layout. The inflate overloads build the tree and pass its root to bind, which
 * resolves the four children in that order and throws a NullPointerException naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding4 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MvlPrimaryButton primaryButton;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances come only from bind or from the inflate overloads that call it.
     */
    private ListScreenBinding4(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
            @NonNull RecyclerView recyclerView, @NonNull MvlPrimaryButton primaryButton,
            @NonNull TextView titleText) {
        this.root = rootView;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching makes inflate return the list_screen root instead of parent;
        // parent only lends layout params until addView runs, if requested.
        View root = inflater.inflate(R.layout.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding4 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Example: a missing recycler_view breaks out with id set to that id, so primary_button
        // and title_text are never looked up.
        missingId: {
            id = R.id.back_button;
            // Each lookup's result is cast to its variable's type, so a view of another class
            // under back_button throws ClassCastException.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.primary_button;
            MvlPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The list_screen root must be a ConstraintLayout for this cast to succeed.
            return new ListScreenBinding4((ConstraintLayout) rootView, backButton, recyclerView,
                    primaryButton, titleText);
        }
        // getResourceName turns the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
