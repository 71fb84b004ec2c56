/*
 * Binds one row of the coupon_item layout, a LinearLayout root with six TextViews and one
 * ImageView, into typed final fields. Both inflate overloads inflate the layout and pass the root
 * to bind. bind walks a labeled block, looking up each view in turn and breaking out at the first
 * null so the code after the block throws NullPointerException naming that id; only if all seven
 * are found does it build the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.coupon_item, one row of the coupon list: its status, title, code,
 * value, end date, the delivery mark and the reason it can't be used.
 */
public final class CouponItemBinding implements ViewBinding {
    /**
     * Named root rather than rootView, but it is the LinearLayout getRoot returns and under which
     * every other field was found.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView codeText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView endDateText;

    @NonNull
    public final ImageView deliveryIndicator;

    @NonNull
    public final TextView unavailableReasonText;

    private CouponItemBinding(@NonNull LinearLayout root, @NonNull TextView statusText, @NonNull TextView titleText, @NonNull TextView codeText, @NonNull TextView valueText, @NonNull TextView endDateText, @NonNull ImageView deliveryIndicator, @NonNull TextView unavailableReasonText) {
        this.root = root;
        this.statusText = statusText;
        this.titleText = titleText;
        this.codeText = codeText;
        this.valueText = valueText;
        this.endDateText = endDateText;
        this.deliveryIndicator = deliveryIndicator;
        this.unavailableReasonText = unavailableReasonText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the row unattached and without layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CouponItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params to the inflater; addView attaches the row when asked,
        // and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.coupon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CouponItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // View ids carry a coupon_item_ prefix that the field names drop; id is reassigned
            // before each lookup, so if statusText is found but the title is not, the message
            // names coupon_item_title.
            id = R.id.coupon_item_status;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.coupon_item_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.coupon_item_code;
            TextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }
            id = R.id.coupon_item_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.coupon_item_end_date;
            TextView endDateText = ViewBindings.findChildViewById(rootView, id);
            if (endDateText == null) {
                break missingId;
            }
            id = R.id.coupon_item_delivery;
            // deliveryIndicator is the only ImageView; a non-ImageView at coupon_item_delivery
            // fails with ClassCastException at this assignment rather than at the null check.
            ImageView deliveryIndicator = ViewBindings.findChildViewById(rootView, id);
            if (deliveryIndicator == null) {
                break missingId;
            }
            id = R.id.coupon_item_unavailable_reason;
            TextView unavailableReasonText = ViewBindings.findChildViewById(rootView, id);
            if (unavailableReasonText == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new CouponItemBinding((LinearLayout) rootView, statusText, titleText, codeText, valueText, endDateText, deliveryIndicator, unavailableReasonText);
        }
        // id still holds the id of the failed lookup, and getResourceName gives its full name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
