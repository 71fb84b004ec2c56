/*
 * Binds the views of the appbar_main layout, whose root is a MvlDrawerLayoutFullScreen, to typed
 * fields. Both inflate overloads create the layout and hand the root to bind. bind looks up 48
 * descendants by id in field order, casts each one to its widget class, and wraps the header view
 * in a nested NavHeaderBinding. It also stores the root itself a second time as drawerContent. The
 * first id that cannot be found stops the lookups, and bind throws a NullPointerException naming
 * that id, so an instance exists only when every view is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationView;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomPaymentIcon;
import io.cyvenor.tada.rider.view.custom.MvlLiveLocationButton;
import io.cyvenor.tada.rider.view.drawer.MvlDrawerLayoutFullScreen;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerScreenBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
     * the drawer layout class.
     */
    private final MvlDrawerLayoutFullScreen rootView;

    public final LinearLayout headerLayout;

    /**
     * The ComposeView fields (composeTop, bannerCompose, overlayCompose and the others) host
     * Compose content inside this view tree; bind only finds them and sets no content.
     */
    public final ComposeView composeTop;

    public final TextView titleText;

    public final ImageView logoImage;

    public final TextView versionText;

    public final LinearLayout menuLayout;

    public final ConstraintLayout profileLayout;

    /**
     * Same object as rootView: bind casts the root into this field instead of looking it up,
     * because findChildViewById searches only the root's descendants.
     */
    @NonNull
    public final MvlDrawerLayoutFullScreen drawerContent;

    /**
     * Holds a nested binding built from the view found under R.id.navHeader, not the view itself.
     */
    public final NavHeaderBinding navHeader;

    public final ConstraintLayout contentLayout;

    public final ImageView avatarImage;

    public final ImageView badgeImage;

    public final ConstraintLayout bottomBar;

    public final ConstraintLayout mapContainer;

    public final ConstraintLayout sheetLayout;

    public final Guideline topGuideline;

    public final ComposeView bannerCompose;

    public final FragmentContainerView fragmentContainer;

    public final View dividerView;

    public final ComposeView overlayCompose;

    public final MvlLiveLocationButton liveLocationButton;

    public final NavigationView navigationView;

    public final Button primaryButton;

    public final ImageButton closeButton;

    public final TextView hintText;

    public final TextView balanceText;

    public final LinearLayout footerLayout;

    public final ConstraintLayout cardLayout;

    public final TextView amountText;

    public final CustomPaymentIcon paymentIcon;

    public final TextView feeText;

    public final TextView totalText;

    public final TextView etaText;

    public final ConstraintLayout routeLayout;

    public final ConstraintLayout statusLayout;

    public final ImageView arrowImage;

    public final ComposeView mapCompose;

    public final View separatorView;

    public final ComposeView listCompose;

    public final ConstraintLayout actionLayout;

    public final Guideline bottomGuideline;

    public final ComposeView promoCompose;

    public final ComposeView footerCompose;

    public final TextView nameText;

    public final TextView codeText;

    public final TextView priceText;

    public final ComposeView summaryCompose;

    public final TextView noteText;

    public final Button confirmButton;

    /**
     * Only bind calls this, and only after every lookup has returned non-null, so no field of a
     * constructed instance is null. Many parameters share a type, so a swapped argument at the
     * call in bind would still compile; keep the two orders matched.
     */
    private DrawerScreenBinding(MvlDrawerLayoutFullScreen rootView,
            LinearLayout headerLayout, ComposeView composeTop, TextView titleText, ImageView logoImage,
            TextView versionText, LinearLayout menuLayout, ConstraintLayout profileLayout,
            MvlDrawerLayoutFullScreen drawerContent, NavHeaderBinding navHeader,
            ConstraintLayout contentLayout, ImageView avatarImage, ImageView badgeImage,
            ConstraintLayout bottomBar, ConstraintLayout mapContainer, ConstraintLayout sheetLayout,
            Guideline topGuideline, ComposeView bannerCompose, FragmentContainerView fragmentContainer,
            View dividerView, ComposeView overlayCompose, MvlLiveLocationButton liveLocationButton,
            NavigationView navigationView, Button primaryButton, ImageButton closeButton,
            TextView hintText, TextView balanceText, LinearLayout footerLayout, ConstraintLayout cardLayout,
            TextView amountText, CustomPaymentIcon paymentIcon, TextView feeText, TextView totalText,
            TextView etaText, ConstraintLayout routeLayout, ConstraintLayout statusLayout,
            ImageView arrowImage, ComposeView mapCompose, View separatorView, ComposeView listCompose,
            ConstraintLayout actionLayout, Guideline bottomGuideline, ComposeView promoCompose,
            ComposeView footerCompose, TextView nameText, TextView codeText, TextView priceText,
            ComposeView summaryCompose, TextView noteText, Button confirmButton) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.composeTop = composeTop;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.versionText = versionText;
        this.menuLayout = menuLayout;
        this.profileLayout = profileLayout;
        this.drawerContent = drawerContent;
        this.navHeader = navHeader;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.bottomBar = bottomBar;
        this.mapContainer = mapContainer;
        this.sheetLayout = sheetLayout;
        this.topGuideline = topGuideline;
        this.bannerCompose = bannerCompose;
        this.fragmentContainer = fragmentContainer;
        this.dividerView = dividerView;
        this.overlayCompose = overlayCompose;
        this.liveLocationButton = liveLocationButton;
        this.navigationView = navigationView;
        this.primaryButton = primaryButton;
        this.closeButton = closeButton;
        this.hintText = hintText;
        this.balanceText = balanceText;
        this.footerLayout = footerLayout;
        this.cardLayout = cardLayout;
        this.amountText = amountText;
        this.paymentIcon = paymentIcon;
        this.feeText = feeText;
        this.totalText = totalText;
        this.etaText = etaText;
        this.routeLayout = routeLayout;
        this.statusLayout = statusLayout;
        this.arrowImage = arrowImage;
        this.mapCompose = mapCompose;
        this.separatorView = separatorView;
        this.listCompose = listCompose;
        this.actionLayout = actionLayout;
        this.bottomGuideline = bottomGuideline;
        this.promoCompose = promoCompose;
        this.footerCompose = footerCompose;
        this.nameText = nameText;
        this.codeText = codeText;
        this.priceText = priceText;
        this.summaryCompose = summaryCompose;
        this.noteText = noteText;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public MvlDrawerLayoutFullScreen getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Returns whatever bind returns, and bind either returns a new binding or throws, so the
     * result is never null.
     */
    @NonNull
    public static DrawerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the parent shapes the root's layout
        // params while the explicit addView below does the attaching; bind then runs the same way
        // on either root.
        View root = inflater.inflate(R.layout.appbar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerScreenBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be reported by its resource name.
        int id;
        missingId: {
            // Lookups run in field order, and the first absent id ends the block with all later
            // views unchecked, so a layout missing several ids reports only the earliest one.
            id = R.id.headerLayout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.composeTop;
            ComposeView composeTop = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeTop == null) {
                break missingId;
            }

            // The field is titleText but the id is drawerTitleText, and likewise avatarImage uses
            // drawerAvatarImage; search the layout by the id, not the field name.
            id = R.id.drawerTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Lookup order only decides which id gets reported; when all views are present, the
            // same views end up bound whatever the order.
            id = R.id.logoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.versionText;
            TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            id = R.id.menuLayout;
            LinearLayout menuLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }

            id = R.id.profileLayout;
            ConstraintLayout profileLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (profileLayout == null) {
                break missingId;
            }

            // There is no lookup and no null check here: the root is cast directly, so a root that
            // is not a MvlDrawerLayoutFullScreen throws ClassCastException at this line before any
            // later view is searched.
            MvlDrawerLayoutFullScreen drawerContent = (MvlDrawerLayoutFullScreen) rootView;

            id = R.id.navHeader;
            // Found as a plain View with no cast, because typed access to the header's children
            // comes from the nested binding built next.
            View navHeader = ViewBindings.findChildViewById(rootView, id);
            if (navHeader == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so whatever NavHeaderBinding.bind does with an
            // incomplete header happens before contentLayout is checked.
            NavHeaderBinding binding_navHeader = NavHeaderBinding.bind(navHeader);

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.drawerAvatarImage;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.badgeImage;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.bottomBar;
            // Each cast must match the element class used in the layout XML; changing bottomBar
            // there to another layout class means changing the field, the constructor parameter
            // and this cast together.
            ConstraintLayout bottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.mapContainer;
            ConstraintLayout mapContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.sheetLayout;
            ConstraintLayout sheetLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (sheetLayout == null) {
                break missingId;
            }

            // Guideline is a ConstraintLayout helper view, so it is found and null-checked like
            // any other child and is just as required.
            id = R.id.topGuideline;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.bannerCompose;
            ComposeView bannerCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (bannerCompose == null) {
                break missingId;
            }

            // Typed as FragmentContainerView, so an id on a different container class fails the
            // cast rather than the null check.
            id = R.id.fragmentContainer;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.dividerView;
            // Like separatorView, this accepts any View subclass because no cast is applied; only
            // absence is an error.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.overlayCompose;
            ComposeView overlayCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (overlayCompose == null) {
                break missingId;
            }

            id = R.id.liveLocationButton;
            // Custom view classes are cast the same way as platform widgets, so the layout must
            // declare this exact class or a subclass of it.
            MvlLiveLocationButton liveLocationButton = (MvlLiveLocationButton) ViewBindings.findChildViewById(rootView, id);
            if (liveLocationButton == null) {
                break missingId;
            }

            id = R.id.navigationView;
            // Held as a field only; no menu or listener is wired to it here.
            NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.primaryButton;
            // primaryButton and confirmButton are separate Buttons found by distinct ids; bind
            // gives neither a listener.
            Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            // Cast to ImageButton rather than Button: a Button at this id would fail the cast,
            // since ImageButton extends ImageView.
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.balanceText;
            TextView balanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.cardLayout;
            ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            // amountText, feeText, totalText and priceText are separate TextViews; bind sets no
            // text on them, so their content comes from whatever code holds this binding.
            id = R.id.amountText;
            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.paymentIcon;
            // Cast like the platform widgets: a view of any other class at this id fails unless it
            // subclasses CustomPaymentIcon.
            CustomPaymentIcon paymentIcon = (CustomPaymentIcon) ViewBindings.findChildViewById(rootView, id);
            if (paymentIcon == null) {
                break missingId;
            }

            id = R.id.feeText;
            TextView feeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feeText == null) {
                break missingId;
            }

            id = R.id.totalText;
            TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.etaText;
            TextView etaText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (etaText == null) {
                break missingId;
            }

            id = R.id.routeLayout;
            ConstraintLayout routeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (routeLayout == null) {
                break missingId;
            }

            id = R.id.statusLayout;
            ConstraintLayout statusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.arrowImage;
            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            // mapCompose and mapContainer are both required, so dropping either from the layout
            // makes bind throw and name that one.
            id = R.id.mapCompose;
            ComposeView mapCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (mapCompose == null) {
                break missingId;
            }

            id = R.id.separatorView;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.listCompose;
            ComposeView listCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (listCompose == null) {
                break missingId;
            }

            id = R.id.actionLayout;
            ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.bottomGuideline;
            // Both guidelines must exist in the layout even if no caller reads them, because every
            // id in this method is required.
            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.promoCompose;
            ComposeView promoCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (promoCompose == null) {
                break missingId;
            }

            id = R.id.footerCompose;
            ComposeView footerCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (footerCompose == null) {
                break missingId;
            }

            id = R.id.nameText;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.codeText;
            TextView codeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // This and the lookups after it are the last checks; a failure from here on means
            // every earlier view was found.
            id = R.id.summaryCompose;
            ComposeView summaryCompose = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (summaryCompose == null) {
                break missingId;
            }

            id = R.id.noteText;
            TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Arguments must stay in constructor order. drawerContent and the cast root are passed
            // as two arguments but are one object, and binding_navHeader fills the navHeader
            // field.
            return new DrawerScreenBinding((MvlDrawerLayoutFullScreen) rootView, headerLayout,
                composeTop, titleText, logoImage, versionText, menuLayout, profileLayout, drawerContent,
                binding_navHeader, contentLayout, avatarImage, badgeImage, bottomBar, mapContainer,
                sheetLayout, topGuideline, bannerCompose, fragmentContainer, dividerView, overlayCompose,
                liveLocationButton, navigationView, primaryButton, closeButton, hintText, balanceText,
                footerLayout, cardLayout, amountText, paymentIcon, feeText, totalText, etaText, routeLayout,
                statusLayout, arrowImage, mapCompose, separatorView, listCompose, actionLayout,
                bottomGuideline, promoCompose, footerCompose, nameText, codeText, priceText, summaryCompose,
                noteText, confirmButton);
        }
        // getResourceName turns the numeric id into a name such as package:id/confirmButton for
        // the message; an id with no resource entry would raise Resources.NotFoundException here
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        // This exception is the only failure signal, with no partial binding to fall back on, so
        // every id above must exist in every variant of appbar_main that bind receives.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
