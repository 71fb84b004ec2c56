/*
 * Gathers seven required views of the incentive history screen, under a ConstraintLayout root,
 * into final fields. The inflate overloads build the tree and pass its root to bind, which checks
 * the ids in a fixed order from header to anchor. The first id not found ends bind with a
 * NullPointerException naming it, so later ids are never checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.cyvenor.tada.rider.R;

/**
 * Binds incentive_history: the totals header, the filter button, the history list, the empty
 * state and the popup anchor. All are required.
 */
public final class IncentiveHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout incentiveHeader;

    @NonNull
    public final TextView pointsText;

    @NonNull
    public final TextView tokenText;

    /**
     * A MaterialButton, so the view under this id must be that class or a subclass, or the lookup
     * fails with ClassCastException.
     */
    @NonNull
    public final MaterialButton filterButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout emptyIncentiveContainer;

    /**
     * Typed as plain View, so any widget under this id satisfies bind.
     */
    @NonNull
    public final View anchorView;

    /**
     * Private; only bind calls it, once every view is found.
     */
    private IncentiveHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout incentiveHeader, @NonNull TextView pointsText,
            @NonNull TextView tokenText, @NonNull MaterialButton filterButton,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyIncentiveContainer,
            @NonNull View anchorView) {
        this.rootView = rootView;
        this.incentiveHeader = incentiveHeader;
        this.pointsText = pointsText;
        this.tokenText = tokenText;
        this.filterButton = filterButton;
        this.recyclerView = recyclerView;
        this.emptyIncentiveContainer = emptyIncentiveContainer;
        this.anchorView = anchorView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncentiveHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes give no LayoutParams until the view is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncentiveHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false lets it build LayoutParams without attaching; the
        // addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.incentive_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncentiveHistoryBinding bind(@NonNull View rootView) {
        // Records each id before its lookup, so a break leaves the missing one here for the
        // message.
        int id;
        missingId: {
            id = R.id.incentiveHeader;
            LinearLayout incentiveHeader = ViewBindings.findChildViewById(rootView, id);
            if (incentiveHeader == null) {
                break missingId;
            }
            id = R.id.pointsText;
            TextView pointsText = ViewBindings.findChildViewById(rootView, id);
            if (pointsText == null) {
                break missingId;
            }
            id = R.id.tokenText;
            TextView tokenText = ViewBindings.findChildViewById(rootView, id);
            if (tokenText == null) {
                break missingId;
            }
            id = R.id.filterButton;
            MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }
            // The search covers only views below this root, so a same-named id in another layout
            // cannot match.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.emptyIncentiveContainer;
            LinearLayout emptyIncentiveContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyIncentiveContainer == null) {
                break missingId;
            }
            id = R.id.anchorView;
            View anchorView = ViewBindings.findChildViewById(rootView, id);
            if (anchorView == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed; a root of another type fails the cast.
            return new IncentiveHistoryBinding((ConstraintLayout) rootView, incentiveHeader,
                    pointsText, tokenText, filterButton, recyclerView, emptyIncentiveContainer,
                    anchorView);
        }
        // For example, a missing anchor gives io.cyvenor.tada.rider:id/anchorView in the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
