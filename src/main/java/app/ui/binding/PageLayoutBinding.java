/*
 * Keeps typed references to every required view of the trip detail layout, plus a nested binding
 * for the included ticket card. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up each id in a fixed order and stops at the first miss with a
 * NullPointerException naming that id. Between the issue ticket divider and the cancel button, it
 * delegates the card's inner views to PageTicketItemBinding.bind. Only after all lookups succeed
 * does it cast the root and call the private constructor. Instances are immutable view holders and
 * hold no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.page_layout, the trip detail screen: the app bar, the status, driver, trip, fare, issue ticket and button blocks, and the map fragment's container.
 */
public final class PageLayoutBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to CoordinatorLayout only after all lookups have
   * passed, so a root of another class throws ClassCastException at that point.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Several fields, this one included, are typed as plain View. bind accepts whatever class
   * carries the id, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View toolBarLayout;

  /**
   * ComposeView hosts such as this one are only checked for presence. This class never sets their
   * content, so they draw nothing until a caller gives them some.
   */
  @NonNull
  public final ComposeView bottomDivider;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ComposeView composeBanner;

  @NonNull
  public final TextView rideTypeLabel;

  @NonNull
  public final TextView reservationTime;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final View driverInfoView;

  @NonNull
  public final View driverInfoDivider;

  @NonNull
  public final TextView driverNameText;

  @NonNull
  public final TextView driverCarText;

  @NonNull
  public final ImageView driverProfileImage;

  @NonNull
  public final TextView driverDetailText;

  @NonNull
  public final View driverCallButton;

  @NonNull
  public final View driverMessageButton;

  @NonNull
  public final View messageButton;

  @NonNull
  public final View newMessageIcon;

  @NonNull
  public final TextView driverReviewButton;

  @NonNull
  public final TextView driverAcceptanceButton;

  @NonNull
  public final View driverInfoGuideIcon;

  @NonNull
  public final TextView driverInfoGuideText;

  @NonNull
  public final View rideIdCopyButton;

  @NonNull
  public final TextView tripTitleText;

  @NonNull
  public final ComposeView tripRouteView;

  @NonNull
  public final LinearLayout tripInfoLayout;

  @NonNull
  public final TextView brariVelText;

  @NonNull
  public final ImageView brariVelArrowIcon;

  @NonNull
  public final View tripReasonLayout;

  @NonNull
  public final TextView tripReasonText;

  @NonNull
  public final View tripReasonEditButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView fareText;

  @NonNull
  public final TextView originalFareText;

  @NonNull
  public final View receiptButton;

  @NonNull
  public final View fareNoticeLayout;

  @NonNull
  public final ImageView fareNoticeIcon;

  @NonNull
  public final TextView fareNoticeText;

  @NonNull
  public final ImageView fareNoticeArrowIcon;

  @NonNull
  public final View rideIssueTicketDivider;

  /**
   * Not a view but a nested binding, built from the view with id page_ticket_item. Its root,
   * fields and failure messages come from PageTicketItemBinding.
   */
  @NonNull
  public final PageTicketItemBinding ticketItem;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final View reportButton;

  @NonNull
  public final View exportButton;

  @NonNull
  public final View bookNowButton;

  /**
   * Bound from R.id.page_rebook_button.
   */
  @NonNull
  public final View rebookButon;

  /**
   * Private and called only from bind after every lookup has passed, so none of these fields is
   * null. Many parameters share the type View or TextView, so a swapped argument would still
   * compile; keep the order in step with the call in bind.
   */
  private PageLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull View toolBarLayout, @NonNull ComposeView bottomDivider, @NonNull NestedScrollView scrollView, @NonNull FrameLayout fragmentContainer, @NonNull ComposeView composeBanner, @NonNull TextView rideTypeLabel, @NonNull TextView reservationTime, @NonNull LinearLayout statusLayout, @NonNull View driverInfoView, @NonNull View driverInfoDivider, @NonNull TextView driverNameText, @NonNull TextView driverCarText, @NonNull ImageView driverProfileImage, @NonNull TextView driverDetailText, @NonNull View driverCallButton, @NonNull View driverMessageButton, @NonNull View messageButton, @NonNull View newMessageIcon, @NonNull TextView driverReviewButton, @NonNull TextView driverAcceptanceButton, @NonNull View driverInfoGuideIcon, @NonNull TextView driverInfoGuideText, @NonNull View rideIdCopyButton, @NonNull TextView tripTitleText, @NonNull ComposeView tripRouteView, @NonNull LinearLayout tripInfoLayout, @NonNull TextView brariVelText, @NonNull ImageView brariVelArrowIcon, @NonNull View tripReasonLayout, @NonNull TextView tripReasonText, @NonNull View tripReasonEditButton, @NonNull TextView hintText, @NonNull TextView fareText, @NonNull TextView originalFareText, @NonNull View receiptButton, @NonNull View fareNoticeLayout, @NonNull ImageView fareNoticeIcon, @NonNull TextView fareNoticeText, @NonNull ImageView fareNoticeArrowIcon, @NonNull View rideIssueTicketDivider, @NonNull PageTicketItemBinding ticketItem, @NonNull View cancelButton, @NonNull View reportButton, @NonNull View exportButton, @NonNull View bookNowButton, @NonNull View rebookButon) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolBarLayout = toolBarLayout;
    this.bottomDivider = bottomDivider;
    this.scrollView = scrollView;
    this.fragmentContainer = fragmentContainer;
    this.composeBanner = composeBanner;
    this.rideTypeLabel = rideTypeLabel;
    this.reservationTime = reservationTime;
    this.statusLayout = statusLayout;
    this.driverInfoView = driverInfoView;
    this.driverInfoDivider = driverInfoDivider;
    this.driverNameText = driverNameText;
    this.driverCarText = driverCarText;
    this.driverProfileImage = driverProfileImage;
    this.driverDetailText = driverDetailText;
    this.driverCallButton = driverCallButton;
    this.driverMessageButton = driverMessageButton;
    this.messageButton = messageButton;
    this.newMessageIcon = newMessageIcon;
    this.driverReviewButton = driverReviewButton;
    this.driverAcceptanceButton = driverAcceptanceButton;
    this.driverInfoGuideIcon = driverInfoGuideIcon;
    this.driverInfoGuideText = driverInfoGuideText;
    this.rideIdCopyButton = rideIdCopyButton;
    this.tripTitleText = tripTitleText;
    this.tripRouteView = tripRouteView;
    this.tripInfoLayout = tripInfoLayout;
    this.brariVelText = brariVelText;
    this.brariVelArrowIcon = brariVelArrowIcon;
    this.tripReasonLayout = tripReasonLayout;
    this.tripReasonText = tripReasonText;
    this.tripReasonEditButton = tripReasonEditButton;
    this.hintText = hintText;
    this.fareText = fareText;
    this.originalFareText = originalFareText;
    this.receiptButton = receiptButton;
    this.fareNoticeLayout = fareNoticeLayout;
    this.fareNoticeIcon = fareNoticeIcon;
    this.fareNoticeText = fareNoticeText;
    this.fareNoticeArrowIcon = fareNoticeArrowIcon;
    this.rideIssueTicketDivider = rideIssueTicketDivider;
    this.ticketItem = ticketItem;
    this.cancelButton = cancelButton;
    this.reportButton = reportButton;
    this.exportButton = exportButton;
    this.bookNowButton = bookNowButton;
    this.rebookButon = rebookButon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params. addView below does the
    // attaching, and it needs a non-null parent when attachToParent is true, or it throws.
    View root = inflater.inflate(R.layout.page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can read the id of the
    // lookup that broke out.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing,
      // because only the first miss is reached.
      id = R.id.page_app_bar;
      // findChildViewById searches below rootView. A view under this id with another class fails
      // the assignment with ClassCastException rather than the null check.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.page_tool_bar_layout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      id = R.id.page_bottom_divider;
      ComposeView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      id = R.id.page_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.page_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.page_compose_banner;
      ComposeView composeBanner = ViewBindings.findChildViewById(rootView, id);
      if (composeBanner == null) {
        break missingId;
      }
      id = R.id.page_ride_type_label;
      TextView rideTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rideTypeLabel == null) {
        break missingId;
      }
      id = R.id.page_reservation_time;
      TextView reservationTime = ViewBindings.findChildViewById(rootView, id);
      if (reservationTime == null) {
        break missingId;
      }
      // Example: if page_status_layout is absent, the eight lookups above succeed and id is set to
      // R.id.page_status_layout. The call then returns null and the break skips every later
      // lookup. The message ends with a name of the form package:id/page_status_layout.
      id = R.id.page_status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // Each driver view is required, so a layout variant without any one of these ids cannot be
      // bound by this class.
      id = R.id.page_driver_info_view;
      View driverInfoView = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoView == null) {
        break missingId;
      }
      id = R.id.page_driver_info_divider;
      View driverInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoDivider == null) {
        break missingId;
      }
      id = R.id.page_driver_name_text;
      TextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }
      id = R.id.page_driver_car_text;
      TextView driverCarText = ViewBindings.findChildViewById(rootView, id);
      if (driverCarText == null) {
        break missingId;
      }
      id = R.id.page_driver_profile_image;
      ImageView driverProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (driverProfileImage == null) {
        break missingId;
      }
      id = R.id.page_driver_detail_text;
      TextView driverDetailText = ViewBindings.findChildViewById(rootView, id);
      if (driverDetailText == null) {
        break missingId;
      }
      id = R.id.page_driver_call_button;
      View driverCallButton = ViewBindings.findChildViewById(rootView, id);
      if (driverCallButton == null) {
        break missingId;
      }
      id = R.id.page_driver_message_button;
      View driverMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (driverMessageButton == null) {
        break missingId;
      }
      id = R.id.page_message_button;
      View messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }
      // Views that are usually hidden must still exist in the hierarchy. The lookup depends only
      // on presence, not on visibility.
      id = R.id.page_new_message_icon;
      View newMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (newMessageIcon == null) {
        break missingId;
      }
      id = R.id.page_driver_review_button;
      TextView driverReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (driverReviewButton == null) {
        break missingId;
      }
      id = R.id.page_driver_acceptance_button;
      TextView driverAcceptanceButton = ViewBindings.findChildViewById(rootView, id);
      if (driverAcceptanceButton == null) {
        break missingId;
      }
      id = R.id.page_driver_info_guide_icon;
      View driverInfoGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoGuideIcon == null) {
        break missingId;
      }
      id = R.id.page_driver_info_guide_text;
      TextView driverInfoGuideText = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoGuideText == null) {
        break missingId;
      }
      id = R.id.page_ride_id_copy_button;
      View rideIdCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (rideIdCopyButton == null) {
        break missingId;
      }
      id = R.id.page_trip_title_text;
      TextView tripTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tripTitleText == null) {
        break missingId;
      }
      id = R.id.page_trip_route_view;
      ComposeView tripRouteView = ViewBindings.findChildViewById(rootView, id);
      if (tripRouteView == null) {
        break missingId;
      }
      id = R.id.page_trip_info_layout;
      LinearLayout tripInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripInfoLayout == null) {
        break missingId;
      }
      id = R.id.page_brari_vel_text;
      TextView brariVelText = ViewBindings.findChildViewById(rootView, id);
      if (brariVelText == null) {
        break missingId;
      }
      id = R.id.page_brari_vel_arrow_icon;
      ImageView brariVelArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (brariVelArrowIcon == null) {
        break missingId;
      }
      id = R.id.page_trip_reason_layout;
      View tripReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripReasonLayout == null) {
        break missingId;
      }
      id = R.id.page_trip_reason_text;
      TextView tripReasonText = ViewBindings.findChildViewById(rootView, id);
      if (tripReasonText == null) {
        break missingId;
      }
      id = R.id.page_trip_reason_edit_button;
      View tripReasonEditButton = ViewBindings.findChildViewById(rootView, id);
      if (tripReasonEditButton == null) {
        break missingId;
      }
      id = R.id.page_hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }
      id = R.id.page_fare_text;
      TextView fareText = ViewBindings.findChildViewById(rootView, id);
      if (fareText == null) {
        break missingId;
      }
      id = R.id.page_original_fare_text;
      TextView originalFareText = ViewBindings.findChildViewById(rootView, id);
      if (originalFareText == null) {
        break missingId;
      }
      id = R.id.page_receipt_button;
      View receiptButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptButton == null) {
        break missingId;
      }
      id = R.id.page_fare_notice_layout;
      View fareNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fareNoticeLayout == null) {
        break missingId;
      }
      id = R.id.page_fare_notice_icon;
      ImageView fareNoticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fareNoticeIcon == null) {
        break missingId;
      }
      id = R.id.page_fare_notice_text;
      TextView fareNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (fareNoticeText == null) {
        break missingId;
      }
      id = R.id.page_fare_notice_arrow_icon;
      ImageView fareNoticeArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (fareNoticeArrowIcon == null) {
        break missingId;
      }
      id = R.id.page_ride_issue_ticket_divider;
      View rideIssueTicketDivider = ViewBindings.findChildViewById(rootView, id);
      if (rideIssueTicketDivider == null) {
        break missingId;
      }
      // The included card is first found as a plain View. Only its presence is checked here; its
      // inner views are checked by PageTicketItemBinding.bind.
      id = R.id.page_ticket_item;
      View ticketItemView = ViewBindings.findChildViewById(rootView, id);
      if (ticketItemView == null) {
        break missingId;
      }
      // If a view inside the card is missing, PageTicketItemBinding.bind throws with that inner
      // id, before the cancel, report, export, book now and rebook lookups run. The card's root
      // must also be a LinearLayout, or the cast there fails.
      PageTicketItemBinding ticketItem = PageTicketItemBinding.bind(ticketItemView);
      // Lookups resume from the outer root after the nested bind, and ids inside the card are not
      // searched again.
      id = R.id.page_cancel_button;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.page_report_button;
      View reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }
      id = R.id.page_export_button;
      View exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }
      id = R.id.page_book_now_button;
      View bookNowButton = ViewBindings.findChildViewById(rootView, id);
      if (bookNowButton == null) {
        break missingId;
      }
      // Last lookup, so a miss here is reported only when every earlier view, the card's inner
      // ones included, was found.
      id = R.id.page_rebook_button;
      View rebookButon = ViewBindings.findChildViewById(rootView, id);
      if (rebookButon == null) {
        break missingId;
      }
      // Arguments must follow the constructor's order exactly. The CoordinatorLayout cast happens
      // only here, once every lookup has succeeded.
      return new PageLayoutBinding((CoordinatorLayout) rootView, appBar, toolBarLayout, bottomDivider, scrollView, fragmentContainer, composeBanner, rideTypeLabel, reservationTime, statusLayout, driverInfoView, driverInfoDivider, driverNameText, driverCarText, driverProfileImage, driverDetailText, driverCallButton, driverMessageButton, messageButton, newMessageIcon, driverReviewButton, driverAcceptanceButton, driverInfoGuideIcon, driverInfoGuideText, rideIdCopyButton, tripTitleText, tripRouteView, tripInfoLayout, brariVelText, brariVelArrowIcon, tripReasonLayout, tripReasonText, tripReasonEditButton, hintText, fareText, originalFareText, receiptButton, fareNoticeLayout, fareNoticeIcon, fareNoticeText, fareNoticeArrowIcon, rideIssueTicketDivider, ticketItem, cancelButton, reportButton, exportButton, bookNowButton, rebookButon);
    }
    // Reached only by a break. getResourceName turns the failing int id into its resource name for
    // the message. The same exception type is used for every missing view, so one catch covers
    // them all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
