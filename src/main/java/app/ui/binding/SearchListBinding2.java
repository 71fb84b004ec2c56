/*
 * Binds the address_select layout. inflate builds the tree and passes its root to bind, which
 * finds ten descendant views and one included view by id, in a fixed order. The included view with
 * id inc_search_summary is bound by ToolbarBinding.bind and stored as a nested binding. The first
 * id not found stops the search and throws a NullPointerException naming it, so a returned binding
 * has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;

public final class SearchListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  /**
   * contentLayout is the descendant with id layout_summary, looked up like the others rather than
   * taken from the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatButton clearButton;

  /**
   * closeButton is the ImageButton with id button_clear_search.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * filterButton is the view with id layout_filter, and sortButton below is layout_sort.
   */
  @NonNull
  public final AppCompatButton filterButton;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TextView resultCountText;

  @NonNull
  public final AppCompatButton sortButton;

  @NonNull
  public final EditText searchField;

  /**
   * Nested binding built from the included inc_search_summary view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding summaryInclude;

  /**
   * Parameters follow lookup order, not field order. Four AppCompatButton arguments sit side by
   * side, so a swap among them would still compile and mix up the buttons.
   */
  private SearchListBinding2(@NonNull ConstraintLayout rootView, @NonNull EditText searchField,
      @NonNull TextView resultCountText, @NonNull AppCompatButton filterButton,
      @NonNull AppCompatButton sortButton, @NonNull AppCompatButton applyButton,
      @NonNull AppCompatButton clearButton, @NonNull ImageButton closeButton,
      @NonNull ToolbarBinding summaryInclude, @NonNull ConstraintLayout emptyLayout,
      @NonNull RecyclerView resultsList, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.contentLayout = contentLayout;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.emptyLayout = emptyLayout;
    this.filterButton = filterButton;
    this.resultsList = resultsList;
    this.resultCountText = resultCountText;
    this.sortButton = sortButton;
    this.searchField = searchField;
    this.summaryInclude = summaryInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params and attached only on request; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.address_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit_search;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView resultCountText = ViewBindings.findChildViewById(rootView, id);
      if (resultCountText == null) {
        break missingId;
      }

      id = R.id.layout_filter;
      AppCompatButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.layout_sort;
      AppCompatButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.button_apply;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.button_clear;
      AppCompatButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.button_clear_search;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inc_search_summary;
      // The included view carries the inc_search_summary id, so it is found like any other
      // descendant before being bound.
      View summaryInclude = ViewBindings.findChildViewById(rootView, id);
      if (summaryInclude == null) {
        break missingId;
      }
      // Anything thrown inside ToolbarBinding.bind propagates from here, before layout_empty and
      // the later ids are checked.
      ToolbarBinding binding_summaryInclude = ToolbarBinding.bind(summaryInclude);

      id = R.id.layout_empty;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.list_results;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = R.id.layout_summary;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SearchListBinding2((ConstraintLayout) rootView, searchField, resultCountText,
          filterButton, sortButton, applyButton, clearButton, closeButton, binding_summaryInclude,
          emptyLayout, resultsList, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
