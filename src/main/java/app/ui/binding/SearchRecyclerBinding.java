/*
 * Binds an already-inflated ConstraintLayout tree holding an EditText, two image buttons, two
 * images, a divider, a RecyclerView and a nested ConstraintLayout. bind is the sole factory: the
 * caller supplies the root, bind resolves the eight children by ID in order, and the private
 * constructor stores them. A missing child ends the lookups with an exception naming that child's
 * resource, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton imageButton2;

  /**
   * Typed only as View, so callers need a cast to use any subtype methods.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by ID, so it is a different view from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView2;

  private SearchRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull EditText editText, @NonNull ImageButton imageButton,
      @NonNull ImageButton imageButton2, @NonNull View divider, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.editText = editText;
    this.imageButton = imageButton;
    this.imageButton2 = imageButton2;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecyclerBinding bind(@NonNull View view) {
    // Holds the ID being looked up, so a null result can be reported by name after the break.
    int id;
    // A missing required view breaks out to the exception below.
    missingId: {
      // Lookups follow this order, and only the first failure is named. For example, if both the
      // EditText and the RecyclerView are absent, the message names the EditText ID, because it is
      // checked second.
      id = 2131296440;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296441;
      EditText editText = ViewBindings.findChildViewById(view, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131296779;
      ImageButton imageButton = ViewBindings.findChildViewById(view, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296788;
      ImageButton imageButton2 = ViewBindings.findChildViewById(view, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = 2131297645;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131297646;
      RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297667;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297671;
      ImageView imageView2 = ViewBindings.findChildViewById(view, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The supplied root must be a ConstraintLayout. Otherwise this cast throws
      // ClassCastException after every lookup has passed.
      return new SearchRecyclerBinding((ConstraintLayout) view, imageView, editText, imageButton,
          imageButton2, divider, recyclerView, contentLayout, imageView2);
    }
    // Maps the numeric ID to its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the ID has no such entry.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
