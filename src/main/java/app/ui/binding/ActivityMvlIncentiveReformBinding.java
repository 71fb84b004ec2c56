/*
 * Binds the incentive layout's six views (close button, amount, info and description texts,
 * history and claim buttons) to fields. bind has no labelled block; it calls the private find
 * helper once per view in field order. The first id with no view throws from inside find, so the
 * error names that id and the later views are not looked up. The root is cast to LinearLayout for
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds activity_mvl_incentive_reform: the MVL incentive page, its claimable amount, the description and the close, history and claim buttons.
 */
public final class ActivityMvlIncentiveReformBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final Button historyButton;

    @NonNull
    public final Button claimButton;

    private ActivityMvlIncentiveReformBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull TextView amountText, @NonNull TextView infoText, @NonNull TextView descriptionText, @NonNull Button historyButton, @NonNull Button claimButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.amountText = amountText;
        this.infoText = infoText;
        this.descriptionText = descriptionText;
        this.historyButton = historyButton;
        this.claimButton = claimButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMvlIncentiveReformBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMvlIncentiveReformBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only lends its layout params to the inflated root; the root is added by hand
        // below when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_mvl_incentive_reform, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMvlIncentiveReformBinding bind(@NonNull View rootView) {
        // The order of these calls decides which missing view is reported; with both amountText
        // and claimButton absent, for example, the error names amountText.
        Button closeButton = find(rootView, R.id.closeButton);
        TextView amountText = find(rootView, R.id.amountText);
        TextView infoText = find(rootView, R.id.infoText);
        TextView descriptionText = find(rootView, R.id.descriptionText);
        Button historyButton = find(rootView, R.id.historyButton);
        Button claimButton = find(rootView, R.id.claimButton);
        return new ActivityMvlIncentiveReformBinding((LinearLayout) rootView, closeButton, amountText, infoText, descriptionText, historyButton, claimButton);
    }

    /** The view of [id] under [rootView]; each is required. */
    private static <T extends View> T find(View rootView, int id) {
        // T is inferred from the caller's variable, so a view of another class under this id fails
        // with a ClassCastException at the caller's assignment rather than here.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the id's full resource name for the message before the throw.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
