/*
 * Wraps item_issue_report_type, a LinearLayout row with one required RadioButton. inflate builds
 * the row and calls bind. bind looks the button up and either returns the binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Binds one reason row of the sign-up issue report list (layout item_issue_report_type): its radio
 * button.
 */
public final class ItemIssueReportTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  private ItemIssueReportTypeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIssueReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The addView below attaches the row when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_issue_report_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueReportTypeBinding bind(@NonNull View rootView) {
    // With a single required view, a direct check stands in for the labeled-break pattern; the
    // message format is the same.
    int id = R.id.radioButton;
    RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
    if (radioButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemIssueReportTypeBinding((LinearLayout) rootView, radioButton);
  }
}
