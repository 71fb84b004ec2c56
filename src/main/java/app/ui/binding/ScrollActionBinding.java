/*
 * Turns an inflated layout with a ScrollView root into a holder for a Button, a TextView, an
 * MvlLabelEditText and the binding of an included sub-layout. The inflate overloads inflate the
 * layout resource and send the root to bind. bind looks up four children in order and binds the
 * included one as soon as it is found. The first missing id ends the process with a
 * NullPointerException naming it. Three of these ids also appear in DayNameFormatter's lookups,
 * but this class inflates a different layout resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;

public final class ScrollActionBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final IncludedLayoutBinding includedBinding;

    @NonNull
    public final MvlLabelEditText messageInput;

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView titleView;

    /**
     * Only bind calls this, once all four lookups have succeeded. It stores the references as
     * given.
     */
    private ScrollActionBinding(@NonNull final ScrollView rootView, @NonNull final Button actionButton,
            @NonNull final TextView titleView, @NonNull final IncludedLayoutBinding includedBinding,
            @NonNull final MvlLabelEditText messageInput) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.includedBinding = includedBinding;
        this.messageInput = messageInput;
    }

    @NonNull
    public static ScrollActionBinding bind(@NonNull final View rootView) {
        int id;
        // A null lookup breaks out of this block with id holding the id just searched. Only a
        // complete pass returns before the throw.
        missing_id: {
            final Button btnMvlCancel;
            id = 2131296817;
            btnMvlCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnMvlCancel == null) {
                break missing_id;
            }
            final TextView tvMvlFeeCaption;
            id = 2131297295;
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
            // Binding happens before tvMvlWalletAddress is searched. Anything
            // IncludedLayoutBinding.bind raises comes before a missing-view error for that last
            // id.
            final IncludedLayoutBinding bindInclMvlBottom = IncludedLayoutBinding.bind(inclMvlBottom);
            final MvlLabelEditText tvMvlWalletAddress;
            id = 2131297774;
            tvMvlWalletAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlWalletAddress == null) {
                break missing_id;
            }
            // btnMvlCancel becomes actionButton, tvMvlFeeCaption titleView, bindInclMvlBottom
            // includedBinding and tvMvlWalletAddress messageInput. The cast throws
            // ClassCastException if the root is not a ScrollView.
            return new ScrollActionBinding((ScrollView)rootView, btnMvlCancel, tvMvlFeeCaption, bindInclMvlBottom, tvMvlWalletAddress);
        }
        // Example: 2131297410 is absent. id holds that value, the nested bind has not run, and the
        // message names that resource.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ScrollActionBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates without a parent: no parent-derived layout params, no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollActionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The false flag keeps the inflater from returning the parent, so bind receives the root.
        // A non-null parent still supplies layout params.
        final View root = inflater.inflate(2131492927, parent, false);
        if (attachToParent) {
            // This branch calls parent.addView, so requesting attachment with a null parent is not
            // supported.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        // Returns the ScrollView that bind cast from its argument.
        return rootView;
    }
}
