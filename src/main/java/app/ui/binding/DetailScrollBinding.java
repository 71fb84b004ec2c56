/*
 * Binds the detail_scroll layout's root ConstraintLayout to its views: an image, several text
 * views, an inner ConstraintLayout, a Barrier, a ScrollView, a divider and a nested ToolbarBinding
 * for an included toolbar. Both inflate overloads inflate the layout and pass its root to bind.
 * bind checks each id in a fixed order, wraps the include in its own binding as soon as it is
 * found, and either builds the binding or throws with the first missing id.
 */
package app.ui.binding;

import io.cyvenor.tada.rider.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @noinspection ALL
 */
public final class DetailScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Barrier barrier;

  /**
   * Holds a nested binding rather than a view. Its views are reached through this object's own
   * fields.
   */
  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  private DetailScrollBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull Barrier barrier, @NonNull ToolbarBinding toolbarInclude,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView dateText,
      @NonNull TextView timeText, @NonNull TextView statusText, @NonNull ScrollView scrollView,
      @NonNull View divider, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.barrier = barrier;
    this.toolbarInclude = toolbarInclude;
    this.labelText = labelText;
    this.valueText = valueText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.scrollView = scrollView;
    this.divider = divider;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the layout's root. When attachToParent
    // is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.detail_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScrollBinding bind(@NonNull View rootView) {
    // id holds the view id looked up last, so a missing view can be reported by name.
    int id;
    // Lookups break out of this block on the first null, so only that view is reported and all
    // later lookups are skipped, including those after the include.
    missingId: {
      id = R.id.detailImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // titleText is read from detailLabel, not from an id named after the field.
      id = R.id.detailLabel;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detailContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.detailBarrier;
      // Barrier is a ConstraintLayout helper, but it is still found by id as a child view and is
      // required like the rest.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // The include is first found as a plain View, because its type is settled only by the nested
      // binding.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs immediately, so the nested binding exists before the later
      // lookups. Any exception it throws escapes this bind directly, without the missing-id
      // message below.
      ToolbarBinding binding_toolbarInclude = ToolbarBinding.bind(toolbarInclude);

      // labelText, valueText, dateText, timeText and statusText come from the detailDateTimeLabel,
      // detailDateTimeValue, detailDateLabel, detailTimeLabel and detailStatusLabel ids
      // respectively.
      id = R.id.detailDateTimeLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.detailDateTimeValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.detailDateLabel;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.detailTimeLabel;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.detailStatusLabel;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The ScrollView is required beneath rootView like the other views. Assigning it as a
      // ScrollView throws ClassCastException if this id is on another widget type.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusDivider;
      // divider is read from statusDivider and typed as a plain View, so any widget with that id
      // is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // footerText is read from detailButtonLabel.
      id = R.id.detailButtonLabel;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, which throws ClassCastException for any other
      // root type.
      return new DetailScrollBinding((ConstraintLayout) rootView, imageView, titleText,
          contentLayout, barrier, binding_toolbarInclude, labelText, valueText, dateText, timeText,
          statusText, scrollView, divider, footerText);
    }
    // The last id set before the break is turned into its "package:id/name" form and reported in a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
