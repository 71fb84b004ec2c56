/*
 * Binds the order detail layout: a container for the map, the status text, the detail list and the
 * driver block with name, car info and chat button. bind checks the seven ids in that order inside
 * a labelled block. A null lookup breaks out with id still set to it, and the code after the block
 * turns that id into a NullPointerException. Only a complete set reaches the private constructor,
 * which stores each view next to the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds the views of layout activity_order_detail: the delivery map, the order status, the detail
 * list and the driver's card.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Holds the map; this class only finds the container and adds nothing to it.
     */
    @NonNull
    public final FrameLayout mapContainer;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final RecyclerView detailList;
    /**
     * The driver block's container; driverNameText, carInfoText and chatButton are looked up by
     * their own ids under the root, not through this layout.
     */
    @NonNull
    public final LinearLayout driverInfoLayout;
    @NonNull
    public final TextView driverNameText;
    @NonNull
    public final TextView carInfoText;
    @NonNull
    public final Button chatButton;

    private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mapContainer,
            @NonNull TextView statusText, @NonNull RecyclerView detailList, @NonNull LinearLayout driverInfoLayout,
            @NonNull TextView driverNameText, @NonNull TextView carInfoText, @NonNull Button chatButton) {
        this.rootView = rootView;
        this.mapContainer = mapContainer;
        this.statusText = statusText;
        this.detailList = detailList;
        this.driverInfoLayout = driverInfoLayout;
        this.driverNameText = driverNameText;
        this.carInfoText = carInfoText;
        this.chatButton = chatButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with parent for its layout params but without attaching, so the inflated root
        // itself comes back; attaching follows only when asked, and parent must then not be null.
        View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first sets id, then breaks on null; if chat_button is missing, the six
        // earlier views are found, id ends as chat_button and the thrown message names it.
        missingId:
        {
            id = R.id.map_container;
            FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) break missingId;
            id = R.id.order_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;
            id = R.id.detail_list;
            RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
            if (detailList == null) break missingId;
            id = R.id.driver_info_layout;
            LinearLayout driverInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (driverInfoLayout == null) break missingId;
            id = R.id.driver_name_text;
            TextView driverNameText = ViewBindings.findChildViewById(rootView, id);
            if (driverNameText == null) break missingId;
            id = R.id.car_info_text;
            TextView carInfoText = ViewBindings.findChildViewById(rootView, id);
            if (carInfoText == null) break missingId;
            id = R.id.chat_button;
            Button chatButton = ViewBindings.findChildViewById(rootView, id);
            if (chatButton == null) break missingId;
            // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
            // raised.
            return new ActivityOrderDetailBinding((LinearLayout) rootView, mapContainer, statusText, detailList,
                    driverInfoLayout, driverNameText, carInfoText, chatButton);
        }
        // Only a break reaches here, since a full set returns inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
