/*
 * Binds the list_detail layout, whose twenty required children include two RecyclerViews, two
 * nested ConstraintLayout panels, ConstraintLayout helpers (a Guideline and two Groups) and a set
 * of date-range controls. inflate builds the tree detached and hands its root to bind. bind looks
 * up each child by id in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names it. Otherwise it passes all of them to the private constructor,
 * whose argument order, not the field order, is what bind has to follow.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.R;
import android.widget.ImageButton;

public final class ListDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

  /**
   * The six fields from btApply to groupCustomDate are declared first but taken last by the
   * constructor, after badgeText; bind passes them in that trailing position.
   */
  @NonNull
  public final Button btApply;

  /**
   * An ImageButton, not a Button. The lookup in bind assigns to this type, so a different view
   * type in the layout fails with ClassCastException.
   */
  @NonNull
  public final ImageButton btClose;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView tvDateFrom;

  @NonNull
  public final TextView tvDateTo;

  /**
   * A ConstraintLayout Group draws nothing itself and applies its visibility to the views it
   * references in the layout, so toggling it shows or hides those views together.
   */
  @NonNull
  public final Group groupCustomDate;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final RecyclerView listRecycler;

    /**
     * Bound from R.id.listTitleText. The other ids match their field names, either directly or in
     * snake_case form such as group_section and bt_apply.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    /**
     * A Guideline is a layout-only anchor that other views are constrained to; it has no content
     * of its own.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Group groupSection;

    @NonNull
    public final ConstraintLayout topPanel;

    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView detailRecycler;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView badgeText;

    /**
     * Twenty-one parameters, most of them sharing a few types (TextView, Button, RecyclerView,
     * Group). A swapped argument therefore compiles and only shows up as the wrong view on screen.
     */
    private ListDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
            @NonNull ImageView avatarImage, @NonNull RecyclerView listRecycler, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull Guideline guideline,
            @NonNull Group groupSection, @NonNull ConstraintLayout topPanel, @NonNull ConstraintLayout bottomPanel,
            @NonNull TextView emptyText, @NonNull RecyclerView detailRecycler, @NonNull TextView footerText,
            @NonNull TextView badgeText, @NonNull Button btApply, @NonNull ImageButton btClose, @NonNull TextView resetText, @NonNull TextView tvDateFrom, @NonNull TextView tvDateTo, @NonNull Group groupCustomDate) {
        this.rootView = rootView;
    this.btApply = btApply;
    this.btClose = btClose;
    this.resetText = resetText;
    this.tvDateFrom = tvDateFrom;
    this.tvDateTo = tvDateTo;
    this.groupCustomDate = groupCustomDate;
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.listRecycler = listRecycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.guideline = guideline;
        this.groupSection = groupSection;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.emptyText = emptyText;
        this.detailRecycler = detailRecycler;
        this.footerText = footerText;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent, so the root gets no parent-derived layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is returned and handed to
        // bind.
        View root = inflater.inflate(R.layout.list_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListDetailBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the exception after the block names the first view that
        // was missing.
        int id;
        missingId: {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.listRecycler;
            // Only the view is fetched; no adapter or layout manager is set on either RecyclerView
            // here.
            RecyclerView listRecycler = ViewBindings.findChildViewById(rootView, id);
            if (listRecycler == null) {
                break missingId;
            }
            id = R.id.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }
            id = R.id.guideline;
            // The generic result is assigned to Guideline, so a view of another type under this id
            // fails here with ClassCastException.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.group_section;
            Group groupSection = ViewBindings.findChildViewById(rootView, id);
            if (groupSection == null) {
                break missingId;
            }
            id = R.id.topPanel;
            // Nested panels are found from rootView too, because findChildViewById searches
            // descendants through each direct child, not only the direct children themselves.
            ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }
            id = R.id.bottomPanel;
            ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }
            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.detailRecycler;
            RecyclerView detailRecycler = ViewBindings.findChildViewById(rootView, id);
            if (detailRecycler == null) {
                break missingId;
            }
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.badgeText;
            TextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }
            // These lookups come after badgeText, so when several ids are missing the exception
            // reports an earlier one first.
            id = R.id.bt_apply;
            Button btApply = ViewBindings.findChildViewById(rootView, id);
            if (btApply == null) {
              break missingId;
            }

            id = R.id.bt_close;
            ImageButton btClose = ViewBindings.findChildViewById(rootView, id);
            if (btClose == null) {
              break missingId;
            }

            id = R.id.reset_text;
            TextView resetText = ViewBindings.findChildViewById(rootView, id);
            if (resetText == null) {
              break missingId;
            }

            id = R.id.tv_date_from;
            TextView tvDateFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvDateFrom == null) {
              break missingId;
            }

            id = R.id.tv_date_to;
            TextView tvDateTo = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTo == null) {
              break missingId;
            }

            id = R.id.group_custom_date;
            Group groupCustomDate = ViewBindings.findChildViewById(rootView, id);
            if (groupCustomDate == null) {
              break missingId;
            }

            // Reached only after all twenty lookups succeeded; the root cast requires a
            // ConstraintLayout.
            return new ListDetailBinding((ConstraintLayout) rootView, actionButton, avatarImage, listRecycler,
                    titleText, subtitleText, captionText, guideline, groupSection, topPanel, bottomPanel,
                    emptyText, detailRecycler, footerText, badgeText, btApply, btClose, resetText, tvDateFrom, tvDateTo, groupCustomDate);
        }
        // For example, with tv_date_to missing, id still holds R.id.tv_date_to and the message
        // ends in id/tv_date_to.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
