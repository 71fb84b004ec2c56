/*
 * Binds the material_card layout. inflate creates it detached from the given parent and then
 * optionally adds it. bind finds four required children by id, throwing a NullPointerException
 * that names the first missing id. The root is a ConstraintLayout holding the MaterialCardView as
 * a descendant rather than being the card itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.cyvenor.tada.rider.R;

public final class MaterialCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    /**
     * A descendant of the root and distinct from getRoot(). Its sibling ids carry a card prefix
     * (cardIconImage, cardTitleText, cardSubtitleText) while the fields do not.
     */
    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private MaterialCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
            @NonNull MaterialCardView cardView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned; attaching is done by the
        // explicit addView.
        View root = inflater.inflate(R.layout.material_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialCardBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the exception can name the missing view.
        int id;
        missingId: {
            id = R.id.cardIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.cardTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.cardSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the bound root is not a ConstraintLayout.
            return new MaterialCardBinding((ConstraintLayout) rootView, iconImage, cardView, titleText, subtitleText);
        }
        // With cardSubtitleText missing, for example, the message ends in id/cardSubtitleText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
