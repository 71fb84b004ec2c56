/*
 * Gives typed access to thirty views of the scroll_layout layout, whose root is a ScrollView,
 * including a Button, text and image views, Guidelines, nested layouts, and CustomPaymentIcon and
 * ExpandingCircles views. The two inflate overloads build the tree and end in bind, the sole
 * caller of the private constructor. bind performs twenty-nine child lookups in a fixed order and
 * takes the root itself by cast. It either returns a binding holding every view or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.CustomPaymentIcon;
import io.cyvenor.tada.rider.view.custom.ExpandingCircles;

public final class ScrollLayoutBinding implements ViewBinding {
  /**
   * This is the same object as main; getRoot returns it typed as ScrollView, so callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnScrollContent;

  /**
   * Declared as plain View, so any view class under R.id.divider satisfies the lookup; the same
   * holds for view10, layoutScroll7, separatorView, layoutScroll2 and view7.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvScrollHeader;

  @NonNull
  public final TextView tvScrollSubheader;

  @NonNull
  public final CustomPaymentIcon iconPaymentMethod;

  @NonNull
  public final View view10;

  @NonNull
  public final TextView tvScrollContent5;

  /**
   * Guidelines are looked up like any other child, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline guidelineScroll6;

  @NonNull
  public final View layoutScroll7;

  @NonNull
  public final TextView tvScrollContent;

  @NonNull
  public final TextView tvScrollContent1;

  @NonNull
  public final ExpandingCircles llExpandingCirclesContainer;

  @NonNull
  public final TextView tvScrollContent4;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView ivScrollContent2;

  @NonNull
  public final TextView tvScrollContent2;

  @NonNull
  public final TextView tvScrollContent3;

  @NonNull
  public final Guideline guidelineScroll;

  /**
   * layoutScroll1 and layoutScroll3 are typed as ConstraintLayout and layoutScroll6 as
   * LinearLayout; a different class under those IDs fails with ClassCastException on assignment.
   */
  @NonNull
  public final ConstraintLayout layoutScroll1;

  @NonNull
  public final Guideline guidelineScroll2;

  @NonNull
  public final View layoutScroll2;

  /**
   * This is not a separate child. bind sets it to the root cast to ScrollView, so main and
   * getRoot() return the same view.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final LinearLayout layoutScroll6;

  @NonNull
  public final ImageView topButtonClose;

  @NonNull
  public final TextView tvScrollContent6;

  @NonNull
  public final TextView tvScrollContent7;

  @NonNull
  public final View view7;

  @NonNull
  public final Guideline guidelineScroll3;

  @NonNull
  public final Guideline guidelineScroll4;

  @NonNull
  public final ConstraintLayout layoutScroll3;

  /**
   * Private. Its thirty-one arguments arrive only from bind, in the same order as the lookups,
   * with main placed between layoutScroll2 and layoutScroll6.
   */
  private ScrollLayoutBinding(@NonNull ScrollView rootView, @NonNull Button btnScrollContent,
      @NonNull View divider, @NonNull TextView tvScrollHeader, @NonNull TextView tvScrollSubheader,
      @NonNull CustomPaymentIcon iconPaymentMethod, @NonNull View view10,
      @NonNull TextView tvScrollContent5, @NonNull Guideline guidelineScroll6,
      @NonNull View layoutScroll7, @NonNull TextView tvScrollContent,
      @NonNull TextView tvScrollContent1, @NonNull ExpandingCircles llExpandingCirclesContainer,
      @NonNull TextView tvScrollContent4, @NonNull View separatorView,
      @NonNull ImageView ivScrollContent2, @NonNull TextView tvScrollContent2,
      @NonNull TextView tvScrollContent3, @NonNull Guideline guidelineScroll,
      @NonNull ConstraintLayout layoutScroll1, @NonNull Guideline guidelineScroll2,
      @NonNull View layoutScroll2, @NonNull ScrollView main, @NonNull LinearLayout layoutScroll6,
      @NonNull ImageView topButtonClose, @NonNull TextView tvScrollContent6,
      @NonNull TextView tvScrollContent7, @NonNull View view7, @NonNull Guideline guidelineScroll3,
      @NonNull Guideline guidelineScroll4, @NonNull ConstraintLayout layoutScroll3) {
    this.rootView = rootView;
    this.btnScrollContent = btnScrollContent;
    this.divider = divider;
    this.tvScrollHeader = tvScrollHeader;
    this.tvScrollSubheader = tvScrollSubheader;
    this.iconPaymentMethod = iconPaymentMethod;
    this.view10 = view10;
    this.tvScrollContent5 = tvScrollContent5;
    this.guidelineScroll6 = guidelineScroll6;
    this.layoutScroll7 = layoutScroll7;
    this.tvScrollContent = tvScrollContent;
    this.tvScrollContent1 = tvScrollContent1;
    this.llExpandingCirclesContainer = llExpandingCirclesContainer;
    this.tvScrollContent4 = tvScrollContent4;
    this.separatorView = separatorView;
    this.ivScrollContent2 = ivScrollContent2;
    this.tvScrollContent2 = tvScrollContent2;
    this.tvScrollContent3 = tvScrollContent3;
    this.guidelineScroll = guidelineScroll;
    this.layoutScroll1 = layoutScroll1;
    this.guidelineScroll2 = guidelineScroll2;
    this.layoutScroll2 = layoutScroll2;
    this.main = main;
    this.layoutScroll6 = layoutScroll6;
    this.topButtonClose = topButtonClose;
    this.tvScrollContent6 = tvScrollContent6;
    this.tvScrollContent7 = tvScrollContent7;
    this.view7 = view7;
    this.guidelineScroll3 = guidelineScroll3;
    this.guidelineScroll4 = guidelineScroll4;
    this.layoutScroll3 = layoutScroll3;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The inflater then has no container to build layout
   * params from, so root layout attributes in the XML are dropped until the ScrollView is added
   * somewhere.
   */
  @NonNull
  public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params only; the inflater is told not to attach, so the
    // addView below can do it.
    View root = inflater.inflate(R.layout.scroll_layout, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the failed one, which
    // the code after the block reports.
    int id;
    // The labeled block lets each failed check jump straight past the constructor call to the
    // error code with a single break.
    missingId: {
      id = R.id.btn_scroll_content;
      // This is the first check; if btn_scroll_content is absent, no other ID is tried and the
      // message names it.
      Button btnScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollContent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_scroll_header;
      TextView tvScrollHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollHeader == null) {
        break missingId;
      }

      id = R.id.tv_scroll_subheader;
      TextView tvScrollSubheader = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollSubheader == null) {
        break missingId;
      }

      id = R.id.icon_payment_method;
      // Typed as CustomPaymentIcon, so the layout must declare that class under
      // icon_payment_method, or the assignment throws ClassCastException instead of the
      // missing-view error.
      CustomPaymentIcon iconPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (iconPaymentMethod == null) {
        break missingId;
      }

      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content5;
      TextView tvScrollContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollContent5 == null) {
        break missingId;
      }

      id = R.id.guideline_scroll6;
      Guideline guidelineScroll6 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineScroll6 == null) {
        break missingId;
      }

      id = R.id.layout_scroll7;
      View layoutScroll7 = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll7 == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content;
      TextView tvScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollContent == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content1;
      TextView tvScrollContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollContent1 == null) {
        break missingId;
      }

      id = R.id.ll_expanding_circles_container;
      // The same typed-assignment rule applies to ExpandingCircles under
      // ll_expanding_circles_container.
      ExpandingCircles llExpandingCirclesContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExpandingCirclesContainer == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content4;
      TextView tvScrollContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollContent4 == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.iv_scroll_content2;
      ImageView ivScrollContent2 = ViewBindings.findChildViewById(rootView, id);
      if (ivScrollContent2 == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content2;
      TextView tvScrollContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollContent2 == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content3;
      TextView tvScrollContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollContent3 == null) {
        break missingId;
      }

      id = R.id.guideline_scroll;
      Guideline guidelineScroll = ViewBindings.findChildViewById(rootView, id);
      if (guidelineScroll == null) {
        break missingId;
      }

      id = R.id.layout_scroll1;
      ConstraintLayout layoutScroll1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll1 == null) {
        break missingId;
      }

      id = R.id.guideline_scroll2;
      Guideline guidelineScroll2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineScroll2 == null) {
        break missingId;
      }

      id = R.id.layout_scroll2;
      View layoutScroll2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll2 == null) {
        break missingId;
      }

      // The root is cast instead of looked up because ViewBindings.findChildViewById skips the
      // view it is given and searches only its descendants. A root that is not a ScrollView throws
      // ClassCastException here, after the twenty-one lookups above have passed.
      ScrollView main = (ScrollView) rootView;

      // The remaining eight lookups follow the cast, so an absent layoutScroll6 is reported only
      // if the root is already a ScrollView.
      id = R.id.layoutScroll6;
      LinearLayout layoutScroll6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll6 == null) {
        break missingId;
      }

      id = R.id.top_button_close;
      ImageView topButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (topButtonClose == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content6;
      TextView tvScrollContent6 = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollContent6 == null) {
        break missingId;
      }

      id = R.id.tv_scroll_content7;
      TextView tvScrollContent7 = ViewBindings.findChildViewById(rootView, id);
      if (tvScrollContent7 == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.guideline_scroll3;
      Guideline guidelineScroll3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineScroll3 == null) {
        break missingId;
      }

      id = R.id.guideline_scroll4;
      Guideline guidelineScroll4 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineScroll4 == null) {
        break missingId;
      }

      id = R.id.layout_scroll3;
      ConstraintLayout layoutScroll3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll3 == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups found their views; rootView is cast again here
      // and matches main.
      return new ScrollLayoutBinding((ScrollView) rootView, btnScrollContent, divider,
          tvScrollHeader, tvScrollSubheader, iconPaymentMethod, view10, tvScrollContent5,
          guidelineScroll6, layoutScroll7, tvScrollContent, tvScrollContent1,
          llExpandingCirclesContainer, tvScrollContent4, separatorView, ivScrollContent2,
          tvScrollContent2, tvScrollContent3, guidelineScroll, layoutScroll1, guidelineScroll2,
          layoutScroll2, main, layoutScroll6, topButtonClose, tvScrollContent6, tvScrollContent7,
          view7, guidelineScroll3, guidelineScroll4, layoutScroll3);
    }
    // getResourceName yields the full package:type/entry name; for example, an absent
    // top_button_close gives a message ending in id/top_button_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
