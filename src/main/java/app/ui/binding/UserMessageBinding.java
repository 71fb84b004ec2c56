/*
 * Binds one of the rider's own message rows. It holds a date header, the message card with its
 * original and translated text, and status views for time, read receipt, failure, loading and
 * sent. bind requires all eleven child views and looks them up in the order the fields are
 * declared, so a layout missing several of them reports only the first in that order. The binding
 * keeps only these final references, all taken from one inflated root. Only the three-argument
 * inflate exists here, so every caller passes a parent and an attach flag.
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
import io.cyvenor.tada.rider.view.custom.ChatLoadingProgressBar;

/**
 * Binds the views of layout user_message: one of the rider's own text messages.
 */
public final class UserMessageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout chatDateLayout;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final MaterialCardView chatMessageCard;
    @NonNull
    public final TextView messageText;
    /**
     * Typed as plain View, so bind accepts a view of any class that carries this ID.
     */
    @NonNull
    public final View translatedMessageLine;
    @NonNull
    public final TextView translatedMessage;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView readReceipt;
    @NonNull
    public final ImageView failedIcon;
    /**
     * A view with this ID that is not a ChatLoadingProgressBar throws ClassCastException in bind
     * instead of being reported as missing.
     */
    @NonNull
    public final ChatLoadingProgressBar loadingBar;
    @NonNull
    public final ImageView sentIcon;

    private UserMessageBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout chatDateLayout,
            @NonNull TextView dateText, @NonNull MaterialCardView chatMessageCard, @NonNull TextView messageText,
            @NonNull View translatedMessageLine, @NonNull TextView translatedMessage, @NonNull TextView timeText,
            @NonNull TextView readReceipt, @NonNull ImageView failedIcon, @NonNull ChatLoadingProgressBar loadingBar,
            @NonNull ImageView sentIcon) {
        this.rootView = rootView;
        this.chatDateLayout = chatDateLayout;
        this.dateText = dateText;
        this.chatMessageCard = chatMessageCard;
        this.messageText = messageText;
        this.translatedMessageLine = translatedMessageLine;
        this.translatedMessage = translatedMessage;
        this.timeText = timeText;
        this.readReceipt = readReceipt;
        this.failedIcon = failedIcon;
        this.loadingBar = loadingBar;
        this.sentIcon = sentIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false lets a non-null parent supply the root's layout params without
        // attaching it. A true attachToParent then attaches the root through addView, so it needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.user_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each null check breaks out with id still set to that lookup's resource. For example,
            // a layout lacking read_receipt passes the first seven checks and is reported as
            // R.id.read_receipt.
            id = R.id.chat_date_layout;
            LinearLayout chatDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatDateLayout == null) break missingId;
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) break missingId;
            id = R.id.chat_message_card;
            // findChildViewById returns the found view unchecked. A view of the wrong class
            // therefore throws ClassCastException at this assignment instead of taking the break.
            MaterialCardView chatMessageCard = ViewBindings.findChildViewById(rootView, id);
            if (chatMessageCard == null) break missingId;
            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;
            id = R.id.translated_message_line;
            View translatedMessageLine = ViewBindings.findChildViewById(rootView, id);
            if (translatedMessageLine == null) break missingId;
            id = R.id.translated_message;
            TextView translatedMessage = ViewBindings.findChildViewById(rootView, id);
            if (translatedMessage == null) break missingId;
            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) break missingId;
            id = R.id.read_receipt;
            TextView readReceipt = ViewBindings.findChildViewById(rootView, id);
            if (readReceipt == null) break missingId;
            id = R.id.failed_icon;
            ImageView failedIcon = ViewBindings.findChildViewById(rootView, id);
            if (failedIcon == null) break missingId;
            id = R.id.loading_bar;
            ChatLoadingProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) break missingId;
            id = R.id.sent_icon;
            ImageView sentIcon = ViewBindings.findChildViewById(rootView, id);
            if (sentIcon == null) break missingId;
            // The root is cast to RelativeLayout only after all eleven lookups succeed. Any other
            // root type throws ClassCastException here.
            return new UserMessageBinding((RelativeLayout) rootView, chatDateLayout, dateText, chatMessageCard,
                    messageText, translatedMessageLine, translatedMessage, timeText, readReceipt, failedIcon,
                    loadingBar, sentIcon);
        }
        // getResourceName returns the full package:type/entry name. An ID with no resource entry
        // throws Resources.NotFoundException instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
