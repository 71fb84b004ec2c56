/*
 * Inflates the menu layout, whose root is a ConstraintLayout, and exposes twelve public fields:
 * two notification buttons, three MenuButtons, two toggle buttons, three text views, an inner
 * ConstraintLayout, and a nested binding for an included layout. bind makes twelve lookups in a
 * fixed order and throws a NullPointerException naming the first missing id. footerMenu is found
 * under the header id and wrapped by IncludedLayoutBinding.bind before the remaining lookups run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MenuButton;
import io.cyvenor.tada.rider.view.custom.NotificationMenuButton;
import io.cyvenor.tada.rider.view.custom.SimpleToggleButton;

public final class MenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotificationMenuButton accountBtn;

  @NonNull
  public final NotificationMenuButton alertBtn;

  @NonNull
  public final MenuButton chainBtn;

  @NonNull
  public final SimpleToggleButton chainDropBtn;

  /**
   * This is a binding for the included layout, not a view, and it is found under the header id.
   */
  @NonNull
  public final IncludedLayoutBinding footerMenu;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final MenuButton helpBtn;

  /**
   * This field is typed as MenuButton, so the element under logoImage must be that class.
   */
  @NonNull
  public final MenuButton logoImage;

  @NonNull
  public final SimpleToggleButton logoutBtn;

  /**
   * This is a child layout found by lookup and is separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final TextView newsBanner;

  private MenuBinding(@NonNull ConstraintLayout rootView, @NonNull NotificationMenuButton accountBtn,
      @NonNull NotificationMenuButton alertBtn, @NonNull MenuButton chainBtn,
      @NonNull SimpleToggleButton chainDropBtn, @NonNull IncludedLayoutBinding footerMenu,
      @NonNull TextView headerText, @NonNull TextView headerTitle, @NonNull MenuButton helpBtn,
      @NonNull MenuButton logoImage, @NonNull SimpleToggleButton logoutBtn,
      @NonNull ConstraintLayout menuLayout, @NonNull TextView newsBanner) {
    this.rootView = rootView;
    this.accountBtn = accountBtn;
    this.alertBtn = alertBtn;
    this.chainBtn = chainBtn;
    this.chainDropBtn = chainDropBtn;
    this.footerMenu = footerMenu;
    this.headerText = headerText;
    this.headerTitle = headerTitle;
    this.helpBtn = helpBtn;
    this.logoImage = logoImage;
    this.logoutBtn = logoutBtn;
    this.menuLayout = menuLayout;
    this.newsBanner = newsBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach, so bind receives the root and not the parent; addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id set to the view that was not found, and the code after this block turns
    // it into the message.
    missingId: {
      id = R.id.accountBtn;
      // The generic lookup is cast to the variable's type at assignment, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check.
      NotificationMenuButton accountBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountBtn == null) {
        break missingId;
      }

      id = R.id.alertBtn;
      NotificationMenuButton alertBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertBtn == null) {
        break missingId;
      }

      id = R.id.chainBtn;
      MenuButton chainBtn = ViewBindings.findChildViewById(rootView, id);
      if (chainBtn == null) {
        break missingId;
      }

      id = R.id.chainDropBtn;
      SimpleToggleButton chainDropBtn = ViewBindings.findChildViewById(rootView, id);
      if (chainDropBtn == null) {
        break missingId;
      }

      // The header id fills footerMenu, so a missing footer is reported as header.
      id = R.id.header;
      View footerMenu = ViewBindings.findChildViewById(rootView, id);
      if (footerMenu == null) {
        break missingId;
      }
      // The nested bind runs before headerText and the later lookups are checked, and exceptions
      // from it are not caught here.
      IncludedLayoutBinding footerMenuBinding = IncludedLayoutBinding.bind(footerMenu);

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.helpBtn;
      MenuButton helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.logoImage;
      MenuButton logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      SimpleToggleButton logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.newsBanner;
      TextView newsBanner = ViewBindings.findChildViewById(rootView, id);
      if (newsBanner == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; many parameters share a
      // type, so a swap would still compile.
      return new MenuBinding((ConstraintLayout) rootView, accountBtn, alertBtn, chainBtn,
          chainDropBtn, footerMenuBinding, headerText, headerTitle, helpBtn, logoImage, logoutBtn,
          menuLayout, newsBanner);
    }
    // Example: if every lookup up to logoutBtn succeeds but menuLayout is missing, the message
    // names menuLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
