/*
 * Binds the inbox detail dialog's ten required child views, from header icon to footer buttons,
 * into final fields. Both inflate overloads go through bind, which uses nested null checks instead
 * of a labelled block. Each successful lookup moves id on to the next; the first one that fails
 * drops out of the nesting to the throw, with id still naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import io.cyvenor.tada.rider.view.custom.FullListView;

/**
 * Binds R.layout.inbox_detail_dialog, the inbox detail dialog: the status header, the address
 * list and the action footer.
 */
public final class InboxDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView priority;

  /**
   * FullListView is a custom type from the app's view package; bind only requires that the view
   * with this id is one.
   */
  @NonNull
  public final FullListView listView;

  /**
   * The footer container; the label, description, skip and done views are looked up by their own
   * ids, not through this field.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView skipView;

  @NonNull
  public final TextView doneView;

  /**
   * Private; bind calls it only from the innermost branch, where all ten views are non-null.
   */
  private InboxDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView priority,
      @NonNull FullListView listView, @NonNull LinearLayout footerLayout,
      @NonNull TextView labelThree, @NonNull TextView descriptionText, @NonNull TextView skipView,
      @NonNull TextView doneView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.priority = priority;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.labelThree = labelThree;
    this.descriptionText = descriptionText;
    this.skipView = skipView;
    this.doneView = doneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; addView below attaches when requested and throws
    // NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.inbox_detail_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxDetailBinding bind(@NonNull View rootView) {
    // id starts at the first lookup and advances before each next one, so after a failure it names
    // the view not found.
    int id = R.id.icon_image;
    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
    if (iconImage != null) {
      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne != null) {
        id = R.id.label_two;
        TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
        if (labelTwo != null) {
          id = R.id.priority;
          TextView priority = ViewBindings.findChildViewById(rootView, id);
          if (priority != null) {
            id = R.id.list_view;
            FullListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
              id = R.id.footer_layout;
              LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
              if (footerLayout != null) {
                id = R.id.label_three;
                TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                if (labelThree != null) {
                  id = R.id.description_text;
                  TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                  if (descriptionText != null) {
                    id = R.id.skip_view;
                    TextView skipView = ViewBindings.findChildViewById(rootView, id);
                    if (skipView != null) {
                      id = R.id.done_view;
                      TextView doneView = ViewBindings.findChildViewById(rootView, id);
                      if (doneView != null) {
                        // Reached only when all ten lookups succeed; a root that is not a
                        // ConstraintLayout fails the cast.
                        return new InboxDetailBinding((ConstraintLayout) rootView, iconImage,
                            labelOne, labelTwo, priority, listView, footerLayout, labelThree,
                            descriptionText, skipView, doneView);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Every failed check falls through to here; if label_two is absent, id is still R.id.label_two
    // and the message shows io.cyvenor.tada.rider:id/label_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
