/*
 * Collects the nine required child views of the delivery filter layout into final fields, so
 * callers reach each control without repeated lookups. The inflate overloads build the tree from
 * R.layout.fragment_delivery_main_filter and pass its root to bind, which also works alone on a
 * view inflated elsewhere. bind looks the ids up in a fixed order, and the first one not found
 * stops construction with a NullPointerException naming it, so no partly filled binding is
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import io.cyvenor.tada.rider.view.custom.ConstraintRadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.fragment_delivery_main_filter, the delivery list filter dialog: date and status choices, the custom date range, reset, close and apply.
 */
public final class FragmentDeliveryMainFilterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given root to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View outsideLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final ConstraintRadioGroup dateRadioGroup;

  /**
   * A ConstraintLayout Group: a visibility set on it applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group groupCustomDate;

  @NonNull
  public final TextView dateFromText;

  @NonNull
  public final TextView dateToText;

  @NonNull
  public final ConstraintRadioGroup statusRadioGroup;

  @NonNull
  public final Button applyButton;

  /**
   * Private, so instances come only from bind after all lookups succeed; no field is ever null.
   */
  private FragmentDeliveryMainFilterBinding(@NonNull ConstraintLayout rootView, @NonNull View outsideLayout, @NonNull ImageView closeButton, @NonNull TextView resetText, @NonNull ConstraintRadioGroup dateRadioGroup, @NonNull Group groupCustomDate, @NonNull TextView dateFromText, @NonNull TextView dateToText, @NonNull ConstraintRadioGroup statusRadioGroup, @NonNull Button applyButton) {
    this.rootView = rootView;
    this.outsideLayout = outsideLayout;
    this.closeButton = closeButton;
    this.resetText = resetText;
    this.dateRadioGroup = dateRadioGroup;
    this.groupCustomDate = groupCustomDate;
    this.dateFromText = dateFromText;
    this.dateToText = dateToText;
    this.statusRadioGroup = statusRadioGroup;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes yield no LayoutParams until the caller
   * adds the view somewhere.
   */
  @NonNull
  public static FragmentDeliveryMainFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryMainFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent with false lets the parent build matching LayoutParams without adding the
    // view; the addView below attaches only on request.
    View root = inflater.inflate(R.layout.fragment_delivery_main_filter, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, so a parent is
      // required whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryMainFilterBinding bind(@NonNull View rootView) {
    // After a break this still holds the id whose lookup failed, which the message below reports.
    int id;
    missingId: {
      id = R.id.fragment_delivery_main_filter_outside_layout;
      View outsideLayout = ViewBindings.findChildViewById(rootView, id);
      if (outsideLayout == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_main_filter_close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_main_filter_reset_text;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_main_filter_date_radio_group;
      ConstraintRadioGroup dateRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (dateRadioGroup == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_main_filter_group_custom_date;
      Group groupCustomDate = ViewBindings.findChildViewById(rootView, id);
      if (groupCustomDate == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_main_filter_date_from_text;
      TextView dateFromText = ViewBindings.findChildViewById(rootView, id);
      if (dateFromText == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_main_filter_date_to_text;
      TextView dateToText = ViewBindings.findChildViewById(rootView, id);
      if (dateToText == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_main_filter_status_radio_group;
      ConstraintRadioGroup statusRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusRadioGroup == null) {
        break missingId;
      }
      id = R.id.fragment_delivery_main_filter_apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }
      return new FragmentDeliveryMainFilterBinding((ConstraintLayout) rootView, outsideLayout, closeButton, resetText, dateRadioGroup, groupCustomDate, dateFromText, dateToText, statusRadioGroup, applyButton);
    }
    // getResourceName gives the package-qualified form, e.g.
    // io.cyvenor.tada.rider:id/fragment_delivery_main_filter_apply_button when only the apply
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
