/*
 * Binds the views of the custom_card_view layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and passes its root to bind. bind
 * finds each required child by id in a fixed order and throws on the first one that is absent. The
 * root itself becomes rootLayout, and three more fields alias existing views, so any change made
 * through one field of a pair is seen through the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button actionButton;

    public final ConstraintLayout infoLayout;

    public final TextView titleText;

    /**
     * Holds the same object that getRoot returns, because bind casts the root rather than
     * searching for it, and findChildViewById searches only below the root.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public final ImageView iconImage;

    public final TextView subtitleText;

    // The same views under the names the booking confirmation dialog
    // (ConfirmBookingDialogFragment) reads them by.
    public final Button confirmBookButton;

    public final ImageView popupCloseButton;

    public final ConstraintLayout parentLayout;

    /**
     * Each view is passed in once, and the three alias fields are filled from these parameters
     * rather than passed separately, so each alias pair always refers to one view.
     */
    private CardItemBinding(ConstraintLayout rootView, Button actionButton,
            ConstraintLayout infoLayout, TextView titleText, ConstraintLayout rootLayout,
            ImageView iconImage, TextView subtitleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.confirmBookButton = actionButton;
        this.popupCloseButton = iconImage;
        this.parentLayout = rootLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the parent only supplies layout params
        // for the root; the view is then added to the parent by the explicit addView below.
        View root = inflater.inflate(R.layout.custom_card_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be reported by its resource name.
        int id;
        missingId: {
            id = R.id.actionButton;
            // A view that has this id but is not a Button fails the cast with ClassCastException
            // instead of producing the missing-view message.
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // If cardInfoLayout is absent, the break leaves id equal to R.id.cardInfoLayout, so
            // the message ends with a name of the form package:id/cardInfoLayout and no later view
            // is checked.
            id = R.id.cardInfoLayout;
            ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.cardIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.cardSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new CardItemBinding((ConstraintLayout) rootView, actionButton, infoLayout, titleText,
                rootLayout, iconImage, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A null lookup surfaces as this exception instead of a binding with empty fields, so
        // callers never receive a partly bound card.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
