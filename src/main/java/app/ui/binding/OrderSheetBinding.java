/*
 * Binds the order sheet layout's web view and Compose host. The inflate overloads build the layout
 * and pass its root to bind. bind checks both children by id in a fixed order and throws
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.order_sheet, the product info sheet: the page's web view and the button row
 * drawn in Compose under it.
 */
public final class OrderSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ComposeView composeView;

  private OrderSheetBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.webView = webView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSheetBinding bind(@NonNull View rootView) {
    // Nested ifs replace a labeled block here. id advances only after the web view is found, so
    // when both views are absent the web view's id is the one reported.
    int id = R.id.order_sheet_web_view;
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView != null) {
      id = R.id.order_sheet_compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView != null) {
        // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException
        // after both lookups have passed.
        return new OrderSheetBinding((ConstraintLayout) rootView, webView, composeView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
