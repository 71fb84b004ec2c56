/*
 * Binds the rating_detail layout, whose root is a ScrollView rather than a ConstraintLayout.
 * inflate builds the tree and passes the root to bind. bind looks up eleven required children by
 * id in order, binds the included toolbar through ToolbarBinding, and throws a
 * NullPointerException naming the first id not found. The scrollView field is not looked up at
 * all: it is the root itself, so getRoot() and scrollView return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomPaymentIcon;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class RatingDetailBinding implements ViewBinding {
    /**
     * Typed ScrollView, so getRoot() narrows ViewBinding's View return type to this class.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView priceText;

    /**
     * CustomPaymentIcon and MvlPrimaryButton are app view classes; the layout must declare these
     * classes (or subclasses) under their ids, or the lookups fail with ClassCastException.
     */
    @NonNull
    public final CustomPaymentIcon paymentIcon;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final MvlPrimaryButton primaryButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final MvlPrimaryButton secondaryButton;

    /**
     * Nested binding created from the view under R.id.ratingToolbar, not R.id.includedToolbar.
     */
    @NonNull
    public final ToolbarBinding includedToolbar;

    @NonNull
    public final TextView messageText;

    /**
     * rootView and scrollView both receive the same ScrollView from bind. The two MvlPrimaryButton
     * parameters share a type, so their order in the call from bind must be kept.
     */
    private RatingDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView photoImage, @NonNull TextView nameText,
            @NonNull TextView ratingText, @NonNull ImageView statusImage, @NonNull TextView priceText,
            @NonNull CustomPaymentIcon paymentIcon, @NonNull RatingBar ratingBar,
            @NonNull MvlPrimaryButton primaryButton, @NonNull ScrollView scrollView,
            @NonNull MvlPrimaryButton secondaryButton, @NonNull ToolbarBinding includedToolbar,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.photoImage = photoImage;
        this.nameText = nameText;
        this.ratingText = ratingText;
        this.statusImage = statusImage;
        this.priceText = priceText;
        this.paymentIcon = paymentIcon;
        this.ratingBar = ratingBar;
        this.primaryButton = primaryButton;
        this.scrollView = scrollView;
        this.secondaryButton = secondaryButton;
        this.includedToolbar = includedToolbar;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the ScrollView root, which bind casts and
        // searches.
        View root = inflater.inflate(R.layout.rating_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.photoImage;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.ratingText;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }
            id = R.id.statusImage;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }
            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = R.id.paymentIcon;
            CustomPaymentIcon paymentIcon = ViewBindings.findChildViewById(rootView, id);
            if (paymentIcon == null) {
                break missingId;
            }
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            id = R.id.ratingPrimaryButton;
            // Button ids carry a rating prefix (ratingPrimaryButton, ratingSecondaryButton)
            // although the fields are primaryButton and secondaryButton.
            MvlPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            // The cast happens partway through the lookups, so a root that is not a ScrollView
            // fails here with ClassCastException only after the first eight children were found.
            ScrollView scrollView = (ScrollView) rootView;
            id = R.id.ratingSecondaryButton;
            MvlPrimaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.ratingToolbar;
            View includedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbar == null) {
                break missingId;
            }
            // Bound right away, so ToolbarBinding's own lookups run before messageText is searched
            // for.
            ToolbarBinding bindIncludedToolbar = ToolbarBinding.bind(includedToolbar);
            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            // rootView is cast again; this succeeds whenever the earlier cast did, giving two
            // references to one object.
            return new RatingDetailBinding((ScrollView) rootView, photoImage, nameText, ratingText,
                    statusImage, priceText, paymentIcon, ratingBar, primaryButton, scrollView, secondaryButton,
                    bindIncludedToolbar, messageText);
        }
        // With the toolbar missing, for example, id still holds R.id.ratingToolbar and the message
        // ends in id/ratingToolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
