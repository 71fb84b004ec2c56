/*
 * Binds the six views of an issue_ticket_item row under a LinearLayout root: four text views and
 * two ConstraintLayout containers. inflate builds the row, optionally attaches it, and calls bind.
 * bind looks up each id in turn and either returns the full binding or throws naming the first
 * absent view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.issue_ticket_item.
 */
public final class IssueTicketItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTicketId;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvIssueType;

  @NonNull
  public final TextView tvCreatedAt;

  /**
   * clViewTrip and clViewReport are ConstraintLayout containers; their inner children are not
   * bound here.
   */
  @NonNull
  public final ConstraintLayout clViewTrip;

  @NonNull
  public final ConstraintLayout clViewReport;

  /**
   * Private; bind is the only caller, so every field is non-null once an instance exists.
   */
  private IssueTicketItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTicketId, @NonNull TextView tvStatus, @NonNull TextView tvIssueType, @NonNull TextView tvCreatedAt, @NonNull ConstraintLayout clViewTrip, @NonNull ConstraintLayout clViewReport) {
    this.rootView = rootView;
    this.tvTicketId = tvTicketId;
    this.tvStatus = tvStatus;
    this.tvIssueType = tvIssueType;
    this.tvCreatedAt = tvCreatedAt;
    this.clViewTrip = clViewTrip;
    this.clViewReport = clViewReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueTicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueTicketItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so attaching is done explicitly below; passing true for
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.issue_ticket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueTicketItemBinding bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    missingId: {
      id = R.id.tvTicketId;
      TextView tvTicketId = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketId == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvIssueType;
      TextView tvIssueType = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueType == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.clViewTrip;
      // The unchecked generic lookup means a view with this id that is not a ConstraintLayout
      // throws ClassCastException at this assignment.
      ConstraintLayout clViewTrip = ViewBindings.findChildViewById(rootView, id);
      if (clViewTrip == null) {
        break missingId;
      }

      id = R.id.clViewReport;
      ConstraintLayout clViewReport = ViewBindings.findChildViewById(rootView, id);
      if (clViewReport == null) {
        break missingId;
      }

      // Argument order matters because four parameters share the TextView type and would swap
      // silently if reordered.
      return new IssueTicketItemBinding((LinearLayout) rootView, tvTicketId, tvStatus, tvIssueType, tvCreatedAt, clViewTrip, clViewReport);
    }
    // Reached after the first failed lookup; getResourceName turns its id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
