/*
 * Holds the views of the issue ticket detail layout so a screen can reach them as typed fields.
 * Both inflate overloads end in bind, which looks up each required child by id in a fixed order.
 * If every child is found, bind builds the holder; otherwise it throws, naming the first id it
 * could not find. The holder keeps no other state, and getRoot hands back the layout's FrameLayout
 * root for the caller to place on screen.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.cyvenor.tada.rider.R;

/**
 * Views of R.layout.issue_ticket_detail, the issue ticket detail screen.
 */
public final class BaseDao implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvIssueType;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvReply;

  /**
   * A ConstraintLayout Group, so setting its visibility shows or hides every view it references
   * together.
   */
  @NonNull
  public final Group groupReply;

  @NonNull
  public final Button btDelete;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded; that is
   * why every field can be marked NonNull.
   */
  private BaseDao(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull TextView tvStatus, @NonNull TextView tvCreatedAt, @NonNull TextView tvIssueType, @NonNull TextView tvDescription, @NonNull TextView tvReply, @NonNull Group groupReply, @NonNull Button btDelete) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvStatus = tvStatus;
    this.tvCreatedAt = tvCreatedAt;
    this.tvIssueType = tvIssueType;
    this.tvDescription = tvDescription;
    this.tvReply = tvReply;
    this.groupReply = groupReply;
    this.btDelete = btDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view tree itself.
   */
  @NonNull
  public static BaseDao inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDao inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so that inflate returns the layout's own root rather than the
    // parent. When attachToParent is true, the root is added by addView, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.issue_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDao bind(@NonNull View rootView) {
    // The id looked up last names the missing view in the error.
    int id;
    // Any failed lookup breaks out of this block with id still holding that view's id. The block
    // is left normally only through the return, once all eight views are found.
    missingId: {
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvIssueType;
      TextView tvIssueType = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueType == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.groupReply;
      Group groupReply = ViewBindings.findChildViewById(rootView, id);
      if (groupReply == null) {
        break missingId;
      }

      id = R.id.btDelete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; a root of another type fails here
      // with a ClassCastException.
      return new BaseDao((FrameLayout) rootView, clRoot, tvStatus, tvCreatedAt, tvIssueType, tvDescription, tvReply, groupReply, btDelete);
    }
    // The full resource name of the id that failed, such as package:id/tvReply, so the error
    // points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
