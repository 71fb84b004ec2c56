/*
 * Binds the payment_card layout. inflate builds the tree, bind finds six required children by id
 * in order and throws a NullPointerException naming the first one missing, and the private
 * constructor stores them. Two extra fields are filled from the same arguments as badgeImage and
 * contentLayout. Each of those views is therefore reachable under two names, and changes made
 * through either name act on one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class PaymentCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    /**
     * Typed AppCompatImageView, like labelText as AppCompatTextView, so the views under those ids
     * must be those classes or subclasses, or bind fails with ClassCastException.
     */
    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final TextView amountText;

    // The same views under the names the drawer row (DrawerViewHolder) reads them by: the
    // "new" badge and the block raised above the tooltip.
    @NonNull
    public final AppCompatImageView newBadgeIcon;

    @NonNull
    public final ConstraintLayout tooltipLayout;

    private PaymentCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftImage,
            @NonNull ImageView rightImage, @NonNull AppCompatImageView badgeImage,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView labelText,
            @NonNull TextView amountText) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.amountText = amountText;
        // No lookup of its own: the alias is the very reference passed as badgeImage, so setting
        // its visibility or drawable changes badgeImage too.
        this.newBadgeIcon = badgeImage;
        // Likewise the same ConstraintLayout as contentLayout; no separate id exists for it.
        this.tooltipLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the card root rather than the parent, which bind
        // needs.
        View root = inflater.inflate(R.layout.payment_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentCardBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }
            id = R.id.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }
            id = R.id.badgeImage;
            // A plain ImageView under R.id.badgeImage would throw ClassCastException here, not the
            // NullPointerException below.
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.labelText;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }
            // Only six views are passed; the constructor derives the two alias fields from them.
            return new PaymentCardBinding((ConstraintLayout) rootView, leftImage, rightImage, badgeImage,
                    contentLayout, labelText, amountText);
        }
        // With contentLayout missing, for example, id still holds R.id.contentLayout and the
        // message ends in id/contentLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
