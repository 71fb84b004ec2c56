/*
 * Turns an inflated layout with a ConstraintLayout root into a holder of typed references. It
 * holds an ExpandableTextView, an ImageButton, a nested ConstraintLayout, six TextViews, an
 * ImageView and a RecyclerView, plus three views found by resource constant. bind checks eleven
 * ids for presence: nine before it casts the root and two after. It throws NullPointerException
 * with the resource name of the first one missing. The constructor then runs three more searches
 * of its own. The single inflate overload always takes a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.ExpandableTextView;

public final class ExpandableItemBinding2 implements ViewBinding {
    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final ExpandableTextView descriptionView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView nameView;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView valueView;

    /**
     * When built by bind, rootLayout and footerLayout receive the same object. A change to one is
     * a change to the other.
     */
    // Looked up after construction; the delivery order rows use it.
    @NonNull
    public final ImageView editView;

    // Looked up after construction; the delivery order rows use it.
    @NonNull
    public final TextView deliveryPrice1;

    // Looked up after construction; the delivery order rows use it.
    @NonNull
    public final TextView deliveryPrice2;

    /**
     * Only bind calls this. It receives the same ConstraintLayout twice, first as rootLayout and
     * again as footerLayout.
     */
    private ExpandableItemBinding2(@NonNull final ConstraintLayout rootLayout,
            @NonNull final ExpandableTextView descriptionView, @NonNull final ImageButton closeButton,
            @NonNull final ConstraintLayout contentLayout, @NonNull final TextView nameView,
            @NonNull final TextView dateView, @NonNull final TextView statusView,
            @NonNull final ImageView avatarView, @NonNull final TextView labelView,
            @NonNull final TextView valueView, @NonNull final ConstraintLayout footerLayout,
            @NonNull final RecyclerView listView, @NonNull final TextView emptyView) {
        this.rootLayout = rootLayout;
        this.descriptionView = descriptionView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.nameView = nameView;
        this.dateView = dateView;
        this.statusView = statusView;
        this.avatarView = avatarView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.footerLayout = footerLayout;
        this.listView = listView;
        this.emptyView = emptyView;
        // These three searches run inside the constructor, after the thirteen assignments, against
        // rootLayout. The missing-view check in bind covers none of them, and their ids come from
        // R.id constants rather than the numeric values bind uses.
        this.editView = ViewBindings.findChildViewById(rootLayout, R.id.expandable_item2_edit_view);
        this.deliveryPrice1 = ViewBindings.findChildViewById(rootLayout, R.id.expandable_item2_delivery_price1);
        this.deliveryPrice2 = ViewBindings.findChildViewById(rootLayout, R.id.expandable_item2_delivery_price2);
    }

    @NonNull
    public static ExpandableItemBinding2 bind(@NonNull final View rootView) {
        int id;
        // Each failed lookup breaks out here with id already set to the id being searched for.
        // Only a full run reaches the return inside the block.
        missing_id: {
            final ExpandableTextView nosz_desc_text;
            id = 2131296450;
            nosz_desc_text = ViewBindings.findChildViewById(rootView, id);
            if (nosz_desc_text == null) {
                break missing_id;
            }
            final ImageButton nosz_close_btn;
            id = 2131296789;
            nosz_close_btn = ViewBindings.findChildViewById(rootView, id);
            if (nosz_close_btn == null) {
                break missing_id;
            }
            final ConstraintLayout llMvlWallet1;
            id = 2131296944;
            llMvlWallet1 = ViewBindings.findChildViewById(rootView, id);
            if (llMvlWallet1 == null) {
                break missing_id;
            }
            final TextView tvName;
            id = 2131296946;
            tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missing_id;
            }
            final TextView tvMinute;
            id = 2131296950;
            tvMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvMinute == null) {
                break missing_id;
            }
            final TextView tvMvlLabelMyKlay;
            id = 2131296951;
            tvMvlLabelMyKlay = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlLabelMyKlay == null) {
                break missing_id;
            }
            final ImageView nosz_item_icon;
            id = 2131297108;
            nosz_item_icon = ViewBindings.findChildViewById(rootView, id);
            if (nosz_item_icon == null) {
                break missing_id;
            }
            final TextView tvMvlWalletName;
            id = 2131297778;
            tvMvlWalletName = ViewBindings.findChildViewById(rootView, id);
            if (tvMvlWalletName == null) {
                break missing_id;
            }
            final TextView tvBadgeCount;
            id = 2131298144;
            tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvBadgeCount == null) {
                break missing_id;
            }
            // The root layout also serves as the footer layout.
            final ConstraintLayout layout = (ConstraintLayout)rootView;
            // The root is cast before the last two lookups. A root of the wrong type therefore
            // throws ClassCastException even if rvOwnerList or tvFeeNotice would also be missing.
            final RecyclerView rvOwnerList;
            id = 2131298394;
            rvOwnerList = ViewBindings.findChildViewById(rootView, id);
            if (rvOwnerList == null) {
                break missing_id;
            }
            final TextView tvFeeNotice;
            id = 2131298829;
            tvFeeNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvFeeNotice == null) {
                break missing_id;
            }
            // Positions map llMvlWallet1 to contentLayout, tvName to nameView, tvMinute to
            // dateView, tvMvlLabelMyKlay to statusView, nosz_item_icon to avatarView,
            // tvMvlWalletName to labelView, tvBadgeCount to valueView, rvOwnerList to listView and
            // tvFeeNotice to emptyView. nosz_desc_text and nosz_close_btn fill descriptionView and
            // closeButton.
            return new ExpandableItemBinding2(layout, nosz_desc_text, nosz_close_btn, llMvlWallet1, tvName, tvMinute, tvMvlLabelMyKlay, nosz_item_icon, tvMvlWalletName, tvBadgeCount, layout, rvOwnerList, tvFeeNotice);
        }
        // Example: every earlier lookup succeeds but tvFeeNotice is absent. id holds 2131298829,
        // and the exception message names that resource.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ExpandableItemBinding2 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the inflater from attaching and returning the parent. bind is
        // therefore always handed the inflated root.
        final View root = inflater.inflate(2131493204, parent, false);
        if (attachToParent) {
            // Needs a non-null parent because this branch calls parent.addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // For instances built by bind, this is the same object that footerLayout refers to.
        return rootLayout;
    }
}
