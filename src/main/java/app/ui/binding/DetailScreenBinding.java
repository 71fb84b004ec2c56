/*
 * Wraps a large detail screen tree and exposes thirty-four typed child references plus its
 * ConstraintLayout root. Both inflate overloads create the tree from one layout resource and
 * funnel into bind; the one-argument form simply passes no parent and no attachment. bind requires
 * every child to be present with the declared type: it checks them one by one in a fixed order and
 * stops at the first missing id with an exception naming that resource. The root type is checked
 * only at the very end, when the binding is constructed. Each field is final and refers into the
 * same inflated tree, so a binding is tied to exactly one tree and cannot be re-pointed at
 * another.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every view field is public and final; holding an instance keeps the referenced views reachable
 * for as long as the instance is held.
 */
public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Guideline and the Barrier below are ConstraintLayout helper views; bind looks them up and
   * requires them exactly like visible views.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View footerDivider;

  /**
   * bind only finds and stores this list; it sets no adapter or layout manager, so that setup is
   * left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView promoValue;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ConstraintLayout summaryLayout;

  /**
   * Private, and reachable only from bind. Many parameters share the type TextView, so the
   * argument order in the call from bind must match this order exactly; swapping two of them would
   * still compile but would wire the wrong view into a field.
   */
  private DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomText,
      @NonNull TextView dateText, @NonNull TextView amountText,
      @NonNull ConstraintLayout bottomLayout, @NonNull Guideline guideline,
      @NonNull TextView feeText, @NonNull TextView totalText, @NonNull Button actionButton,
      @NonNull TextView taxText, @NonNull TextView discountText, @NonNull TextView emptyText,
      @NonNull TextView errorText, @NonNull TextView retryText, @NonNull Barrier barrier,
      @NonNull View dividerView, @NonNull ConstraintLayout bottomPanel,
      @NonNull TextView summaryText, @NonNull ImageView iconImage, @NonNull TextView priceText,
      @NonNull TextView subtitleText, @NonNull TextView labelOne,
      @NonNull ConstraintLayout contentLayout, @NonNull View footerDivider,
      @NonNull RecyclerView itemsList, @NonNull NestedScrollView scrollContainer,
      @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView headerTitle,
      @NonNull ConstraintLayout detailsLayout, @NonNull TextView promoText,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView promoValue,
      @NonNull TextView statusText, @NonNull ConstraintLayout summaryLayout) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.dateText = dateText;
    this.amountText = amountText;
    this.bottomLayout = bottomLayout;
    this.guideline = guideline;
    this.feeText = feeText;
    this.totalText = totalText;
    this.actionButton = actionButton;
    this.taxText = taxText;
    this.discountText = discountText;
    this.emptyText = emptyText;
    this.errorText = errorText;
    this.retryText = retryText;
    this.barrier = barrier;
    this.dividerView = dividerView;
    this.bottomPanel = bottomPanel;
    this.summaryText = summaryText;
    this.iconImage = iconImage;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.labelOne = labelOne;
    this.contentLayout = contentLayout;
    this.footerDivider = footerDivider;
    this.itemsList = itemsList;
    this.scrollContainer = scrollContainer;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.headerTitle = headerTitle;
    this.detailsLayout = detailsLayout;
    this.promoText = promoText;
    this.footerLayout = footerLayout;
    this.promoValue = promoValue;
    this.statusText = statusText;
    this.summaryLayout = summaryLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // parent-dependent layout attributes are not applied and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view; the addView below attaches only on request, and with attachToParent
    // true a null parent throws a NullPointerException.
    View root = inflater.inflate(2131493084, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the value that failed. For
    // example, if the layout lacks the view with id 2131296794, the first five lookups succeed,
    // the sixth returns null, the block exits with id still 2131296794, and the message below
    // names that resource; later ids are never tried, so one call reports only the first missing
    // view.
    missingId: {
      id = 2131296439;
      // findChildViewById is generic, so the result is cast to TextView on assignment; a view of
      // another class under this id throws ClassCastException instead of breaking out.
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = 2131296444;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131296449;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = 2131296565;
      // Nested ConstraintLayouts are found by id like leaf views; the cast on assignment means the
      // layout must declare a ConstraintLayout here, not some other container.
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131296732;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131296794;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = 2131296795;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131296824;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131297009;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = 2131297776;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = 2131297777;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131298054;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = 2131298057;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = 2131298097;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131298102;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131298103;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = 2131298104;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131298141;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131298142;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131298143;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298146;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131298147;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131298148;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = 2131298149;
      // A view under this id that is not a RecyclerView fails with ClassCastException at this
      // assignment rather than with the missing-view message.
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = 2131298415;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = 2131298476;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131298477;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = 2131298525;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = 2131298598;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = 2131298599;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = 2131298763;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131298885;
      TextView promoValue = ViewBindings.findChildViewById(rootView, id);
      if (promoValue == null) {
        break missingId;
      }

      id = 2131298886;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131298983;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all thirty-four lookups, so a missing child is reported
      // before a root that is not a ConstraintLayout, which would throw ClassCastException.
      return new DetailScreenBinding((ConstraintLayout) rootView, bottomText, dateText,
          amountText, bottomLayout, guideline, feeText, totalText, actionButton, taxText,
          discountText, emptyText, errorText, retryText, barrier, dividerView, bottomPanel,
          summaryText, iconImage, priceText, subtitleText, labelOne, contentLayout, footerDivider,
          itemsList, scrollContainer, labelTwo, labelThree, headerTitle, detailsLayout, promoText,
          footerLayout, promoValue, statusText, summaryLayout);
    }
    // Reached only through a break; getResourceName converts the id left by the failed lookup into
    // a readable resource name using the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to handle a layout that
    // does not match this binding must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
