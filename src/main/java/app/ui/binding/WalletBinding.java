/*
 * Binds the wallet screen, whose root is a sliding-up panel layout, to fourteen child views. One
 * of those children is wrapped as a nested WalletEmptyBinding. bind looks them up in declaration
 * order and stops at the first missing ID, throwing a NullPointerException that carries its
 * resource name. composeTop and composeBottom are held as plain ComposeView references, and
 * nothing here sets their content.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import io.cyvenor.tada.rider.R;

/**
 * The wallet screen: balance and top-up buttons above, the sliding history panel below (R.layout.wallet).
 */
public final class WalletBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView cardGlobalAmountAvailableText;

  @NonNull
  public final TextView paymentErrorMessage;

  /**
   * Typed as TextView rather than Button, so any TextView subclass with this ID will bind.
   */
  @NonNull
  public final TextView topUpInfoButton;

  @NonNull
  public final Button walletTopUpButton;

  @NonNull
  public final Button topUpSmallButton;

  @NonNull
  public final ComposeView composeTop;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView walletFilterImage;

  /**
   * Held as a binding, not a view. layoutEmpty.getRoot() returns the included TextView.
   */
  @NonNull
  public final WalletEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ComposeView composeBottom;

  private WalletBinding(@NonNull SlidingUpPanelLayout rootView, @NonNull TextView titleText, @NonNull TextView firstText, @NonNull TextView cardGlobalAmountAvailableText, @NonNull TextView paymentErrorMessage, @NonNull TextView topUpInfoButton, @NonNull Button walletTopUpButton, @NonNull Button topUpSmallButton, @NonNull ComposeView composeTop, @NonNull LinearLayout detailsLayout, @NonNull ImageView photoImage, @NonNull ImageView walletFilterImage, @NonNull WalletEmptyBinding layoutEmpty, @NonNull RecyclerView listView, @NonNull ComposeView composeBottom) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstText = firstText;
    this.cardGlobalAmountAvailableText = cardGlobalAmountAvailableText;
    this.paymentErrorMessage = paymentErrorMessage;
    this.topUpInfoButton = topUpInfoButton;
    this.walletTopUpButton = walletTopUpButton;
    this.topUpSmallButton = topUpSmallButton;
    this.composeTop = composeTop;
    this.detailsLayout = detailsLayout;
    this.photoImage = photoImage;
    this.walletFilterImage = walletFilterImage;
    this.layoutEmpty = layoutEmpty;
    this.listView = listView;
    this.composeBottom = composeBottom;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give an unattached root, whose layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the lookups below sets which ID is reported when more than one is absent: the
      // earliest one in this sequence wins.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.card_global_amount_available_text;
      TextView cardGlobalAmountAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (cardGlobalAmountAvailableText == null) {
        break missingId;
      }

      id = R.id.payment_error_message;
      TextView paymentErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorMessage == null) {
        break missingId;
      }

      id = R.id.top_up_info_button;
      TextView topUpInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpInfoButton == null) {
        break missingId;
      }

      id = R.id.wallet_top_up_button;
      Button walletTopUpButton = ViewBindings.findChildViewById(rootView, id);
      if (walletTopUpButton == null) {
        break missingId;
      }

      id = R.id.top_up_small_button;
      Button topUpSmallButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpSmallButton == null) {
        break missingId;
      }

      id = R.id.compose_top;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.wallet_filter_image;
      ImageView walletFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (walletFilterImage == null) {
        break missingId;
      }

      // The included layout is found by this ID like any other child. WalletEmptyBinding.bind then
      // casts it to TextView, so the include's root must be a TextView or a ClassCastException is
      // thrown.
      id = R.id.layout_empty;
      View layoutEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyView == null) {
        break missingId;
      }
      // Reached only with a non-null view, since the null check above breaks out first. This means
      // the explicit null guard inside WalletEmptyBinding.bind is never hit from here.
      WalletEmptyBinding layoutEmpty = WalletEmptyBinding.bind(layoutEmptyView);

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.compose_bottom;
      ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeBottom == null) {
        break missingId;
      }

      // The root is cast to the panel layout only after every lookup succeeds. A root of another
      // type throws ClassCastException here.
      return new WalletBinding((SlidingUpPanelLayout) rootView, titleText, firstText, cardGlobalAmountAvailableText, paymentErrorMessage, topUpInfoButton, walletTopUpButton, topUpSmallButton, composeTop, detailsLayout, photoImage, walletFilterImage, layoutEmpty, listView, composeBottom);
    }
    // For example, if only wallet_filter_image is absent, the first ten lookups pass, and id still
    // holds R.id.wallet_filter_image when its name is built here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
