/*
 * Gives typed access to the detail_screen layout. inflate creates the view tree, may add it to a
 * parent, and passes the root to bind. bind looks up thirty-seven required children in a fixed
 * order and wraps the one at header_binding in a ToolbarBinding. The results reach the private
 * constructor by position, so field names do not follow resource ids: the Button at
 * R.id.detail_button ends up in actionButton, while R.id.action_button fills titleText. Every
 * field is final and set once, and getRoot returns the bound root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout titleRow;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Holds the binding that ToolbarBinding.bind builds from the view at R.id.header_binding, not
   * that view itself. No field of this class stores the raw header view.
   */
  @NonNull
  public final ToolbarBinding headerBinding;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final LinearLayout extrasRow;

  @NonNull
  public final TextView extrasTitle;

  @NonNull
  public final TextView extrasValue;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Guideline lowerGuideline;

  /**
   * The three dividers are plain View fields. divider1, divider2 and divider3 receive the views at
   * divider_footer, divider_summary and divider_title, in that order.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * Each parameter goes into the same-named field, but bind passes its locals by position. A
   * change to this list must be matched in bind's final call. The types catch some slips, but not
   * a swap between two views of the same class, such as two TextViews.
   */
  private DetailScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout titleRow, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView dateText,
      @NonNull TextView timeText, @NonNull ConstraintLayout footerLayout,
      @NonNull Button actionButton, @NonNull ConstraintLayout bodyLayout,
      @NonNull LinearLayout detailRow, @NonNull TextView detailLabel, @NonNull ImageView iconImage,
      @NonNull TextView valueText, @NonNull TextView captionText, @NonNull Guideline topGuideline,
      @NonNull ToolbarBinding headerBinding, @NonNull TextView footerText,
      @NonNull LinearLayout footerRow, @NonNull TextView footerLabel,
      @NonNull Guideline bottomGuideline, @NonNull ImageButton closeButton,
      @NonNull TextView summaryText, @NonNull LinearLayout summaryRow,
      @NonNull TextView summaryLabel, @NonNull LinearLayout extrasRow,
      @NonNull TextView extrasTitle, @NonNull TextView extrasValue,
      @NonNull ImageButton menuButton, @NonNull Guideline middleGuideline,
      @NonNull ScrollView scrollContainer, @NonNull Button secondaryButton,
      @NonNull LinearLayout buttonRow, @NonNull TextView statusText,
      @NonNull Guideline lowerGuideline, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.titleRow = titleRow;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.dateText = dateText;
    this.timeText = timeText;
    this.footerLayout = footerLayout;
    this.actionButton = actionButton;
    this.bodyLayout = bodyLayout;
    this.detailRow = detailRow;
    this.detailLabel = detailLabel;
    this.iconImage = iconImage;
    this.valueText = valueText;
    this.captionText = captionText;
    this.topGuideline = topGuideline;
    this.headerBinding = headerBinding;
    this.footerText = footerText;
    this.footerRow = footerRow;
    this.footerLabel = footerLabel;
    this.bottomGuideline = bottomGuideline;
    this.closeButton = closeButton;
    this.summaryText = summaryText;
    this.summaryRow = summaryRow;
    this.summaryLabel = summaryLabel;
    this.extrasRow = extrasRow;
    this.extrasTitle = extrasTitle;
    this.extrasValue = extrasValue;
    this.menuButton = menuButton;
    this.middleGuideline = middleGuideline;
    this.scrollContainer = scrollContainer;
    this.secondaryButton = secondaryButton;
    this.buttonRow = buttonRow;
    this.statusText = statusText;
    this.lowerGuideline = lowerGuideline;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the detail_screen root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // and is reported by its resource name.
    int id;
    missingId: {
      // action_button is looked up as a TextView and becomes titleText. The Button field
      // actionButton is filled later, from detail_button.
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_layer;
      LinearLayout actionButtonLayer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonLayer == null) {
        break missingId;
      }

      id = R.id.continue_txt;
      TextView continueTxt = ViewBindings.findChildViewById(rootView, id);
      if (continueTxt == null) {
        break missingId;
      }

      // detail_body_layout fills headerLayout and detail_content_layout fills bodyLayout, so these
      // two names cross over between id and field.
      id = R.id.detail_body_layout;
      ConstraintLayout detailBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailBodyLayout == null) {
        break missingId;
      }

      id = R.id.detail_date_txt;
      TextView detailDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (detailDateTxt == null) {
        break missingId;
      }

      id = R.id.detail_time_txt;
      TextView detailTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (detailTimeTxt == null) {
        break missingId;
      }

      id = R.id.detail_button_layout;
      ConstraintLayout detailButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonLayout == null) {
        break missingId;
      }

      id = R.id.detail_button;
      Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.detail_content_layout;
      ConstraintLayout detailContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailContentLayout == null) {
        break missingId;
      }

      id = R.id.detail_icon_layer;
      LinearLayout detailIconLayer = ViewBindings.findChildViewById(rootView, id);
      if (detailIconLayer == null) {
        break missingId;
      }

      id = R.id.detail_icon_text;
      TextView detailIconText = ViewBindings.findChildViewById(rootView, id);
      if (detailIconText == null) {
        break missingId;
      }

      id = R.id.detail_image_view;
      ImageView detailImageView = ViewBindings.findChildViewById(rootView, id);
      if (detailImageView == null) {
        break missingId;
      }

      // detail_txt_name and detail_txt_value become valueText and captionText respectively, and
      // detail_icon_text becomes detailLabel.
      id = R.id.detail_txt_name;
      TextView detailTxtName = ViewBindings.findChildViewById(rootView, id);
      if (detailTxtName == null) {
        break missingId;
      }

      id = R.id.detail_txt_value;
      TextView detailTxtValue = ViewBindings.findChildViewById(rootView, id);
      if (detailTxtValue == null) {
        break missingId;
      }

      // The four horizontal guidelines fill, in lookup order, topGuideline, bottomGuideline,
      // middleGuideline and lowerGuideline.
      id = R.id.horizontal_guideline_1;
      Guideline horizontalGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline1 == null) {
        break missingId;
      }

      // The include is first checked as a plain View, so a missing header is reported under
      // header_binding.
      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // ToolbarBinding.bind gets the included view, not rootView. Only its result is kept, and it
      // is stored in headerBinding.
      ToolbarBinding binding_headerBinding = ToolbarBinding.bind(headerBinding);

      // home_txt, home_txt_layer and home_txt_name fill footerText, footerRow and footerLabel.
      id = R.id.home_txt;
      TextView homeTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeTxt == null) {
        break missingId;
      }

      id = R.id.home_txt_layer;
      LinearLayout homeTxtLayer = ViewBindings.findChildViewById(rootView, id);
      if (homeTxtLayer == null) {
        break missingId;
      }

      id = R.id.home_txt_name;
      TextView homeTxtName = ViewBindings.findChildViewById(rootView, id);
      if (homeTxtName == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_2;
      Guideline horizontalGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline2 == null) {
        break missingId;
      }

      // exit_button becomes closeButton.
      id = R.id.exit_button;
      ImageButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // food_txt, food_txt_layer and food_txt_name fill summaryText, summaryRow and summaryLabel.
      // The voucher views below fill extrasRow, extrasTitle and extrasValue.
      id = R.id.food_txt;
      TextView foodTxt = ViewBindings.findChildViewById(rootView, id);
      if (foodTxt == null) {
        break missingId;
      }

      id = R.id.food_txt_layer;
      LinearLayout foodTxtLayer = ViewBindings.findChildViewById(rootView, id);
      if (foodTxtLayer == null) {
        break missingId;
      }

      id = R.id.food_txt_name;
      TextView foodTxtName = ViewBindings.findChildViewById(rootView, id);
      if (foodTxtName == null) {
        break missingId;
      }

      id = R.id.voucher_layer;
      LinearLayout voucherLayer = ViewBindings.findChildViewById(rootView, id);
      if (voucherLayer == null) {
        break missingId;
      }

      id = R.id.voucher_txt;
      TextView voucherTxt = ViewBindings.findChildViewById(rootView, id);
      if (voucherTxt == null) {
        break missingId;
      }

      id = R.id.voucher_txt_name;
      TextView voucherTxtName = ViewBindings.findChildViewById(rootView, id);
      if (voucherTxtName == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_3;
      Guideline horizontalGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline3 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // go_home, go_home_layer and go_home_text become secondaryButton, buttonRow and statusText.
      id = R.id.go_home;
      Button goHome = ViewBindings.findChildViewById(rootView, id);
      if (goHome == null) {
        break missingId;
      }

      id = R.id.go_home_layer;
      LinearLayout goHomeLayer = ViewBindings.findChildViewById(rootView, id);
      if (goHomeLayer == null) {
        break missingId;
      }

      id = R.id.go_home_text;
      TextView goHomeText = ViewBindings.findChildViewById(rootView, id);
      if (goHomeText == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_4;
      Guideline horizontalGuideline4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline4 == null) {
        break missingId;
      }

      id = R.id.divider_footer;
      View dividerFooter = ViewBindings.findChildViewById(rootView, id);
      if (dividerFooter == null) {
        break missingId;
      }

      id = R.id.divider_summary;
      View dividerSummary = ViewBindings.findChildViewById(rootView, id);
      if (dividerSummary == null) {
        break missingId;
      }

      id = R.id.divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      // The thirty-seven locals are passed in lookup order, which is also the constructor's order
      // after the root. The ConstraintLayout cast happens only once every lookup has passed.
      return new DetailScreenBinding2((ConstraintLayout) rootView, actionButton, actionButtonLayer,
          continueTxt, detailBodyLayout, detailDateTxt, detailTimeTxt, detailButtonLayout,
          detailButton, detailContentLayout, detailIconLayer, detailIconText, detailImageView,
          detailTxtName, detailTxtValue, horizontalGuideline1, binding_headerBinding, homeTxt,
          homeTxtLayer, homeTxtName, horizontalGuideline2, exitButton, foodTxt, foodTxtLayer,
          foodTxtName, voucherLayer, voucherTxt, voucherTxtName, menuButton, horizontalGuideline3,
          scrollView, goHome, goHomeLayer, goHomeText, horizontalGuideline4, dividerFooter,
          dividerSummary, dividerTitle);
    }
    // id still holds the value set just before the failed lookup. For example, if voucher_txt is
    // absent, the message names voucher_txt and none of the later ids are tried.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets either all thirty-seven views or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
