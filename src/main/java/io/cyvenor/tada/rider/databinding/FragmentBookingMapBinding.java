/*
 * Holds the single FrameLayout that hosts the booking map, found inside the inflated
 * fragment_booking_map root. Both inflate overloads go through bind, which returns a binding only
 * when the container is found and otherwise throws with the container's resource name.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Binds fragment_booking_map: the container the booking map's MapFragment is put into.
 */
public final class FragmentBookingMapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout mapContainer;

    private FragmentBookingMapBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mapContainer) {
        this.rootView = rootView;
        this.mapContainer = mapContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookingMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookingMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that the inflated root, not the parent, comes back.
        // Attaching, when requested, happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_booking_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookingMapBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.booking_map_container;
            // The container must be a descendant of the root, because findChildViewById does not
            // test the root view itself.
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }
            // Both views must be FrameLayouts. The root cast throws ClassCastException otherwise,
            // and a container of another class fails at its typed assignment above.
            return new FragmentBookingMapBinding((FrameLayout) rootView, mapContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
