/*
 * Maps fragment_mvl_point onto two LinearLayout fields under a ScrollView root. Callers can
 * inflate detached with the one-argument form, inflate with a parent, or bind an existing tree.
 * All three routes end in bind, which requires both ids and throws, naming the first one missing.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Binds fragment_mvl_point: the info and detail sections the point rows go into. Both are required.
 */
public final class FragmentMvlPointBinding implements ViewBinding {
    /**
     * bind casts its argument to ScrollView, so the layout root must be one.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout detailLayout;

    private FragmentMvlPointBinding(@NonNull ScrollView rootView, @NonNull LinearLayout infoLayout, @NonNull LinearLayout detailLayout) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.detailLayout = detailLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMvlPointBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root's layout_ attributes in the XML
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMvlPointBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached so bind gets the layout root. parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_mvl_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMvlPointBinding bind(@NonNull View rootView) {
        // If infoLayout is missing, id stays R.id.infoLayout and detailLayout is never looked up.
        int id;
        missingId: {
            id = R.id.infoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }
            id = R.id.detailLayout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }
            return new FragmentMvlPointBinding((ScrollView) rootView, infoLayout, detailLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
