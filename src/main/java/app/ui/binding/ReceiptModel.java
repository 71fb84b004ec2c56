/*
 * Turns an inflated layout with a ConstraintLayout root into a holder of typed references to 23
 * child views and the binding of one included sub-layout. The 23 views are eight TextViews, three
 * MvlLabelEditTexts, a MaterialCardView, two RadioButtons with their RadioGroup, four Guidelines,
 * three nested ConstraintLayouts and a Button. Both inflate overloads inflate the layout resource
 * and hand the root to bind. bind performs 24 lookups in a fixed order, binds the included view as
 * soon as it is found, and throws NullPointerException naming the first absent id. If every lookup
 * succeeds, the constructor stores each reference in a final field, and getRoot returns the cast
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;

public final class ReceiptModel implements ViewBinding {
    @NonNull
    public final TextView amountView;

    @NonNull
    public final TextView badgeView;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final Guideline contentGuideline;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final MvlLabelEditText emailInput;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final RadioButton firstOptionButton;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final IncludedLayoutBinding includedBinding;

    @NonNull
    public final MvlLabelEditText nameInput;

    @NonNull
    public final TextView noteView;

    @NonNull
    public final RadioGroup optionGroup;

    @NonNull
    public final MvlLabelEditText phoneInput;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final RadioButton secondOptionButton;

    @NonNull
    public final ConstraintLayout sectionLayout;

    @NonNull
    public final TextView summaryView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView titleView;

    /**
     * Parameter order follows the order of the lookups in bind, not the order of the field
     * declarations. A new view has to be inserted at matching positions in both places.
     */
    private ReceiptModel(@NonNull final ConstraintLayout rootLayout, @NonNull final TextView titleView,
            @NonNull final ConstraintLayout contentLayout, @NonNull final MvlLabelEditText nameInput,
            @NonNull final MaterialCardView cardView, @NonNull final TextView summaryView,
            @NonNull final TextView detailView, @NonNull final TextView hintView,
            @NonNull final IncludedLayoutBinding includedBinding, @NonNull final TextView amountView,
            @NonNull final TextView noteView, @NonNull final MvlLabelEditText emailInput,
            @NonNull final Guideline contentGuideline, @NonNull final MvlLabelEditText phoneInput,
            @NonNull final RadioButton firstOptionButton, @NonNull final RadioButton secondOptionButton,
            @NonNull final RadioGroup optionGroup, @NonNull final ConstraintLayout sectionLayout,
            @NonNull final TextView badgeView, @NonNull final Guideline startGuideline,
            @NonNull final Guideline endGuideline, @NonNull final ConstraintLayout footerLayout,
            @NonNull final Button confirmButton, @NonNull final Guideline bottomGuideline,
            @NonNull final TextView footerView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.nameInput = nameInput;
        this.cardView = cardView;
        this.summaryView = summaryView;
        this.detailView = detailView;
        this.hintView = hintView;
        this.includedBinding = includedBinding;
        this.amountView = amountView;
        this.noteView = noteView;
        this.emailInput = emailInput;
        this.contentGuideline = contentGuideline;
        this.phoneInput = phoneInput;
        this.firstOptionButton = firstOptionButton;
        this.secondOptionButton = secondOptionButton;
        this.optionGroup = optionGroup;
        this.sectionLayout = sectionLayout;
        this.badgeView = badgeView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.footerLayout = footerLayout;
        this.confirmButton = confirmButton;
        this.bottomGuideline = bottomGuideline;
        this.footerView = footerView;
    }

    @NonNull
    public static ReceiptModel bind(@NonNull final View rootView) {
        int id;
        // Each lookup sets id before searching, so the break on a null result leaves id on the
        // view that was not found. The return at the end of the block is the only way to skip the
        // throw.
        missing_id: {
            // tvMvlHintTitle becomes titleView, clMvlOwnerInfo contentLayout, tvMvlFeeFrom
            // nameInput and cvMvlAccount cardView.
            final TextView tvMvlHintTitle;
            id = 2131296644;
            tvMvlHintTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlHintTitle == null) {
                break missing_id;
            }
            final ConstraintLayout clMvlOwnerInfo;
            id = 2131296791;
            clMvlOwnerInfo = ViewBindings.findChildViewById(rootView, id);
            if (clMvlOwnerInfo == null) {
                break missing_id;
            }
            final MvlLabelEditText tvMvlFeeFrom;
            id = 2131297116;
            tvMvlFeeFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlFeeFrom == null) {
                break missing_id;
            }
            final MaterialCardView cvMvlAccount;
            id = 2131297164;
            cvMvlAccount = ViewBindings.findChildViewById(rootView, id);
            if (cvMvlAccount == null) {
                break missing_id;
            }
            // svMvlAccounts becomes summaryView, svMvlOwnersList detailView and btnMvlSelectAll
            // hintView. 2131297295 is also the id ScrollActionBinding reads as its titleView.
            final TextView svMvlAccounts;
            id = 2131297168;
            svMvlAccounts = ViewBindings.findChildViewById(rootView, id);
            if (svMvlAccounts == null) {
                break missing_id;
            }
            final TextView svMvlOwnersList;
            id = 2131297169;
            svMvlOwnersList = ViewBindings.findChildViewById(rootView, id);
            if (svMvlOwnersList == null) {
                break missing_id;
            }
            final TextView btnMvlSelectAll;
            id = 2131297295;
            btnMvlSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (btnMvlSelectAll == null) {
                break missing_id;
            }
            // 2131297410 is the same included-view id that DayNameFormatter and
            // ScrollActionBinding look up and bind.
            final View includedMvlLeft;
            id = 2131297410;
            includedMvlLeft = ViewBindings.findChildViewById(rootView, id);
            if (includedMvlLeft == null) {
                break missing_id;
            }
            // The included view is bound straight away. Anything IncludedLayoutBinding.bind raises
            // surfaces before the remaining sixteen lookups run.
            final IncludedLayoutBinding bindInclMvlLeft = IncludedLayoutBinding.bind(includedMvlLeft);
            // cvMvlFeeErrorMessage becomes amountView, btnMvlFeesAuthorize noteView and
            // edtMvlChange emailInput.
            final TextView cvMvlFeeErrorMessage;
            id = 2131297528;
            cvMvlFeeErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (cvMvlFeeErrorMessage == null) {
                break missing_id;
            }
            final TextView btnMvlFeesAuthorize;
            id = 2131297530;
            btnMvlFeesAuthorize = ViewBindings.findChildViewById(rootView, id);
            if (btnMvlFeesAuthorize == null) {
                break missing_id;
            }
            final MvlLabelEditText edtMvlChange;
            id = 2131297522;
            edtMvlChange = ViewBindings.findChildViewById(rootView, id);
            if (edtMvlChange == null) {
                break missing_id;
            }
            // glMvlContact becomes contentGuideline. Further on, glMvlLeftMenuFlas, glMvlLeft and
            // glMvlTopMenuFlas become startGuideline, endGuideline and bottomGuideline.
            final Guideline glMvlContact;
            id = 2131297594;
            glMvlContact = ViewBindings.findChildViewById(rootView, id);
            if (glMvlContact == null) {
                break missing_id;
            }
            // tvMvlFeesPrice becomes phoneInput. 2131297774 is the id DayNameFormatter and
            // ScrollActionBinding use for their messageInput.
            final MvlLabelEditText tvMvlFeesPrice;
            id = 2131297774;
            tvMvlFeesPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlFeesPrice == null) {
                break missing_id;
            }
            // rbMvlSingle becomes firstOptionButton, rbMvlDual secondOptionButton and
            // rgMvlSingleDual optionGroup. All three are found independently by id, not through
            // the group's children.
            final RadioButton rbMvlSingle;
            id = 2131298242;
            rbMvlSingle = ViewBindings.findChildViewById(rootView, id);
            if (rbMvlSingle == null) {
                break missing_id;
            }
            final RadioButton rbMvlDual;
            id = 2131298243;
            rbMvlDual = ViewBindings.findChildViewById(rootView, id);
            if (rbMvlDual == null) {
                break missing_id;
            }
            final RadioGroup rgMvlSingleDual;
            id = 2131298244;
            rgMvlSingleDual = ViewBindings.findChildViewById(rootView, id);
            if (rgMvlSingleDual == null) {
                break missing_id;
            }
            // cvMvlFeeReceiptCollapse becomes sectionLayout, rvMvlFeeReceiptItemDropDown
            // badgeView, cvMvlPopupCost footerLayout, btnMvlCheckPw confirmButton and lnMvlSend
            // footerView.
            final ConstraintLayout cvMvlFeeReceiptCollapse;
            id = 2131298278;
            cvMvlFeeReceiptCollapse = ViewBindings.findChildViewById(rootView, id);
            if (cvMvlFeeReceiptCollapse == null) {
                break missing_id;
            }
            final TextView rvMvlFeeReceiptItemDropDown;
            id = 2131298279;
            rvMvlFeeReceiptItemDropDown = ViewBindings.findChildViewById(rootView, id);
            if (rvMvlFeeReceiptItemDropDown == null) {
                break missing_id;
            }
            final Guideline glMvlLeftMenuFlas;
            id = 2131298289;
            glMvlLeftMenuFlas = ViewBindings.findChildViewById(rootView, id);
            if (glMvlLeftMenuFlas == null) {
                break missing_id;
            }
            final Guideline glMvlLeft;
            id = 2131298292;
            glMvlLeft = ViewBindings.findChildViewById(rootView, id);
            if (glMvlLeft == null) {
                break missing_id;
            }
            final ConstraintLayout cvMvlPopupCost;
            id = 2131298293;
            cvMvlPopupCost = ViewBindings.findChildViewById(rootView, id);
            if (cvMvlPopupCost == null) {
                break missing_id;
            }
            final Button btnMvlCheckPw;
            id = 2131298294;
            btnMvlCheckPw = ViewBindings.findChildViewById(rootView, id);
            if (btnMvlCheckPw == null) {
                break missing_id;
            }
            final Guideline glMvlTopMenuFlas;
            id = 2131298375;
            glMvlTopMenuFlas = ViewBindings.findChildViewById(rootView, id);
            if (glMvlTopMenuFlas == null) {
                break missing_id;
            }
            final TextView lnMvlSend;
            id = 2131298602;
            lnMvlSend = ViewBindings.findChildViewById(rootView, id);
            if (lnMvlSend == null) {
                break missing_id;
            }
            // The cast throws ClassCastException if the root is not a ConstraintLayout. That check
            // runs only after all 24 lookups have succeeded.
            return new ReceiptModel((ConstraintLayout)rootView, tvMvlHintTitle, clMvlOwnerInfo, tvMvlFeeFrom, cvMvlAccount, svMvlAccounts, svMvlOwnersList, btnMvlSelectAll, bindInclMvlLeft, cvMvlFeeErrorMessage, btnMvlFeesAuthorize, edtMvlChange, glMvlContact, tvMvlFeesPrice, rbMvlSingle, rbMvlDual, rgMvlSingleDual, cvMvlFeeReceiptCollapse, rvMvlFeeReceiptItemDropDown, glMvlLeftMenuFlas, glMvlLeft, cvMvlPopupCost, btnMvlCheckPw, glMvlTopMenuFlas, lnMvlSend);
        }
        // Example: the first 23 lookups succeed and lnMvlSend is not found. id is 2131298602 here,
        // and the message carries the name getResourceName gives for it.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ReceiptModel inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root has no parent-derived layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReceiptModel inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The inflater is told not to attach, so it returns the root for bind. The parent, when
        // given, only shapes layout params.
        final View root = inflater.inflate(2131492983, parent, false);
        if (attachToParent) {
            // This branch calls parent.addView, so attachToParent set to true needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast from the view it was given.
        return rootLayout;
    }
}
