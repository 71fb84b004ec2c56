/*
 * Binds the ride_detail_screen layout, whose root is a LinearLayout holding seventeen required
 * children, from the header and icon through the message, call, share and acceptance rate buttons,
 * the ivrd group, stops and fare texts to the options and note groups. Several field names differ
 * from the ids they are bound to, so read bind to see which id fills each field. inflate creates
 * the view tree and bind resolves every id in order, throwing on the first one absent, so every
 * public field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.ride_detail_screen, the detail screen of an ongoing ride: the driver
 * header, the contact buttons, the stops, the fare, the ride options and the note to the driver.
 */
public final class RideDetailScreenBinding implements ViewBinding {
    /**
     * The root is a LinearLayout, not a ConstraintLayout, so bind casts the passed view to
     * LinearLayout and getRoot returns that type.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * Holds the view with id ride_detail_screen_driver_name, despite the field name.
     */
    @NonNull
    public final TextView detailLabel;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Button driverAcceptanceRateButton;

    @NonNull
    public final Button messageButton;

    @NonNull
    public final Button phoneButton;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final LinearLayout ivrdLayout;

    /**
     * Holds the stops container, ride_detail_screen_stops, not a row of buttons.
     */
    @NonNull
    public final LinearLayout buttonRow;

    /**
     * valueText is the fare note view and captionText below is the fare itself; timeText holds the
     * ride type view.
     */
    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView timeText;

    /**
     * additionalLayout is the options group and subtitleText its options text; noteLayout and
     * summaryLabel are the note group and the note text in the same way.
     */
    @NonNull
    public final LinearLayout additionalLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout noteLayout;

    @NonNull
    public final TextView summaryLabel;

    private RideDetailScreenBinding(@NonNull LinearLayout root, ConstraintLayout headerLayout, ImageView iconImage, TextView detailLabel, TextView statusText, Button driverAcceptanceRateButton, Button messageButton, Button phoneButton, Button shareButton, LinearLayout ivrdLayout, LinearLayout buttonRow, TextView valueText, TextView captionText, TextView timeText, LinearLayout additionalLayout, TextView subtitleText, LinearLayout noteLayout, TextView summaryLabel) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.detailLabel = detailLabel;
        this.statusText = statusText;
        this.driverAcceptanceRateButton = driverAcceptanceRateButton;
        this.messageButton = messageButton;
        this.phoneButton = phoneButton;
        this.shareButton = shareButton;
        this.ivrdLayout = ivrdLayout;
        this.buttonRow = buttonRow;
        this.valueText = valueText;
        this.captionText = captionText;
        this.timeText = timeText;
        this.additionalLayout = additionalLayout;
        this.subtitleText = subtitleText;
        this.noteLayout = noteLayout;
        this.summaryLabel = summaryLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RideDetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RideDetailScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches directly; the parent, when given, only provides layout params.
        // attachToParent true requires that parent to be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.ride_detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RideDetailScreenBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in layout order from header to note, and a missing id breaks out with id set
        // to that lookup. So a layout lacking both the call and share buttons is reported for the
        // call button only.
        missingId: {
            id = R.id.ride_detail_screen_header;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_icon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_driver_name;
            TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
            if (detailLabel == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_status;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_acceptance;
            Button driverAcceptanceRateButton = ViewBindings.findChildViewById(rootView, id);
            if (driverAcceptanceRateButton == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_message;
            Button messageButton = ViewBindings.findChildViewById(rootView, id);
            if (messageButton == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_call;
            Button phoneButton = ViewBindings.findChildViewById(rootView, id);
            if (phoneButton == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_share;
            Button shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_ivrd;
            LinearLayout ivrdLayout = ViewBindings.findChildViewById(rootView, id);
            if (ivrdLayout == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_stops;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_fare_note;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_fare;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_ride_type;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_options_group;
            LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
            if (additionalLayout == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_options;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_note_group;
            LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }
            id = R.id.ride_detail_screen_note;
            TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
            if (summaryLabel == null) {
                break missingId;
            }
            // Reached only after all seventeen lookups pass; a root that is not a LinearLayout
            // makes this cast throw ClassCastException.
            return new RideDetailScreenBinding((LinearLayout) rootView, headerLayout, iconImage, detailLabel, statusText, driverAcceptanceRateButton, messageButton, phoneButton, shareButton, ivrdLayout, buttonRow, valueText, captionText, timeText, additionalLayout, subtitleText, noteLayout, summaryLabel);
        }
        // The resource name of the first missing id, in package:type/name form, is appended to the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
