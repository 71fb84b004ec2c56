package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

/**
 * Typed view references for R.layout.search_bar; all fields are non-null once bind returns.
 */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ivClearText;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final ImageView searchTitleImage;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final TextView toolbarClick;

  private SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ivClearText, @NonNull EditText searchText,
      @NonNull TextView searchTitle, @NonNull ImageView searchTitleImage,
      @NonNull ConstraintLayout toolbarLayout, @NonNull ConstraintLayout searchLayout,
      @NonNull TextView toolbarClick) {
    this.rootView = rootView;
    this.ivClearText = ivClearText;
    this.searchText = searchText;
    this.searchTitle = searchTitle;
    this.searchTitleImage = searchTitleImage;
    this.toolbarLayout = toolbarLayout;
    this.searchLayout = searchLayout;
    this.toolbarClick = toolbarClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned and gets the parent's layout
    // params.
    View root = inflater.inflate(R.layout.search_bar, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClearText;
      ImageButton ivClearText = ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // searchTitleImage is resolved from R.id.icon. That shared id name must stay on the image
      // view in this layout.
      id = R.id.icon;
      ImageView searchTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleImage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // searchLayout is resolved from R.id.contentView and must be a ConstraintLayout in the
      // layout XML.
      id = R.id.contentView;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbarClick;
      TextView toolbarClick = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClick == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new SearchBarBinding((ConstraintLayout) rootView, ivClearText, searchText,
          searchTitle, searchTitleImage, toolbarLayout, searchLayout, toolbarClick);
    }
    // Reached only via a break; id names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
