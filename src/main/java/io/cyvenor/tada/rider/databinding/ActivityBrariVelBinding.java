package io.cyvenor.tada.rider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds R.layout.activity_brari_vel, the trip purpose form: the reason field with its error and length texts, and the corporate code field with its error text.
 */
public final class ActivityBrariVelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tripReasonViewGroup;

  @NonNull
  public final EditText reasonEdit;

  @NonNull
  public final TextView reasonErrorText;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final LinearLayout corpCodeViewGroup;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView codeErrorText;

  private ActivityBrariVelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout tripReasonViewGroup, @NonNull EditText reasonEdit, @NonNull TextView reasonErrorText, @NonNull TextView limitText, @NonNull LinearLayout corpCodeViewGroup, @NonNull EditText codeEdit, @NonNull TextView codeErrorText) {
    this.rootView = rootView;
    this.tripReasonViewGroup = tripReasonViewGroup;
    this.reasonEdit = reasonEdit;
    this.reasonErrorText = reasonErrorText;
    this.limitText = limitText;
    this.corpCodeViewGroup = corpCodeViewGroup;
    this.codeEdit = codeEdit;
    this.codeErrorText = codeErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrariVelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrariVelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_brari_vel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrariVelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brari_vel_reason_group;
      LinearLayout tripReasonViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tripReasonViewGroup == null) {
        break missingId;
      }
      id = R.id.brari_vel_reason_edit;
      EditText reasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit == null) {
        break missingId;
      }
      id = R.id.brari_vel_reason_error;
      TextView reasonErrorText = ViewBindings.findChildViewById(rootView, id);
      if (reasonErrorText == null) {
        break missingId;
      }
      id = R.id.brari_vel_limit_text;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }
      id = R.id.brari_vel_code_group;
      LinearLayout corpCodeViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (corpCodeViewGroup == null) {
        break missingId;
      }
      id = R.id.brari_vel_code_edit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }
      id = R.id.brari_vel_code_error;
      TextView codeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorText == null) {
        break missingId;
      }
      return new ActivityBrariVelBinding((ConstraintLayout) rootView, tripReasonViewGroup, reasonEdit, reasonErrorText, limitText, corpCodeViewGroup, codeEdit, codeErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
