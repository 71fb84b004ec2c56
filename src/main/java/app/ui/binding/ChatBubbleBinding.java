/*
 * Binds the nine required child views of the chat-bubble layout to typed fields, with the
 * RelativeLayout root kept private behind getRoot. inflate builds the view from
 * R.layout.layout_chat_bubble, optionally adds it to a parent, and hands it to bind. bind looks
 * the children up one by one in a fixed order. It returns a binding only when every lookup
 * succeeds; otherwise it throws a NullPointerException naming the first missing ID. Only the
 * three-argument inflate exists, so callers always pass a parent, which may be null, and the
 * attach flag.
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

import com.google.android.material.card.MaterialCardView;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.ChatLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatBubbleBinding implements ViewBinding {

    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final MaterialCardView cardView;
    /**
     * Private; getRoot exposes it typed as RelativeLayout, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ChatLoadingProgressBar loadingBar;
    @NonNull
    public final ImageView senderAvatar;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    /**
     * bind calls this constructor only after every lookup has returned non-null, so each field of
     * an instance refers to a real view.
     */
    private ChatBubbleBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout bodyLayout, @NonNull MaterialCardView cardView,
            @NonNull TextView messageText, @NonNull ImageView senderAvatar, @NonNull ImageView statusIcon, @NonNull ChatLoadingProgressBar loadingBar,
            @NonNull LinearLayout footerLayout, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.bodyLayout = bodyLayout;
        this.cardView = cardView;
        this.messageText = messageText;
        this.senderAvatar = senderAvatar;
        this.statusIcon = statusIcon;
        this.loadingBar = loadingBar;
        this.footerLayout = footerLayout;
        this.timeText = timeText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatBubbleBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the exception after the nested checks names the view
        // that was not found. For example, if card_view is missing, chat_title_text and
        // body_layout succeed, id becomes card_view, and the null check sends control straight to
        // the throw with card_view's resource name.
        int id = R.id.chat_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.chat_title_text);
        if (titleText != null) {
            id = R.id.body_layout;
            LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.body_layout);
            if (bodyLayout != null) {
                id = R.id.card_view;
                MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.card_view);
                if (cardView != null) {
                    id = R.id.message_text;
                    TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.message_text);
                    if (messageText != null) {
                        id = R.id.sender_avatar;
                        ImageView senderAvatar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sender_avatar);
                        if (senderAvatar != null) {
                            id = R.id.status_icon;
                            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.status_icon);
                            if (statusIcon != null) {
                                id = R.id.loading_bar;
                                // The view with this ID must be a ChatLoadingProgressBar. A
                                // different view type passes the lookup but fails the cast with
                                // ClassCastException.
                                ChatLoadingProgressBar loadingBar = (ChatLoadingProgressBar) ViewBindings.findChildViewById(rootView, R.id.loading_bar);
                                if (loadingBar != null) {
                                    id = R.id.footer_layout;
                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
                                    if (footerLayout != null) {
                                        id = R.id.time_text;
                                        TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.time_text);
                                        if (timeText != null) {
                                            // Casting the root to RelativeLayout throws
                                            // ClassCastException if bind receives a view of
                                            // another type.
                                            return new ChatBubbleBinding((RelativeLayout) rootView, titleText, bodyLayout, cardView, messageText, senderAvatar, statusIcon, loadingBar, footerLayout, timeText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int ID into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so layout parameters come from the parent
        // while the returned view is the bubble's own root.
        View view = inflater.inflate(R.layout.layout_chat_bubble, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // without a check.
            parent.addView(view);
        }
        return bind(view);
    }
}
