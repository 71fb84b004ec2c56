/*
 * Binds the payment_method_settings layout, a LinearLayout root with nineteen required children.
 * inflate creates the root, and bind resolves the children in a fixed order, throwing for the
 * first id it cannot find, so every public field of a returned binding holds a found view. Field
 * names do not always follow the ids: text2 is the subtitle, valueTextView the expired message and
 * defaultPaymentButton the default switch.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.payment_method_settings: the payment method detail sheet with its title,
 * label, value and subtitle, the card rows, the expired notice, the default-method switch, the delete
 * controls and the confirm and use buttons.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot as a LinearLayout, the type bind casts the root to.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView valueText;

    /**
     * Filled from pm_settings_subtitle.
     */
    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView corporateText;

    @NonNull
    public final LinearLayout cardNumberLayout;

    @NonNull
    public final LinearLayout cardExpiryDateLayout;

    @NonNull
    public final LinearLayout expiredLayout;

    /**
     * Filled from pm_settings_expired_message, not from the pm_settings_value id used by
     * valueText.
     */
    @NonNull
    public final TextView valueTextView;

    @NonNull
    public final TextView errorText;

    /**
     * A TextView in the layout, bound from pm_settings_toast, not an android.widget.Toast.
     */
    @NonNull
    public final TextView toastMessage;

    @NonNull
    public final LinearLayout defaultPaymentLayout;

    /**
     * A SwitchCompat despite the Button in its name, so it carries a checked state.
     */
    @NonNull
    public final SwitchCompat defaultPaymentButton;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final LinearLayout confirmUseLayout;

    /**
     * The small confirm and use buttons and the full confirmButton are separate views with
     * separate ids, so each must be wired on its own.
     */
    @NonNull
    public final Button smallConfirmButton;

    @NonNull
    public final Button smallUseButton;

    @NonNull
    public final Button confirmButton;

    private SettingsBinding(@NonNull LinearLayout root, @NonNull TextView titleText, @NonNull TextView label, @NonNull TextView valueText, @NonNull TextView text2, @NonNull TextView corporateText, @NonNull LinearLayout cardNumberLayout, @NonNull LinearLayout cardExpiryDateLayout, @NonNull LinearLayout expiredLayout, @NonNull TextView valueTextView, @NonNull TextView errorText, @NonNull TextView toastMessage, @NonNull LinearLayout defaultPaymentLayout, @NonNull SwitchCompat defaultPaymentButton, @NonNull ImageView deleteIcon, @NonNull Button deleteButton, @NonNull LinearLayout confirmUseLayout, @NonNull Button smallConfirmButton, @NonNull Button smallUseButton, @NonNull Button confirmButton) {
        this.root = root;
        this.titleText = titleText;
        this.label = label;
        this.valueText = valueText;
        this.text2 = text2;
        this.corporateText = corporateText;
        this.cardNumberLayout = cardNumberLayout;
        this.cardExpiryDateLayout = cardExpiryDateLayout;
        this.expiredLayout = expiredLayout;
        this.valueTextView = valueTextView;
        this.errorText = errorText;
        this.toastMessage = toastMessage;
        this.defaultPaymentLayout = defaultPaymentLayout;
        this.defaultPaymentButton = defaultPaymentButton;
        this.deleteIcon = deleteIcon;
        this.deleteButton = deleteButton;
        this.confirmUseLayout = confirmUseLayout;
        this.smallConfirmButton = smallConfirmButton;
        this.smallUseButton = smallUseButton;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes produce no layout params, and the root is
        // left unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so the returned view is this layout's root, not the parent;
        // the parent, if any, only shapes layout params.
        View root = inflater.inflate(R.layout.payment_method_settings, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        int id;
        // Nineteen lookups run in layout order, and each failure breaks out with id still set to
        // the failed id. For example, if the delete icon and delete button are both absent, the
        // message names pm_settings_delete_icon because it is checked first.
        missingId: {
            id = R.id.pm_settings_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.pm_settings_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = R.id.pm_settings_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.pm_settings_subtitle;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }
            id = R.id.pm_settings_corporate;
            TextView corporateText = ViewBindings.findChildViewById(rootView, id);
            if (corporateText == null) {
                break missingId;
            }
            id = R.id.pm_settings_card_number_layout;
            LinearLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberLayout == null) {
                break missingId;
            }
            id = R.id.pm_settings_card_expiry_layout;
            LinearLayout cardExpiryDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardExpiryDateLayout == null) {
                break missingId;
            }
            id = R.id.pm_settings_expired_layout;
            LinearLayout expiredLayout = ViewBindings.findChildViewById(rootView, id);
            if (expiredLayout == null) {
                break missingId;
            }
            id = R.id.pm_settings_expired_message;
            TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }
            id = R.id.pm_settings_error;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.pm_settings_toast;
            TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
            if (toastMessage == null) {
                break missingId;
            }
            // The default row and its switch are checked as two ids, so a layout that keeps the
            // row but drops the switch still fails, on pm_settings_default_switch.
            id = R.id.pm_settings_default_layout;
            LinearLayout defaultPaymentLayout = ViewBindings.findChildViewById(rootView, id);
            if (defaultPaymentLayout == null) {
                break missingId;
            }
            id = R.id.pm_settings_default_switch;
            SwitchCompat defaultPaymentButton = ViewBindings.findChildViewById(rootView, id);
            if (defaultPaymentButton == null) {
                break missingId;
            }
            id = R.id.pm_settings_delete_icon;
            ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }
            id = R.id.pm_settings_delete;
            Button deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }
            id = R.id.pm_settings_confirm_use_layout;
            LinearLayout confirmUseLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmUseLayout == null) {
                break missingId;
            }
            id = R.id.pm_settings_small_confirm;
            Button smallConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (smallConfirmButton == null) {
                break missingId;
            }
            id = R.id.pm_settings_small_use;
            Button smallUseButton = ViewBindings.findChildViewById(rootView, id);
            if (smallUseButton == null) {
                break missingId;
            }
            id = R.id.pm_settings_confirm;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // Reached only when all nineteen views exist; a root that is not a LinearLayout throws
            // ClassCastException in this cast.
            return new SettingsBinding((LinearLayout) rootView, titleText, label, valueText, text2, corporateText, cardNumberLayout, cardExpiryDateLayout, expiredLayout, valueTextView, errorText, toastMessage, defaultPaymentLayout, defaultPaymentButton, deleteIcon, deleteButton, confirmUseLayout, smallConfirmButton, smallUseButton, confirmButton);
        }
        // getResourceName yields the package:type/name form of the failed id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
