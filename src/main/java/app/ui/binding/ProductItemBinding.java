/*
 * Binds the product_item_row layout, exposing its LinearLayout root and nine child views: a
 * ConstraintLayout, two ImageViews, five TextViews and a Button. Several field names differ from
 * their ids: secondLabel holds product_item_name, thirdLabel holds product_item_price and
 * arrivedTime holds product_item_eta. inflate makes the tree and hands it to bind. bind resolves
 * the ids in a fixed order and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Holds the views of R.layout.product_item_row, one row of the product list: the product, its
 * price, notes and arrival time, and the car info button.
 */
public final class ProductItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView petIcon;

    @NonNull
    public final TextView arrivedTime;

    @NonNull
    public final Button carInfoButton;

    private ProductItemBinding(@NonNull LinearLayout root, ConstraintLayout container, ImageView secondIcon, TextView secondLabel, TextView thirdLabel, TextView desc, TextView footerText, ImageView petIcon, TextView arrivedTime, Button carInfoButton) {
        this.root = root;
        this.container = container;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.desc = desc;
        this.footerText = footerText;
        this.petIcon = petIcon;
        this.arrivedTime = arrivedTime;
        this.carInfoButton = carInfoButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout params are not generated from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to addView so that bind always receives the row root itself;
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.product_item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductItemBinding bind(@NonNull View rootView) {
        int id;
        // If container and icon are found but product_item_name is missing, id is left at
        // R.id.product_item_name and the message names it; the six lookups after it never run.
        missingId: {
            id = R.id.product_item_container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.product_item_icon;
            // secondIcon comes from product_item_icon. Renaming the field does not change which id
            // is searched.
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }
            id = R.id.product_item_name;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }
            id = R.id.product_item_price;
            // The price view is held as thirdLabel.
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }
            id = R.id.product_item_desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }
            id = R.id.product_item_footer;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.product_item_pet;
            ImageView petIcon = ViewBindings.findChildViewById(rootView, id);
            if (petIcon == null) {
                break missingId;
            }
            id = R.id.product_item_eta;
            // arrivedTime is taken from product_item_eta.
            TextView arrivedTime = ViewBindings.findChildViewById(rootView, id);
            if (arrivedTime == null) {
                break missingId;
            }
            id = R.id.product_item_car_info;
            Button carInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (carInfoButton == null) {
                break missingId;
            }
            // rootView must be a LinearLayout; any other root class throws ClassCastException
            // here.
            return new ProductItemBinding((LinearLayout) rootView, container, secondIcon, secondLabel, thirdLabel, desc, footerText, petIcon, arrivedTime, carInfoButton);
        }
        // The message carries the full resource name of the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
