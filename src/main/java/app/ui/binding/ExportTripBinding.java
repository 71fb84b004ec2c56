/*
 * Binds the trip export screen's layout to typed fields so screen code can reach the filter lists,
 * date texts, e-mail input, buttons and custom-date group directly. The one-argument inflate
 * forwards to the three-argument one with no parent, which inflates the layout and passes its root
 * to bind. bind looks up eight children by id in a fixed order and either returns a binding
 * holding all of them or throws for the first one absent. Every field is final and set once in the
 * private constructor, so a binding always matches the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.export_trip_screen, the trip history export form: the date and sort
 * filters, the custom date range, the e-mail field and the export and share buttons.
 */
public final class ExportTripBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Holds the view with id export_trip_date_filters, the first one bind looks up.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Holds the view with id export_trip_sort_filters; go by that id rather than the field name
     * when using it.
     */
    @NonNull
    public final RecyclerView historyRecyclerView;

    @NonNull
    public final TextView dateFromText;

    @NonNull
    public final TextView dateToText;

    @NonNull
    public final MvlLabelEditText labelEditText;

    @NonNull
    public final MvlPrimaryButton exportButton;

    @NonNull
    public final MvlPrimaryButton shareButton;

    /**
     * A ConstraintLayout Group changes the visibility of every view it references in the layout.
     * Toggling this one shows or hides the referenced views together.
     */
    @NonNull
    public final Group customDateTextGroup;

    /**
     * Only bind calls this, after a null check on each view, which is what keeps the NonNull
     * fields non-null.
     */
    private ExportTripBinding(@NonNull ConstraintLayout root, RecyclerView recyclerView, RecyclerView historyRecyclerView, TextView dateFromText, TextView dateToText, MvlLabelEditText labelEditText, MvlPrimaryButton exportButton, MvlPrimaryButton shareButton, Group customDateTextGroup) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.historyRecyclerView = historyRecyclerView;
        this.dateFromText = dateFromText;
        this.dateToText = dateToText;
        this.labelEditText = labelEditText;
        this.exportButton = exportButton;
        this.shareButton = shareButton;
        this.customDateTextGroup = customDateTextGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ExportTripBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no parent-specific layout parameters and is
        // attached nowhere. The caller must place getRoot in a container or set it as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the root's layout parameters fit that
        // parent and returns the layout's own root. Attaching is then done explicitly, and that
        // step requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.export_trip_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportTripBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id at the view that was missing.
        // Lookups after the first failure never run.
        missingId: {
            id = R.id.export_trip_date_filters;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.export_trip_sort_filters;
            RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (historyRecyclerView == null) {
                break missingId;
            }
            id = R.id.export_trip_date_from;
            TextView dateFromText = ViewBindings.findChildViewById(rootView, id);
            if (dateFromText == null) {
                break missingId;
            }
            id = R.id.export_trip_date_to;
            TextView dateToText = ViewBindings.findChildViewById(rootView, id);
            if (dateToText == null) {
                break missingId;
            }
            id = R.id.export_trip_emails;
            MvlLabelEditText labelEditText = ViewBindings.findChildViewById(rootView, id);
            if (labelEditText == null) {
                break missingId;
            }
            id = R.id.export_trip_export;
            MvlPrimaryButton exportButton = ViewBindings.findChildViewById(rootView, id);
            if (exportButton == null) {
                break missingId;
            }
            id = R.id.export_trip_share;
            MvlPrimaryButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.export_trip_custom_dates;
            Group customDateTextGroup = ViewBindings.findChildViewById(rootView, id);
            if (customDateTextGroup == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeeded. The cast requires the layout's root
            // element to be a ConstraintLayout.
            return new ExportTripBinding((ConstraintLayout) rootView, recyclerView, historyRecyclerView, dateFromText, dateToText, labelEditText, exportButton, shareButton, customDateTextGroup);
        }
        // Example: if the share button is absent, six lookups pass and id is
        // R.id.export_trip_share. getResourceName turns it into package:id/export_trip_share for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
