/*
 * Gives typed access to the web_view_screen layout, whose root is a CoordinatorLayout rather than
 * a ConstraintLayout. inflate builds the tree and hands it to bind. bind finds seven required
 * children in order, turns the one at header_binding into a ToolbarBinding, and passes the results
 * to the private constructor. Fields are final and set once, and getRoot returns the bound
 * CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomWebView;
import io.cyvenor.tada.rider.view.general.MvlAppBarLayout;

public final class WebViewScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MvlAppBarLayout appBar;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ToolbarBinding headerBinding;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomWebView webView;

  /**
   * Typed as ImageView rather than a button class; it comes from R.id.close_button.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView popupOnlyText;

  private WebViewScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MvlAppBarLayout appBar, @NonNull ImageView logoImage,
      @NonNull ToolbarBinding headerBinding, @NonNull TextView titleText,
      @NonNull CustomWebView webView, @NonNull ImageView closeButton,
      @NonNull TextView popupOnlyText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.logoImage = logoImage;
    this.headerBinding = headerBinding;
    this.titleText = titleText;
    this.webView = webView;
    this.closeButton = closeButton;
    this.popupOnlyText = popupOnlyText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so bind always gets the web_view_screen root. When attachToParent
    // is true, parent must not be null, since addView runs on it.
    View root = inflater.inflate(R.layout.web_view_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.app_bar;
      // The generic result is cast to MvlAppBarLayout on assignment. An app_bar view of another
      // class throws ClassCastException, not the missing-view error.
      MvlAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The include is checked as a plain View first, so a missing header is reported under
      // header_binding.
      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Only the resulting ToolbarBinding is stored; the raw header view is not kept in any field.
      ToolbarBinding binding_headerBinding = ToolbarBinding.bind(headerBinding);

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_view;
      // As with app_bar, a web_view of a class that is not CustomWebView fails at this assignment
      // with ClassCastException.
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.popup_only_text;
      TextView popupOnlyText = ViewBindings.findChildViewById(rootView, id);
      if (popupOnlyText == null) {
        break missingId;
      }

      // Reached only after all seven lookups pass. The root must be a CoordinatorLayout, or this
      // cast throws even though every child was found.
      return new WebViewScreenBinding((CoordinatorLayout) rootView, appBar, logoImage,
          binding_headerBinding, titleText, webView, closeButton, popupOnlyText);
    }
    // id holds the last id tried, so the message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
