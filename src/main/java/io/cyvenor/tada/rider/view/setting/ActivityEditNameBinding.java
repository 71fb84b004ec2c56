/*
 * A holder for the edit-name layout's root LinearLayout and its two child views. Both inflate
 * forms inflate the layout and pass the root to bind, which looks up each required id in turn. A
 * view that is missing makes bind throw a NullPointerException naming that id's resource.
 */
package io.cyvenor.tada.rider.view.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;

/**
 * Views of R.layout.activity_edit_name.
 */
public final class ActivityEditNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MvlLabelEditText editName;

  @NonNull
  public final Button completeButton;

  /**
   * The constructor is private, so bind is the only way to build an instance.
   */
  private ActivityEditNameBinding(@NonNull LinearLayout rootView, @NonNull MvlLabelEditText editName, @NonNull Button completeButton) {
    this.rootView = rootView;
    this.editName = editName;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching it and added to the parent afterwards, so bind
    // always receives the layout's own root view.
    View root = inflater.inflate(R.layout.activity_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNameBinding bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    // A null lookup breaks out of this labelled block to the error below; only a full match
    // reaches the return.
    missingId: {
      id = R.id.editName;
      MvlLabelEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws.
      return new ActivityEditNameBinding((LinearLayout) rootView, editName, completeButton);
    }
    // getResourceName returns the full package:type/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
