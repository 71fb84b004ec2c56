/*
 * Binds the screen_profile layout, a ConstraintLayout root with many panels, texts, images,
 * MvlPrimaryButton instances, a RecyclerView, a NestedScrollView and an included toolbar. The
 * inflate overloads create the tree and call bind. bind walks the children in field order, builds
 * the nested ToolbarBinding as soon as toolbar_include is found, and fills infoPanel from the root
 * instead of a lookup. The holder is constructed only if every lookup succeeds; otherwise a
 * NullPointerException names the first id not found. All fields are final and set once.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/**
 * Fields keep the order of the constructor parameters, and bind passes its locals in that same
 * order, so adding a view means changing all three places consistently.
 */
public final class ProfileScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as infoPanel.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View separator;

    @NonNull
    public final ConstraintLayout contentPanel;

    /**
     * Bound to temp_primary_button. secondaryButton uses the same class with id
     * temp_secondary_button.
     */
    @NonNull
    public final MvlPrimaryButton primaryButton;

    @NonNull
    public final MvlPrimaryButton secondaryButton;

    /**
     * Bound to value_text, not to an id named after the field.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Bound to the view with id preview_text.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Bound to the view with id drawable_image.
     */
    @NonNull
    public final ImageView heroImage;

    /**
     * Bound to the view with id label_text.
     */
    @NonNull
    public final TextView priceText;

    /**
     * Bound to the view with id arrow_back.
     */
    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final ConstraintLayout detailsPanel;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final ConstraintLayout summaryPanel;

    /**
     * Bound to icon_image. statusText comes from icon_text, and iconImage from a different id,
     * icon_view.
     */
    @NonNull
    public final ImageView statusImage;

    @NonNull
    public final TextView statusText;

    /**
     * Bound to fragment_container as a FragmentContainerView.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ConstraintLayout bottomPanel;

    /**
     * A nested binding built from the view with id toolbar_include, not a view itself.
     */
    @NonNull
    public final ToolbarBinding toolbarInclude;

    /**
     * Bound to icon_view, distinct from icon_image used for statusImage.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout listPanel;

    @NonNull
    public final ConstraintLayout filterPanel;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ConstraintLayout emptyPanel;

    /**
     * Bound to host_container, typed as a ConstraintLayout, so the view under that id must be one
     * or the cast in bind throws.
     */
    @NonNull
    public final ConstraintLayout loadingPanel;

    /**
     * Not looked up: bind sets it to the root view itself, so it always equals getRoot().
     */
    @NonNull
    public final ConstraintLayout infoPanel;

    /**
     * Bound to confirm_button as an MvlPrimaryButton.
     */
    @NonNull
    public final MvlPrimaryButton confirmButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout linearPanel;

    /**
     * Bound to the view with id footer_text.
     */
    @NonNull
    public final TextView footerText;

    /**
     * A NestedScrollView from scroll_view. A plain framework ScrollView under that id would fail
     * the cast in bind.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ConstraintLayout extraPanel;

    @NonNull
    public final ConstraintLayout bottomBarPanel;

    private ProfileScreenBinding(@NonNull ConstraintLayout root, @NonNull View separator,
            @NonNull ConstraintLayout contentPanel, @NonNull MvlPrimaryButton primaryButton,
            @NonNull MvlPrimaryButton secondaryButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView heroImage, @NonNull TextView priceText,
            @NonNull ImageView arrowImage, @NonNull ConstraintLayout detailsPanel,
            @NonNull TextView detailText, @NonNull ImageView thumbImage,
            @NonNull ConstraintLayout summaryPanel, @NonNull ImageView statusImage,
            @NonNull TextView statusText, @NonNull FragmentContainerView fragmentContainer,
            @NonNull ConstraintLayout bottomPanel, @NonNull ToolbarBinding toolbarInclude,
            @NonNull ImageView iconImage, @NonNull ConstraintLayout listPanel,
            @NonNull ConstraintLayout filterPanel, @NonNull View dividerView,
            @NonNull TextView countText, @NonNull ConstraintLayout emptyPanel,
            @NonNull ConstraintLayout loadingPanel, @NonNull ConstraintLayout infoPanel,
            @NonNull MvlPrimaryButton confirmButton, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout linearPanel, @NonNull TextView footerText,
            @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout extraPanel,
            @NonNull ConstraintLayout bottomBarPanel) {
        this.root = root;
        this.separator = separator;
        this.contentPanel = contentPanel;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.heroImage = heroImage;
        this.priceText = priceText;
        this.arrowImage = arrowImage;
        this.detailsPanel = detailsPanel;
        this.detailText = detailText;
        this.thumbImage = thumbImage;
        this.summaryPanel = summaryPanel;
        this.statusImage = statusImage;
        this.statusText = statusText;
        this.fragmentContainer = fragmentContainer;
        this.bottomPanel = bottomPanel;
        this.toolbarInclude = toolbarInclude;
        this.iconImage = iconImage;
        this.listPanel = listPanel;
        this.filterPanel = filterPanel;
        this.dividerView = dividerView;
        this.countText = countText;
        this.emptyPanel = emptyPanel;
        this.loadingPanel = loadingPanel;
        this.infoPanel = infoPanel;
        this.confirmButton = confirmButton;
        this.recyclerView = recyclerView;
        this.linearPanel = linearPanel;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.extraPanel = extraPanel;
        this.bottomBarPanel = bottomBarPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no LayoutParams are created for the root until the caller
        // places it in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false while passing parent gives LayoutParams of the parent's
        // type. Attaching separately keeps the value handed to bind equal to the layout root,
        // since an attaching inflate would return the parent.
        View root = inflater.inflate(R.layout.screen_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileScreenBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id = R.id.separator;
        // Leaving this labeled block means a lookup returned null, and id still holds that
        // lookup's id. For example, if separator through count_text are found but empty_panel is
        // absent, the message names empty_panel and nothing after it is checked.
        missingId:
        {
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.content_panel;
            ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
            if (contentPanel == null) {
                break missingId;
            }

            // The temp_ ids feed fields named primaryButton and secondaryButton. Renaming either
            // id must be mirrored here.
            id = R.id.temp_primary_button;
            MvlPrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.temp_secondary_button;
            MvlPrimaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // From here on, several ids differ from their field names, so the id checked and the
            // local assigned should be read together when editing.
            id = R.id.value_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.preview_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.drawable_image;
            ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
            if (heroImage == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.arrow_back;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.details_panel;
            ConstraintLayout detailsPanel = ViewBindings.findChildViewById(rootView, id);
            if (detailsPanel == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.thumb_image;
            ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            id = R.id.summary_panel;
            ConstraintLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
            if (summaryPanel == null) {
                break missingId;
            }

            // icon_image feeds statusImage and icon_text feeds statusText. icon_view, looked up
            // later, feeds iconImage.
            id = R.id.icon_image;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            id = R.id.icon_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.bottom_panel;
            ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.toolbar_include;
            // Looked up as a plain View. A null here is reported as toolbar_include before any
            // nested binding is attempted.
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }
            // Built before icon_view and the remaining ids are checked, so the nested binding is
            // discarded if any later lookup fails.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

            id = R.id.icon_view;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.list_panel;
            ConstraintLayout listPanel = ViewBindings.findChildViewById(rootView, id);
            if (listPanel == null) {
                break missingId;
            }

            id = R.id.filter_panel;
            ConstraintLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
            if (filterPanel == null) {
                break missingId;
            }

            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.empty_panel;
            ConstraintLayout emptyPanel = ViewBindings.findChildViewById(rootView, id);
            if (emptyPanel == null) {
                break missingId;
            }

            // The id host_container is read as a ConstraintLayout and stored in loadingPanel.
            id = R.id.host_container;
            ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
            if (loadingPanel == null) {
                break missingId;
            }

            // Cast without a lookup. If the root is not a ConstraintLayout, ClassCastException is
            // thrown here, after the first 25 lookups but before confirm_button is checked.
            ConstraintLayout infoPanel = (ConstraintLayout) rootView;

            id = R.id.confirm_button;
            MvlPrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.linear_panel;
            LinearLayout linearPanel = ViewBindings.findChildViewById(rootView, id);
            if (linearPanel == null) {
                break missingId;
            }

            // footer_text is required here, as it is in the other layouts bound by this package
            // that use the same id.
            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.extra_panel;
            ConstraintLayout extraPanel = ViewBindings.findChildViewById(rootView, id);
            if (extraPanel == null) {
                break missingId;
            }

            id = R.id.bottom_bar_panel;
            ConstraintLayout bottomBarPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarPanel == null) {
                break missingId;
            }

            // The root cast here repeats the one made for infoPanel, so root and infoPanel refer
            // to one object.
            return new ProfileScreenBinding((ConstraintLayout) rootView, separator, contentPanel,
                    primaryButton, secondaryButton, titleText, subtitleText, heroImage, priceText,
                    arrowImage, detailsPanel, detailText, thumbImage, summaryPanel, statusImage,
                    statusText, fragmentContainer, bottomPanel, toolbarBinding, iconImage, listPanel,
                    filterPanel, dividerView, countText, emptyPanel, loadingPanel, infoPanel,
                    confirmButton, recyclerView, linearPanel, footerText, scrollView, extraPanel,
                    bottomBarPanel);
        }
        // The message carries the package:type/entry name of the id that failed, which points
        // straight at the layout element to add or rename.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
