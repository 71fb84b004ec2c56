/*
 * Gives typed access to the views of the fragment_payment_summary layout, whose root is a
 * ScrollView. inflate builds the layout and passes its root to bind. bind looks up thirty-four
 * children one after another and stops at the first one that is absent. Only when all are found
 * does it call the private constructor, which copies each reference into a public final field. The
 * object keeps no other state, so each field simply maps to one live view in the tree that getRoot
 * returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomPaymentIcon;
import io.cyvenor.tada.rider.view.custom.ExpandingCircles;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

/**
 * None of the fields is null once an instance exists, because bind reaches the constructor only
 * after each of its lookups returned a view.
 */
public final class PaymentSummaryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  private final ScrollView rootView;

  public final View separatorTop;

  public final TextView amountLabel;

  public final TextView amountValue;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references, so one call shows or hides them together.
   */
  public final Group amountGroup;

  public final MvlPrimaryButton payButton;

  public final View separatorMiddle;

  public final TextView feeLabel;

  public final TextView feeValue;

  public final View separatorBottom;

  public final TextView totalLabel;

  public final TextView totalValue;

  public final Group totalGroup;

  public final View footerDivider;

  public final TextView noteLabel;

  public final TextView noteValue;

  public final ExpandingCircles loadingCircles;

  public final View overlayView;

  public final TextView headerLabel;

  public final TextView headerValue;

  public final ImageView iconImage;

  public final CustomPaymentIcon paymentIcon;

  /**
   * Guidelines are layout anchors that are not drawn; they matter only as targets for other views'
   * constraints.
   */
  public final Guideline startGuideline;

  public final View spacerView;

  public final TextView cardTitle;

  public final TextView cardSubtitle;

  public final Group cardGroup;

  public final TextView cardDetail;

  public final Guideline endGuideline;

  public final View footerView;

  public final LinearLayout contentLayout;

  public final Guideline centerGuideline;

  public final TextView footerLabel;

  public final ConstraintLayout topContainer;

  public final ConstraintLayout bottomContainer;

  /**
   * The argument order must match the single call in bind. Many neighbouring parameters share a
   * type such as TextView or View, so a swapped argument still compiles and puts the wrong view in
   * a field.
   */
  private PaymentSummaryBinding(ScrollView rootView, View separatorTop, TextView amountLabel,
      TextView amountValue, Group amountGroup, MvlPrimaryButton payButton, View separatorMiddle,
      TextView feeLabel, TextView feeValue, View separatorBottom, TextView totalLabel,
      TextView totalValue, Group totalGroup, View footerDivider, TextView noteLabel,
      TextView noteValue, ExpandingCircles loadingCircles, View overlayView, TextView headerLabel,
      TextView headerValue, ImageView iconImage, CustomPaymentIcon paymentIcon,
      Guideline startGuideline, View spacerView, TextView cardTitle, TextView cardSubtitle,
      Group cardGroup, TextView cardDetail, Guideline endGuideline, View footerView,
      LinearLayout contentLayout, Guideline centerGuideline, TextView footerLabel,
      ConstraintLayout topContainer, ConstraintLayout bottomContainer) {
    this.rootView = rootView;
    this.separatorTop = separatorTop;
    this.amountLabel = amountLabel;
    this.amountValue = amountValue;
    this.amountGroup = amountGroup;
    this.payButton = payButton;
    this.separatorMiddle = separatorMiddle;
    this.feeLabel = feeLabel;
    this.feeValue = feeValue;
    this.separatorBottom = separatorBottom;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.totalGroup = totalGroup;
    this.footerDivider = footerDivider;
    this.noteLabel = noteLabel;
    this.noteValue = noteValue;
    this.loadingCircles = loadingCircles;
    this.overlayView = overlayView;
    this.headerLabel = headerLabel;
    this.headerValue = headerValue;
    this.iconImage = iconImage;
    this.paymentIcon = paymentIcon;
    this.startGuideline = startGuideline;
    this.spacerView = spacerView;
    this.cardTitle = cardTitle;
    this.cardSubtitle = cardSubtitle;
    this.cardGroup = cardGroup;
    this.cardDetail = cardDetail;
    this.endGuideline = endGuideline;
    this.footerView = footerView;
    this.contentLayout = contentLayout;
    this.centerGuideline = centerGuideline;
    this.footerLabel = footerLabel;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is unattached and the root gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for building the root's layout parameters. Passing false keeps the
    // return value as the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_payment_summary, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    missingId: {
      id = R.id.separator_top;
      // The lookup order decides which id the error names when several views are absent, because
      // bind stops at the first failure.
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_value;
      TextView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.amount_group;
      // Group and Guideline helpers are found by id like any other child, so the layout must
      // declare them under these ids or bind fails at that step.
      Group amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.pay_button;
      // The local's declared type casts the found view, so a view of another class under
      // pay_button throws ClassCastException rather than the missing-view error.
      MvlPrimaryButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.separator_middle;
      View separatorMiddle = ViewBindings.findChildViewById(rootView, id);
      if (separatorMiddle == null) {
        break missingId;
      }

      id = R.id.fee_label;
      TextView feeLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeLabel == null) {
        break missingId;
      }

      id = R.id.fee_value;
      TextView feeValue = ViewBindings.findChildViewById(rootView, id);
      if (feeValue == null) {
        break missingId;
      }

      id = R.id.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.total_group;
      Group totalGroup = ViewBindings.findChildViewById(rootView, id);
      if (totalGroup == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.note_label;
      TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
      if (noteLabel == null) {
        break missingId;
      }

      id = R.id.note_value;
      TextView noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }

      id = R.id.loading_circles;
      // The same cast applies to this custom class: the view under loading_circles must be an
      // ExpandingCircles.
      ExpandingCircles loadingCircles = ViewBindings.findChildViewById(rootView, id);
      if (loadingCircles == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.header_label;
      TextView headerLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerLabel == null) {
        break missingId;
      }

      id = R.id.header_value;
      TextView headerValue = ViewBindings.findChildViewById(rootView, id);
      if (headerValue == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      CustomPaymentIcon paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      // Guideline lookups count toward the required set just like visible views.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_group;
      Group cardGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardGroup == null) {
        break missingId;
      }

      id = R.id.card_detail;
      TextView cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // This view must be a LinearLayout, while topContainer and bottomContainer must be
      // ConstraintLayouts.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      // This is the last required lookup. The instance is built only after it succeeds, so a
      // partly bound object is never returned.
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root class throws
      // ClassCastException here.
      return new PaymentSummaryBinding((ScrollView) rootView, separatorTop, amountLabel, amountValue,
          amountGroup, payButton, separatorMiddle, feeLabel, feeValue, separatorBottom, totalLabel,
          totalValue, totalGroup, footerDivider, noteLabel, noteValue, loadingCircles, overlayView,
          headerLabel, headerValue, iconImage, paymentIcon, startGuideline, spacerView, cardTitle,
          cardSubtitle, cardGroup, cardDetail, endGuideline, footerView, contentLayout,
          centerGuideline, footerLabel, topContainer, bottomContainer);
    }
    // For example, if fee_label is found but fee_value is not, id still equals R.id.fee_value, and
    // getResourceName yields a name of the form package:id/fee_value.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return true: callers get a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
