/*
 * Binds the six views of the deletion_finish layout under a LinearLayout root: two text views, a
 * ConstraintLayout Group, another text view and two buttons. Both inflate paths create the layout
 * and end in bind. bind looks up every view by id in a fixed order and either returns a binding
 * holding all of them or throws for the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.deletion_finish.
 */
public final class DeletionFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn widget, yet it is looked up like the
   * others, and a layout without it fails bind.
   */
  @NonNull
  public final Group csInfoGroup;

  @NonNull
  public final TextView riderCsEmail;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final Button completeButton;

  private DeletionFinishBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView message, @NonNull Group csInfoGroup, @NonNull TextView riderCsEmail, @NonNull Button copyButton, @NonNull Button completeButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.csInfoGroup = csInfoGroup;
    this.riderCsEmail = riderCsEmail;
    this.copyButton = copyButton;
    this.completeButton = completeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletionFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and its layout params are not resolved
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeletionFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument stays false, so the inflater uses parent only for layout params;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.deletion_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeletionFinishBinding bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.csInfoGroup;
      // findChildViewById is generic and infers Group from this assignment, so a view with this id
      // of another type throws ClassCastException here.
      Group csInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (csInfoGroup == null) {
        break missingId;
      }

      id = R.id.riderCsEmail;
      TextView riderCsEmail = ViewBindings.findChildViewById(rootView, id);
      if (riderCsEmail == null) {
        break missingId;
      }

      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.completeButton;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so binding a view with a different root
      // type throws ClassCastException.
      return new DeletionFinishBinding((LinearLayout) rootView, title, message, csInfoGroup, riderCsEmail, copyButton, completeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
