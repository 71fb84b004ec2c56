/*
 * Gives typed access to a LinearLayout-rooted layout with a title text, a RecyclerView named
 * tagList and a submit button. Both inflate overloads end in bind, which looks up comment_title,
 * tag_list and submit_button in that order. It stops at the first one missing with a
 * NullPointerException that names it; otherwise it constructs the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Typed handles to the views of R.layout.review_issue that its callers look up.
 */
public final class ReviewIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final Button submitButton;

  private ReviewIssueBinding(@NonNull LinearLayout rootView, @NonNull TextView commentTitle, @NonNull RecyclerView tagList, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.commentTitle = commentTitle;
    this.tagList = tagList;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; addView below attaches when asked and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.review_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewIssueBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }
      id = R.id.tag_list;
      // A child with this id that is not a RecyclerView causes a ClassCastException at this
      // assignment.
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new ReviewIssueBinding((LinearLayout) rootView, commentTitle, tagList, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
