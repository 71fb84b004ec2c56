/*
 * Builds a holder for the schedule-time screen in which the constructor itself looks up the
 * toolbar home button, the day list, three pickers, the amount text and three clickable texts.
 * Both inflate and bind end in that constructor, and each field is filled through find, which
 * throws at the first missing ID in field order. The home button sits inside the nested
 * IncludeToolbar holder instead of being a direct field.
 */
package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import io.cyvenor.tada.rider.R;

/**
 * Typed handles to the views of R.layout.activity_set_time that SetTimeActivity looks up. bind
 * throws when one of them is missing.
 */
public final class ActivitySetTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbar includeToolbar;

  @NonNull
  public final RecyclerView dayRecycler;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final NumberPicker periodPicker;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView bookingFeeDetailButton;

  @NonNull
  public final TextView callNowButton;

  @NonNull
  public final TextView scheduleButton;

  /** The screen's toolbar, whose home button goes back. */
  public static final class IncludeToolbar {
    @NonNull
    public final ImageButton toolbarHome;

    IncludeToolbar(@NonNull ImageButton toolbarHome) {
      this.toolbarHome = toolbarHome;
    }
  }

  private ActivitySetTimeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.includeToolbar = new IncludeToolbar(find(rootView, R.id.set_time_toolbar_home));
    this.dayRecycler = find(rootView, R.id.set_time_days);
    this.hourPicker = find(rootView, R.id.set_time_hour);
    this.minutePicker = find(rootView, R.id.set_time_minute);
    this.periodPicker = find(rootView, R.id.set_time_period);
    this.amountText = find(rootView, R.id.set_time_amount);
    this.bookingFeeDetailButton = find(rootView, R.id.set_time_fee_detail);
    this.callNowButton = find(rootView, R.id.set_time_call_now);
    this.scheduleButton = find(rootView, R.id.set_time_schedule);
  }

  /**
   * View.findViewById also checks rootView itself, so an ID set on the root would match here. The
   * generic return is an unchecked cast: a view of the wrong class surfaces as a
   * ClassCastException at the typed field assignment in the constructor, not as the missing-view
   * error.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container, and there is no
    // overload that attaches.
    return bind(inflater.inflate(R.layout.activity_set_time, null, false));
  }

  @NonNull
  public static ActivitySetTimeBinding bind(@NonNull View rootView) {
    return new ActivitySetTimeBinding((LinearLayout) rootView);
  }
}
