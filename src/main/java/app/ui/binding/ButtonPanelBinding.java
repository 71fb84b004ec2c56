/*
 * Holds typed references to the views of the button_panel layout so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree from R.layout.button_panel and
 * hands its root to bind. bind finds each required child by id in a fixed order and only then
 * builds the binding through the private constructor. A child that cannot be found stops binding
 * with an exception naming the first missing id, so a returned instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/**
 * ViewBinding class for the button_panel layout.
 * This class is used to bind views in the button_panel.xml layout file.
 *
 * This class implements the ViewBinding interface.
 */
public final class ButtonPanelBinding implements ViewBinding {

    /**
     * Root of the bound tree, returned by getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MvlPrimaryButton btnPositive;

    @NonNull
    public final MvlPrimaryButton btnNegative;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Found under the id panelTitleText, not titleText, so renaming this field leaves the lookup
     * in bind unchanged.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView labelTextOne;

    @NonNull
    public final TextView labelTextTwo;

    @NonNull
    public final TextView labelTextThree;

    @NonNull
    public final TextView labelTextFour;

    /**
     * Private so that instances come only from bind, after each view has been checked to be
     * non-null; it only stores the references it is given.
     */
    private ButtonPanelBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull MvlPrimaryButton btnPositive, @NonNull MvlPrimaryButton btnNegative,
            @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout,
            @NonNull TextView titleText, @NonNull TextView detailText,
            @NonNull TextView captionText, @NonNull TextView labelTextOne,
            @NonNull TextView labelTextTwo, @NonNull TextView labelTextThree,
            @NonNull TextView labelTextFour
    ) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.btnPositive = btnPositive;
        this.btnNegative = btnNegative;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
        this.detailText = detailText;
        this.captionText = captionText;
        this.labelTextOne = labelTextOne;
        this.labelTextTwo = labelTextTwo;
        this.labelTextThree = labelTextThree;
        this.labelTextFour = labelTextFour;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false gives a root with no parent layout parameters that stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // The parent, when given, only lets the inflater create matching layout parameters for the
        // root; attaching is always done separately through addView. When attachToParent is true,
        // parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.button_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPanelBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup, so when a lookup fails and control breaks out of the
        // block it still holds the id of the view that was not found.
        int id;
        // Every failed lookup breaks out of this labelled block to the error path below; a
        // successful pass never reaches that path because the block ends with a return.
        missingId:
        {
            id = R.id.barrier;
            // findChildViewById searches the views below rootView and returns null when none has
            // the id; its generic result is cast to the declared local type, so a view of another
            // class with this id fails with ClassCastException rather than the missing-view error.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.btnPositive;
            MvlPrimaryButton btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.btnNegative;
            MvlPrimaryButton btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.panelTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.panelLabelTextOne;
            TextView labelTextOne = ViewBindings.findChildViewById(rootView, id);
            if (labelTextOne == null) {
                break missingId;
            }

            id = R.id.panelLabelTextTwo;
            TextView labelTextTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTextTwo == null) {
                break missingId;
            }

            id = R.id.panelLabelTextThree;
            TextView labelTextThree = ViewBindings.findChildViewById(rootView, id);
            if (labelTextThree == null) {
                break missingId;
            }

            id = R.id.panelLabelTextFour;
            TextView labelTextFour = ViewBindings.findChildViewById(rootView, id);
            if (labelTextFour == null) {
                break missingId;
            }

            // The root is cast only after all twelve children were found; a root that is not a
            // ConstraintLayout throws ClassCastException here instead of the missing-view error.
            return new ButtonPanelBinding((ConstraintLayout) rootView, barrier, btnPositive,
                    btnNegative, frameLayout, linearLayout, titleText, detailText, captionText,
                    labelTextOne, labelTextTwo, labelTextThree, labelTextFour);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the layout entry that was absent, for example the btnNegative entry when only that
        // button is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
