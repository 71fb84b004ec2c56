/*
 * Maps the profile-card layout onto typed fields. The root ConstraintLayout doubles as the
 * contentLayout field, and nine more children are looked up by ID. inflate builds the view from
 * R.layout.layout_profile_card, attaches it to the parent on request, and passes it to bind. bind
 * checks each lookup in turn and returns a binding only when all of them succeed. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding implements ViewBinding {

    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final ImageView avatarImage;
    /**
     * Private, read through getRoot. It is the same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final MvlPrimaryButton actionButton;
    @NonNull
    public final TextView badgeText;
    @NonNull
    public final LinearLayout detailsLayout;
    /**
     * Typed only as View, so bind applies no cast and accepts any view type carrying the
     * divider_view ID.
     */
    @NonNull
    public final View dividerView;
    /**
     * Not a child lookup: bind fills this by casting the root itself, so it refers to the same
     * ConstraintLayout that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView nameText;

    /**
     * bind calls this only after every null check has passed. rootView and contentLayout arrive as
     * the same reference.
     */
    private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull ConstraintLayout contentLayout,
            @NonNull MvlPrimaryButton actionButton, @NonNull LinearLayout detailsLayout, @NonNull ImageView badgeImage, @NonNull TextView badgeText,
            @NonNull ImageView arrowImage, @NonNull TextView captionText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.detailsLayout = detailsLayout;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.arrowImage = arrowImage;
        this.captionText = captionText;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        // id always holds the ID of the most recent lookup. If badge_text is missing, avatar_image
        // through badge_image succeed, id is set to badge_text, and the final throw names
        // badge_text.
        int id = R.id.avatar_image;
        ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_image);
        if (avatarImage != null) {
            id = R.id.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.name_text);
            if (nameText != null) {
                // No lookup and no id update happen here. If the root is not a ConstraintLayout,
                // this cast throws ClassCastException rather than the NullPointerException at the
                // end.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = R.id.action_button;
                MvlPrimaryButton actionButton = (MvlPrimaryButton) ViewBindings.findChildViewById(rootView, R.id.action_button);
                if (actionButton != null) {
                    id = R.id.details_layout;
                    LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.details_layout);
                    if (detailsLayout != null) {
                        id = R.id.badge_image;
                        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.badge_image);
                        if (badgeImage != null) {
                            id = R.id.badge_text;
                            TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.badge_text);
                            if (badgeText != null) {
                                id = R.id.arrow_image;
                                ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrow_image);
                                if (arrowImage != null) {
                                    id = R.id.caption_text;
                                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.caption_text);
                                    if (captionText != null) {
                                        id = R.id.divider_view;
                                        // findChildViewById already returns a View, so this is the
                                        // only lookup without a cast.
                                        View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
                                        if (dividerView != null) {
                                            // rootView is cast again for the root field, giving
                                            // the same object already stored as contentLayout.
                                            return new ProfileCardBinding((ConstraintLayout) rootView, avatarImage, nameText, contentLayout, actionButton, detailsLayout, badgeImage, badgeText, arrowImage, captionText, dividerView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any nested check fails. The message uses the resource name of whichever
        // ID was last assigned to id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the card's root even when a parent
        // is given.
        View view = inflater.inflate(R.layout.layout_profile_card, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, as addView is called without a
            // check.
            parent.addView(view);
        }
        return bind(view);
    }
}
