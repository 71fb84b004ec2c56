/*
 * Turns an inflated layout with a ScrollView root into a holder of typed references: a
 * ConstraintLayout, three TextViews, an ImageView, a Button, an ImageButton, a plain View, an
 * MvlLabelEditText, and the binding of an included sub-layout. Either inflate overload inflates
 * the layout resource and passes the root to bind. bind finds each child by id in a fixed order
 * and throws NullPointerException naming the first one absent. The included view is bound through
 * IncludedLayoutBinding.bind as soon as it is found, ahead of the final lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;

public final class DayNameFormatter implements ViewBinding {
    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final IncludedLayoutBinding footerBinding;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MvlLabelEditText messageInput;

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Parameter order differs from field order. A view added to the layout must therefore sit at
     * the same position here and in the call at the end of bind.
     */
    private DayNameFormatter(@NonNull final ScrollView rootView, @NonNull final ConstraintLayout contentLayout,
            @NonNull final TextView titleView, @NonNull final TextView subtitleView,
            @NonNull final ImageView avatarView, @NonNull final Button saveButton,
            @NonNull final ImageButton backButton, @NonNull final View dividerView,
            @NonNull final TextView statusView, @NonNull final IncludedLayoutBinding footerBinding,
            @NonNull final MvlLabelEditText messageInput) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.avatarView = avatarView;
        this.saveButton = saveButton;
        this.backButton = backButton;
        this.dividerView = dividerView;
        this.statusView = statusView;
        this.footerBinding = footerBinding;
        this.messageInput = messageInput;
    }

    @NonNull
    public static DayNameFormatter bind(@NonNull final View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the missing view's
        // id. A full run returns from inside the block, so the throw after it is reached only on
        // failure.
        missing_id: {
            final ConstraintLayout clMvlInput;
            id = 2131296437;
            clMvlInput = ViewBindings.findChildViewById(rootView, id);
            if (clMvlInput == null) {
                break missing_id;
            }
            final TextView tvMvlLabel;
            id = 2131296443;
            tvMvlLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlLabel == null) {
                break missing_id;
            }
            final TextView tvMvlBalanceLabel;
            id = 2131296449;
            tvMvlBalanceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlBalanceLabel == null) {
                break missing_id;
            }
            final ImageView ivMvlLeftArrowLeft;
            id = 2131296490;
            ivMvlLeftArrowLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivMvlLeftArrowLeft == null) {
                break missing_id;
            }
            final Button btnMvlCancel;
            id = 2131296817;
            btnMvlCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnMvlCancel == null) {
                break missing_id;
            }
            final ImageButton ibMvlDisconnectProduct;
            id = 2131296938;
            ibMvlDisconnectProduct = ViewBindings.findChildViewById(rootView, id);
            if (ibMvlDisconnectProduct == null) {
                break missing_id;
            }
            final View vMvlDivide;
            id = 2131297010;
            vMvlDivide = ViewBindings.findChildViewById(rootView, id);
            if (vMvlDivide == null) {
                break missing_id;
            }
            final TextView tvMvlFeeCaption;
            id = 2131297300;
            tvMvlFeeCaption = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlFeeCaption == null) {
                break missing_id;
            }
            final View inclMvlBottom;
            id = 2131297410;
            inclMvlBottom = ViewBindings.findChildViewById(rootView, id);
            if (inclMvlBottom == null) {
                break missing_id;
            }
            // The nested binding is created before tvMvlWalletAddress is searched for. Anything
            // IncludedLayoutBinding.bind raises therefore surfaces ahead of a missing-view error
            // for that last id.
            final IncludedLayoutBinding bindInclMvlBottom = IncludedLayoutBinding.bind(inclMvlBottom);
            final MvlLabelEditText tvMvlWalletAddress;
            id = 2131297774;
            tvMvlWalletAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlWalletAddress == null) {
                break missing_id;
            }
            // Positions map clMvlInput to contentLayout, tvMvlLabel to titleView,
            // tvMvlBalanceLabel to subtitleView, ivMvlLeftArrowLeft to avatarView, btnMvlCancel to
            // saveButton, ibMvlDisconnectProduct to backButton, vMvlDivide to dividerView,
            // tvMvlFeeCaption to statusView and tvMvlWalletAddress to messageInput. The root cast
            // throws ClassCastException if the root is not a ScrollView.
            return new DayNameFormatter((ScrollView)rootView, clMvlInput, tvMvlLabel, tvMvlBalanceLabel, ivMvlLeftArrowLeft, btnMvlCancel, ibMvlDisconnectProduct, vMvlDivide, tvMvlFeeCaption, bindInclMvlBottom, tvMvlWalletAddress);
        }
        // Example: the first eight lookups succeed and 2131297410 is absent. id holds that value
        // here, and neither the nested bind nor the last lookup has run.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DayNameFormatter inflate(@NonNull final LayoutInflater inflater) {
        // Inflates without a parent, so the root receives no parent-derived layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DayNameFormatter inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The inflater never attaches the root itself, so bind always gets the root rather than
        // the parent. The parent, when given, only supplies layout params at this point.
        final View root = inflater.inflate(2131492926, parent, false);
        if (attachToParent) {
            // parent.addView is called whenever this flag is true, so a true flag needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        // Returns the ScrollView that bind received and cast.
        return rootView;
    }
}
