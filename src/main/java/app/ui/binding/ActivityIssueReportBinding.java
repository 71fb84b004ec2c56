/*
 * Binds the issue report layout: an included placeholder image, the list of issues, a reason field
 * with its character count, a phone number field and a confirm button. bind looks the views up in
 * that order and stops at the first missing one with a NullPointerException naming its id. Only
 * when all six are present does it build the binding around the root cast to LinearLayout. The
 * included view is wrapped in its own PlaceholderImageBinding rather than kept as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText;

/**
 * Views of R.layout.activity_issue_report.
 */
public final class ActivityIssueReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included placeholder layout, made by PlaceholderImageBinding.bind from the
   * include's root view; its children are reached through this nested binding.
   */
  @NonNull
  public final PlaceholderImageBinding tadaView;

  @NonNull
  public final RecyclerView rvIssues;

  @NonNull
  public final EditText reasonEdit;

  @NonNull
  public final TextView characterCountText;

  @NonNull
  public final MvlPhoneEditText mvlPhoneEditText;

  @NonNull
  public final Button confirmButton;

  private ActivityIssueReportBinding(@NonNull LinearLayout rootView, @NonNull PlaceholderImageBinding tadaView, @NonNull RecyclerView rvIssues, @NonNull EditText reasonEdit, @NonNull TextView characterCountText, @NonNull MvlPhoneEditText mvlPhoneEditText, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.tadaView = tadaView;
    this.rvIssues = rvIssues;
    this.reasonEdit = reasonEdit;
    this.characterCountText = characterCountText;
    this.mvlPhoneEditText = mvlPhoneEditText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIssueReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIssueReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets the parent's layout params yet
    // is itself returned; attaching is done below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_issue_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIssueReportBinding bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    missingId: {
      id = R.id.tadaView;
      // Found as a plain View because it is the include's root; the nested binding is made from it
      // only after the null check, so a missing include is reported under this id.
      View tadaViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (tadaViewRoot == null) {
        break missingId;
      }
      PlaceholderImageBinding tadaView = PlaceholderImageBinding.bind(tadaViewRoot);

      id = R.id.rvIssues;
      RecyclerView rvIssues = ViewBindings.findChildViewById(rootView, id);
      if (rvIssues == null) {
        break missingId;
      }

      id = R.id.reasonEdit;
      EditText reasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit == null) {
        break missingId;
      }

      id = R.id.characterCountText;
      TextView characterCountText = ViewBindings.findChildViewById(rootView, id);
      if (characterCountText == null) {
        break missingId;
      }

      id = R.id.mvlPhoneEditText;
      // The lookup's generic type is taken from the variable, so the view with this id must be an
      // MvlPhoneEditText, or the assignment fails with a ClassCastException.
      MvlPhoneEditText mvlPhoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (mvlPhoneEditText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new ActivityIssueReportBinding((LinearLayout) rootView, tadaView, rvIssues, reasonEdit, characterCountText, mvlPhoneEditText, confirmButton);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
