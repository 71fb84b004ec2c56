/*
 * Binds the payment_receipt_scroll layout, which mixes plain widgets with a FragmentContainerView,
 * a ComposeView and a ScrollView. inflate creates the tree and passes its root to bind. bind finds
 * eight descendants by id in a fixed order and throws a NullPointerException naming the first one
 * not found; otherwise every field is set. The constructor takes its arguments in lookup order,
 * not in field order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.ReceiptView;

public final class ReceiptScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView headerText;

  /**
   * fragmentContainer is the view with id map_fragment.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ReceiptView receiptView;

  /**
   * summaryText is the view with id title_message.
   */
  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * headerText and summaryText are both TextViews, so swapping them in bind would still compile;
   * only their position here ties each one to its id.
   */
  private ReceiptScrollBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView summaryText,
      @NonNull ConstraintLayout detailsLayout, @NonNull Button confirmButton,
      @NonNull ReceiptView receiptView, @NonNull ComposeView composeView,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.fragmentContainer = fragmentContainer;
    this.summaryText = summaryText;
    this.detailsLayout = detailsLayout;
    this.confirmButton = confirmButton;
    this.receiptView = receiptView;
    this.composeView = composeView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no parent layout params and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, as addView is then called on it.
    View root = inflater.inflate(R.layout.payment_receipt_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptScrollBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // scroll_view is checked last, so a layout lacking both it and header_text reports
    // header_text.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.title_message;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.receipt_view;
      ReceiptView receiptView = ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; this
      // line is reached only after all eight lookups succeed.
      return new ReceiptScrollBinding((ConstraintLayout) rootView, headerText, fragmentContainer,
          summaryText, detailsLayout, confirmButton, receiptView, composeView, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
