/*
 * Holds typed references to the views of the map drawer layout, which is rooted at a ScrollView.
 * Either inflate overload creates the view tree and hands its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when every lookup succeeds;
 * the first missing child stops the lookups and raises a NullPointerException naming that id. The
 * profile section is wrapped in its own nested binding, built from the child view found under
 * profileLayout. The private constructor sets every field once, so bind is the only way to obtain
 * an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/** Binds R.layout.layout_map_drawer. */
public final class LayoutMapDrawerBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is the same object as drawerScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout clutchEventLayout;

  @NonNull
  public final LinearLayout clutchMvpExchangeEventLayout;

  @NonNull
  public final TextView drawerInfoText;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot return
   * one ScrollView.
   */
  @NonNull
  public final ScrollView drawerScrollView;

  @NonNull
  public final TextView drawerSubInfoText;

  @NonNull
  public final TextView drawerTitleText;

  @NonNull
  public final LinearLayout exitLayout;

  @NonNull
  public final ImageView imgReferralBlockIcon;

  @NonNull
  public final ImageView ivPoweredByMvl;

  @NonNull
  public final RecyclerView menuRecyclerView;

  /**
   * A nested binding, not a view, built by LayoutDrawerProfileBinding.bind from the child with id
   * profileLayout.
   */
  @NonNull
  public final LayoutDrawerProfileBinding profileLayout;

  @NonNull
  public final LinearLayout referralBox;

  @NonNull
  public final TextView walletAmountText;

  @NonNull
  public final TextView walletGlobalAmountText;

  @NonNull
  public final LinearLayout walletLayout;

  /**
   * Only bind calls this, after every lookup has returned a non-null view, so each final field is
   * non-null from construction on.
   */
  private LayoutMapDrawerBinding(@NonNull ScrollView rootView, @NonNull ImageView banner, @NonNull LinearLayout clutchEventLayout, @NonNull LinearLayout clutchMvpExchangeEventLayout, @NonNull TextView drawerInfoText, @NonNull ScrollView drawerScrollView, @NonNull TextView drawerSubInfoText, @NonNull TextView drawerTitleText, @NonNull LinearLayout exitLayout, @NonNull ImageView imgReferralBlockIcon, @NonNull ImageView ivPoweredByMvl, @NonNull RecyclerView menuRecyclerView, @NonNull LayoutDrawerProfileBinding profileLayout, @NonNull LinearLayout referralBox, @NonNull TextView walletAmountText, @NonNull TextView walletGlobalAmountText, @NonNull LinearLayout walletLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.clutchEventLayout = clutchEventLayout;
    this.clutchMvpExchangeEventLayout = clutchMvpExchangeEventLayout;
    this.drawerInfoText = drawerInfoText;
    this.drawerScrollView = drawerScrollView;
    this.drawerSubInfoText = drawerSubInfoText;
    this.drawerTitleText = drawerTitleText;
    this.exitLayout = exitLayout;
    this.imgReferralBlockIcon = imgReferralBlockIcon;
    this.ivPoweredByMvl = ivPoweredByMvl;
    this.menuRecyclerView = menuRecyclerView;
    this.profileLayout = profileLayout;
    this.referralBox = referralBox;
    this.walletAmountText = walletAmountText;
    this.walletGlobalAmountText = walletGlobalAmountText;
    this.walletLayout = walletLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout parameters suited to
    // parent without adding the view; the explicit addView below does the attaching, so bind runs
    // on the same root either way.
    View root = inflater.inflate(R.layout.layout_map_drawer, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapDrawerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the child that was
    // missing.
    int id;
    // Leaving this labeled block by break skips the constructor and falls through to the exception
    // below; the return inside it is the only success path.
    missingId: {
      id = R.id.banner;
      // findChildViewById returns null when no child carries the id; the generic result is cast to
      // ImageView on assignment, so a child of another type fails with ClassCastException instead.
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.clutchEventLayout;
      LinearLayout clutchEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (clutchEventLayout == null) {
        break missingId;
      }

      id = R.id.clutchMvpExchangeEventLayout;
      LinearLayout clutchMvpExchangeEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (clutchMvpExchangeEventLayout == null) {
        break missingId;
      }

      id = R.id.drawerInfoText;
      TextView drawerInfoText = ViewBindings.findChildViewById(rootView, id);
      if (drawerInfoText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ScrollView; id is not
      // updated here because this step does no lookup that could miss.
      ScrollView drawerScrollView = (ScrollView) rootView;

      id = R.id.drawerSubInfoText;
      TextView drawerSubInfoText = ViewBindings.findChildViewById(rootView, id);
      if (drawerSubInfoText == null) {
        break missingId;
      }

      id = R.id.drawerTitleText;
      TextView drawerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (drawerTitleText == null) {
        break missingId;
      }

      id = R.id.exitLayout;
      LinearLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
        break missingId;
      }

      id = R.id.imgReferralBlockIcon;
      ImageView imgReferralBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgReferralBlockIcon == null) {
        break missingId;
      }

      id = R.id.ivPoweredByMvl;
      ImageView ivPoweredByMvl = ViewBindings.findChildViewById(rootView, id);
      if (ivPoweredByMvl == null) {
        break missingId;
      }

      id = R.id.menuRecyclerView;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      View profileLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (profileLayoutView == null) {
        break missingId;
      }
      // Whatever the nested bind throws propagates out of this method unchanged.
      LayoutDrawerProfileBinding profileLayout = LayoutDrawerProfileBinding.bind(profileLayoutView);

      id = R.id.referralBox;
      LinearLayout referralBox = ViewBindings.findChildViewById(rootView, id);
      if (referralBox == null) {
        break missingId;
      }

      id = R.id.walletAmountText;
      TextView walletAmountText = ViewBindings.findChildViewById(rootView, id);
      if (walletAmountText == null) {
        break missingId;
      }

      id = R.id.walletGlobalAmountText;
      TextView walletGlobalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (walletGlobalAmountText == null) {
        break missingId;
      }

      id = R.id.walletLayout;
      LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      // The root is cast again here; drawerScrollView already holds the same object.
      return new LayoutMapDrawerBinding((ScrollView) rootView, banner, clutchEventLayout, clutchMvpExchangeEventLayout, drawerInfoText, drawerScrollView, drawerSubInfoText, drawerTitleText, exitLayout, imgReferralBlockIcon, ivPoweredByMvl, menuRecyclerView, profileLayout, referralBox, walletAmountText, walletGlobalAmountText, walletLayout);
    }
    // Example: if banner and clutchEventLayout are found but clutchMvpExchangeEventLayout is not,
    // id still holds R.id.clutchMvpExchangeEventLayout, and the message ends with its full
    // resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
