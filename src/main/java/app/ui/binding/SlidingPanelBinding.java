/*
 * Gives typed access to the views of the sliding_panel layout, whose root is a
 * SlidingUpPanelLayout, and to three included sub-layouts through their own binding classes. Both
 * inflate overloads produce the tree and call bind, the only way to reach the private constructor.
 * bind walks the IDs in a fixed order and casts the root rather than looking it up. For each
 * include it finds the included view and immediately hands it to that layout's bind, so the nested
 * bindings are built inside the same pass. The first child not found ends the pass with a
 * NullPointerException naming its resource ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import io.cyvenor.tada.rider.R;

public final class SlidingPanelBinding implements ViewBinding {
  /**
   * This is the same object as callSlidingPanel; both come from casting the view passed to bind.
   */
  @NonNull
  private final SlidingUpPanelLayout rootView;

  /**
   * Bound from R.id.clockTextView, so the ID in an error message differs from this field's name.
   */
  @NonNull
  public final TextView clockText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView sosText;

  @NonNull
  public final ConstraintLayout callFullView_top;

  /**
   * Two ComposeView fields come from different IDs: compose from R.id.compose and composeView from
   * R.id.callSlidingPanel_composeView.
   */
  @NonNull
  public final ComposeView compose;

  @NonNull
  public final View dividerLine_top;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout callerInfo;

  @NonNull
  public final TextView callerText;

  /**
   * Not a view but the ToolbarBinding built from the view with R.id.include, so that layout's
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding include1;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final SlidingUpPanelLayout callSlidingPanel;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView callSlidingPanelArrow;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final TextView cartType;

  @NonNull
  public final TextView estimatedPrice;

  /**
   * The InputFormBinding built from the view with R.id.formItem, in the same pass as this binding.
   */
  @NonNull
  public final InputFormBinding formItem;

  @NonNull
  public final ImageView imgCircle;

  @NonNull
  public final ConstraintLayout infoContainer;

  @NonNull
  public final ImageView optionButtonDelete;

  /**
   * The RouteSectionBinding built from the view with R.id.route.
   */
  @NonNull
  public final RouteSectionBinding route;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView recyclerCardTvBrandTag;

  @NonNull
  public final TextView recyclerCardTvPayment;

  @NonNull
  public final TextView recyclerCardTvType;

  @NonNull
  public final Button requestBtn;

  /**
   * Private. bind passes the three nested bindings here rather than their raw views.
   */
  private SlidingPanelBinding(@NonNull SlidingUpPanelLayout rootView, @NonNull TextView clockText,
      @NonNull TextView dateText, @NonNull TextView sosText,
      @NonNull ConstraintLayout callFullView_top, @NonNull ComposeView compose,
      @NonNull View dividerLine_top, @NonNull Guideline guidelineStart,
      @NonNull LinearLayout callerInfo, @NonNull TextView callerText,
      @NonNull ToolbarBinding include1, @NonNull TextView infoText,
      @NonNull SlidingUpPanelLayout callSlidingPanel, @NonNull ComposeView composeView,
      @NonNull ImageView callSlidingPanelArrow, @NonNull ImageView cartIcon,
      @NonNull TextView cartType, @NonNull TextView estimatedPrice,
      @NonNull InputFormBinding formItem, @NonNull ImageView imgCircle,
      @NonNull ConstraintLayout infoContainer, @NonNull ImageView optionButtonDelete,
      @NonNull RouteSectionBinding route, @NonNull RecyclerView recyclerView,
      @NonNull TextView recyclerCardTvBrandTag, @NonNull TextView recyclerCardTvPayment,
      @NonNull TextView recyclerCardTvType, @NonNull Button requestBtn) {
    this.rootView = rootView;
    this.clockText = clockText;
    this.dateText = dateText;
    this.sosText = sosText;
    this.callFullView_top = callFullView_top;
    this.compose = compose;
    this.dividerLine_top = dividerLine_top;
    this.guidelineStart = guidelineStart;
    this.callerInfo = callerInfo;
    this.callerText = callerText;
    this.include1 = include1;
    this.infoText = infoText;
    this.callSlidingPanel = callSlidingPanel;
    this.composeView = composeView;
    this.callSlidingPanelArrow = callSlidingPanelArrow;
    this.cartIcon = cartIcon;
    this.cartType = cartType;
    this.estimatedPrice = estimatedPrice;
    this.formItem = formItem;
    this.imgCircle = imgCircle;
    this.infoContainer = infoContainer;
    this.optionButtonDelete = optionButtonDelete;
    this.route = route;
    this.recyclerView = recyclerView;
    this.recyclerCardTvBrandTag = recyclerCardTvBrandTag;
    this.recyclerCardTvPayment = recyclerCardTvPayment;
    this.recyclerCardTvType = recyclerCardTvType;
    this.requestBtn = requestBtn;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so root layout attributes in the XML are not applied until the
   * panel is placed in a container.
   */
  @NonNull
  public static SlidingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only shapes layout params, and addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.sliding_panel, parent, false);
    // If this is true and parent is null, addView fails, so a parent is required when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingPanelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; the first null breaks out with id still set to that
    // lookup's ID.
    missingId: {
      // This is the first check; an absent clockTextView ends bind before any other ID, including
      // the includes, is examined.
      id = R.id.clockTextView;
      TextView clockText = ViewBindings.findChildViewById(rootView, id);
      if (clockText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.sos_text;
      TextView sosText = ViewBindings.findChildViewById(rootView, id);
      if (sosText == null) {
        break missingId;
      }

      id = R.id.callFullView_top;
      ConstraintLayout callFullViewTop = ViewBindings.findChildViewById(rootView, id);
      if (callFullViewTop == null) {
        break missingId;
      }

      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.dividerLine_top;
      View dividerLineTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineTop == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.callerInfo;
      LinearLayout callerInfo = ViewBindings.findChildViewById(rootView, id);
      if (callerInfo == null) {
        break missingId;
      }

      id = R.id.callerText;
      TextView callerText = ViewBindings.findChildViewById(rootView, id);
      if (callerText == null) {
        break missingId;
      }

      // For an include, the lookup only proves the included root exists; its children are checked
      // by the nested bind call that follows.
      id = R.id.include;
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // This runs before later IDs are checked, so any exception it throws propagates from here
      // even if later views in this layout are also absent.
      ToolbarBinding binding_include1 = ToolbarBinding.bind(include1);

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The root is cast, not looked up, because ViewBindings.findChildViewById searches only the
      // descendants of the view it is given. A root of another type throws ClassCastException here
      // once the lookups above have passed.
      SlidingUpPanelLayout callSlidingPanel = (SlidingUpPanelLayout) rootView;

      id = R.id.callSlidingPanel_composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.callSlidingPanel_arrow;
      ImageView callSlidingPanelArrow = ViewBindings.findChildViewById(rootView, id);
      if (callSlidingPanelArrow == null) {
        break missingId;
      }

      id = R.id.cart_icon;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.cart_type;
      TextView cartType = ViewBindings.findChildViewById(rootView, id);
      if (cartType == null) {
        break missingId;
      }

      id = R.id.estimated_price;
      TextView estimatedPrice = ViewBindings.findChildViewById(rootView, id);
      if (estimatedPrice == null) {
        break missingId;
      }

      id = R.id.formItem;
      View formItem = ViewBindings.findChildViewById(rootView, id);
      if (formItem == null) {
        break missingId;
      }
      // Follows the same nested pattern as the toolbar: InputFormBinding.bind runs on the found
      // view before img_circle and the rest are checked.
      InputFormBinding binding_formItem = InputFormBinding.bind(formItem);

      id = R.id.img_circle;
      ImageView imgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgCircle == null) {
        break missingId;
      }

      id = R.id.info_container;
      ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.optionButton_delete;
      ImageView optionButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (optionButtonDelete == null) {
        break missingId;
      }

      id = R.id.route;
      View route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }
      // The third nested binding, built before recyclerView is looked up.
      RouteSectionBinding binding_route = RouteSectionBinding.bind(route);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerCard_tv_brand_tag;
      TextView recyclerCardTvBrandTag = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardTvBrandTag == null) {
        break missingId;
      }

      id = R.id.recyclerCard_tv_payment;
      TextView recyclerCardTvPayment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardTvPayment == null) {
        break missingId;
      }

      id = R.id.recyclerCard_tv_type;
      TextView recyclerCardTvType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardTvType == null) {
        break missingId;
      }

      id = R.id.request_btn;
      // This is the last lookup; if request_btn is the only absent view, every earlier lookup and
      // all three nested binds have already run.
      Button requestBtn = ViewBindings.findChildViewById(rootView, id);
      if (requestBtn == null) {
        break missingId;
      }

      // rootView is cast a second time here for the root field, giving the same object already
      // held in callSlidingPanel.
      return new SlidingPanelBinding((SlidingUpPanelLayout) rootView, clockText, dateText, sosText,
          callFullViewTop, compose, dividerLineTop, guidelineStart, callerInfo, callerText,
          binding_include1, infoText, callSlidingPanel, composeView,
          callSlidingPanelArrow, cartIcon, cartType, estimatedPrice, binding_formItem,
          imgCircle, infoContainer, optionButtonDelete, binding_route, recyclerView,
          recyclerCardTvBrandTag, recyclerCardTvPayment, recyclerCardTvType, requestBtn);
    }
    // getResourceName turns the int into its package:type/entry name; for example, an absent
    // sos_text gives a message ending in id/sos_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
