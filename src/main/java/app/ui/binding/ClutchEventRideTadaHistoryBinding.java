/*
 * Binds the clutch_event_ride_tada_history layout, a LinearLayout root holding a RecyclerView and
 * a TextView, both required. inflate inflates the layout and calls bind, which resolves the two
 * views through find in order, list first, and returns a binding only if both are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds clutch_event_ride_tada_history: the rides the ride event counted, or the empty text.
 */
public final class ClutchEventRideTadaHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final TextView emptyText;

    private ClutchEventRideTadaHistoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemsList, @NonNull TextView emptyText) {
        this.rootView = rootView;
        this.itemsList = itemsList;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClutchEventRideTadaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClutchEventRideTadaHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; attaching waits for addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.clutch_event_ride_tada_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClutchEventRideTadaHistoryBinding bind(@NonNull View rootView) {
        // Both views must exist in the layout; if itemsList is present but emptyText is not, the
        // throw names emptyText.
        RecyclerView itemsList = find(rootView, R.id.itemsList);
        TextView emptyText = find(rootView, R.id.emptyText);
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ClutchEventRideTadaHistoryBinding((LinearLayout) rootView, itemsList, emptyText);
    }

    /** The view of [id] under [rootView]; each is required. */
    private static <T extends View> T find(View rootView, int id) {
        // The generic result is unchecked here; a view of the wrong class is caught by the
        // caller's typed assignment.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
