/*
 * Turns an inflated layout with a ConstraintLayout root into a holder of typed references: two
 * Buttons, an AppCompatImageView, a nested ConstraintLayout and two TextViews. The inflate
 * overloads inflate the layout resource and pass the root to bind. bind looks up each of the six
 * children by id, stopping at the first absent one with a NullPointerException that carries its
 * resource name. When all six are found, it wraps them with the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageActionBinding implements ViewBinding {
    @NonNull
    public final Button callButton;

    @NonNull
    public final AppCompatImageView cancelButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final Button otherButton;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * Only bind calls this. Arguments are stored in the order received, which differs from the
     * field order.
     */
    private ImageActionBinding(@NonNull final ConstraintLayout rootLayout, @NonNull final Button callButton,
            @NonNull final AppCompatImageView cancelButton, @NonNull final ConstraintLayout contentLayout,
            @NonNull final TextView titleView, @NonNull final Button otherButton,
            @NonNull final TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.callButton = callButton;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.otherButton = otherButton;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static ImageActionBinding bind(@NonNull final View rootView) {
        int id;
        // Setting id before each search means a break from this labeled block leaves id on the
        // failed lookup. A successful pass returns inside the block, so the throw after it is
        // skipped.
        missing_id: {
            final Button btnMvlHelp;
            id = 2131296666;
            btnMvlHelp = ViewBindings.findChildViewById(rootView, id);
            if (btnMvlHelp == null) {
                break missing_id;
            }
            final AppCompatImageView ivMvlKLIP;
            id = 2131296675;
            ivMvlKLIP = ViewBindings.findChildViewById(rootView, id);
            if (ivMvlKLIP == null) {
                break missing_id;
            }
            final ConstraintLayout llMvlWalletAndButton;
            id = 2131296842;
            llMvlWalletAndButton = ViewBindings.findChildViewById(rootView, id);
            if (llMvlWalletAndButton == null) {
                break missing_id;
            }
            final TextView tvMvlLabelWallet;
            id = 2131297715;
            tvMvlLabelWallet = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlLabelWallet == null) {
                break missing_id;
            }
            final Button btnMvlClip;
            id = 2131298087;
            btnMvlClip = ViewBindings.findChildViewById(rootView, id);
            if (btnMvlClip == null) {
                break missing_id;
            }
            final TextView tvMvlLabelRequestCode;
            id = 2131298712;
            tvMvlLabelRequestCode = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlLabelRequestCode == null) {
                break missing_id;
            }
            // Positions map btnMvlHelp to callButton, ivMvlKLIP to cancelButton,
            // llMvlWalletAndButton to contentLayout, tvMvlLabelWallet to titleView, btnMvlClip to
            // otherButton and tvMvlLabelRequestCode to subtitleView. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ImageActionBinding((ConstraintLayout)rootView, btnMvlHelp, ivMvlKLIP, llMvlWalletAndButton, tvMvlLabelWallet, btnMvlClip, tvMvlLabelRequestCode);
        }
        // Example: btnMvlClip is absent. id is 2131298087 at this point, and the message appends
        // that resource's full name.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ImageActionBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent: no parent-derived layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageActionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The false flag leaves attaching to the step below, so the inflater returns the root and
        // not the parent.
        final View root = inflater.inflate(2131493099, parent, false);
        if (attachToParent) {
            // parent.addView runs here, so a true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind cast from its argument.
        return rootLayout;
    }
}
