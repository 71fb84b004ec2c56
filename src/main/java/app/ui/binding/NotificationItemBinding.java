/*
 * Binds the notification_item layout, a row whose ConstraintLayout root also acts as its content
 * container. bind resolves six children by id in a fixed order and takes contentLayout straight
 * from the root. The constructor stores each view under two field names, so one layout can be read
 * through either naming. Only the three-argument inflate exists, so every caller states a parent
 * and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Same object as the root; bind does not look it up by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * Declared as a plain View, so any view class under the divider id is accepted.
     */
    @NonNull
    public final View divider;

    // The same views under the names the product row (RideProductViewHolder) reads them by.
    @NonNull
    public final ConstraintLayout itemContainer;
    @NonNull
    public final ImageView productIcon;
    @NonNull
    public final TextView productNameText;
    @NonNull
    public final TextView productInfoText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView couponPriceText;

    private NotificationItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView messageText, @NonNull ImageView iconImage, @NonNull TextView timeText,
            @NonNull TextView actionText, @NonNull View divider) {
        this.root = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.iconImage = iconImage;
        this.timeText = timeText;
        this.actionText = actionText;
        this.divider = divider;
        // From here down the assignments create aliases: itemContainer is the root, and each
        // product-row name points at the notification view assigned above.
        this.itemContainer = contentLayout;
        this.productIcon = iconImage;
        this.productNameText = titleText;
        this.productInfoText = messageText;
        // Example: priceText and timeText are one TextView, so text set through either name shows
        // through both.
        this.priceText = timeText;
        this.couponPriceText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row's root, not parent; parent must be
        // non-null when attachToParent is true because addView is called on it.
        View root = inflater.inflate(R.layout.notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.notification_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This cast runs after only the title lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException here even when later ids are missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.notification_icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new NotificationItemBinding((ConstraintLayout) rootView, titleText,
                    contentLayout, messageText, iconImage, timeText, actionText, divider);
        }
        // Example: a row lacking time_text leaves at the fourth lookup, so action_text and divider
        // are never checked and the message names time_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
