/*
 * Wraps item_card, a RelativeLayout holding a content layout, a title text, a MaterialCardView
 * with a thumbnail image, and a value text. inflate builds the view tree and hands it to bind.
 * bind finds the five children in order and throws on the first one absent. The binding only holds
 * references and sets no text or image itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.cyvenor.tada.rider.R;

/**
 * Binds the views of layout item_card: an image message from the other side of the chat.
 */
public final class ItemCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MaterialCardView chatMessageCard;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView valueText;

    /**
     * Private, so instances come only from bind, which has checked every argument for null.
     */
    private ItemCardBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText, @NonNull MaterialCardView chatMessageCard, @NonNull ImageView thumbnailImage,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.chatMessageCard = chatMessageCard;
        this.thumbnailImage = thumbnailImage;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent for layout params but does not attach. The addView below
        // attaches only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in the order content_layout, title_text, chat_message_card,
            // thumbnail_image, value_text. id always holds the one just tried, which is what the
            // error reports.
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.chat_message_card;
            MaterialCardView chatMessageCard = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageCard == null) break missingId;
            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) break missingId;
            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) break missingId;
            // rootView must be a RelativeLayout, or this cast throws ClassCastException even
            // though all children were found.
            return new ItemCardBinding((RelativeLayout) rootView, contentLayout, titleText, chatMessageCard,
                    thumbnailImage, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
