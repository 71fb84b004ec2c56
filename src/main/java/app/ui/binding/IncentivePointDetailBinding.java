/*
 * Binds a LinearLayout root with a TextView and a nested LinearLayout, each found once by id. Both
 * inflate overloads end in bind, which looks up titleText then container and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Binds incentive_point_detail: a section title and the container its rows go into. Both are required.
 */
public final class IncentivePointDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * A LinearLayout nested in the root; bind adds nothing to it.
     */
    @NonNull
    public final LinearLayout container;

    private IncentivePointDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncentivePointDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncentivePointDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent, when given, only shapes LayoutParams; addView below attaches it on request and
        // throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.incentive_point_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncentivePointDetailBinding bind(@NonNull View rootView) {
        // Holds the id in progress; if titleText is absent, container is never searched and the
        // error names titleText.
        int id;
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
            return new IncentivePointDetailBinding((LinearLayout) rootView, titleText, container);
        }
        // Gives the package-qualified name, e.g. io.cyvenor.tada.rider:id/container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
