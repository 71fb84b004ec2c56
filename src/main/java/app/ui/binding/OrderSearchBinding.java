/*
 * View binding for one layout: it looks up fourteen child views by resource id and exposes them as
 * public final fields, keeping the root privately for getRoot. inflate creates the layout and
 * passes its root to bind. bind looks up each child in a fixed order and builds the binding only
 * when all are found; otherwise it throws, naming the resource of the first id that was missing.
 * One child is an included layout, which is wrapped through ToolbarBinding rather than kept as a
 * plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cyvenor.tada.rider.view.custom.MvlLabelEditText;
import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton;

public final class OrderSearchBinding implements ViewBinding {
	private final ConstraintLayout rootView;

	public final Group group;

	public final TextView titleText;

	public final TextView subtitleText;

	public final TextView headerText;

	public final MvlLabelEditText labelEditText;

	public final MvlPrimaryButton primaryButton;

	public final Guideline guideline;

	public final TextView emptyText;

	/**
	 * This holds a binding, not a view: it is built by ToolbarBinding.bind from the child found
	 * under its id.
	 */
	public final ToolbarBinding contentInclude;

	public final TextView loadingText;

	public final RecyclerView recyclerView;

	public final RecyclerView historyRecyclerView;

	public final ScrollView scrollView;

	public final MvlPrimaryButton secondaryButton;

	/**
	 * Private, so instances come only from bind; each field is assigned once here and never
	 * changes afterwards.
	 */
	private OrderSearchBinding(
			ConstraintLayout rootView,
			Group group,
			TextView titleText,
			TextView subtitleText,
			TextView headerText,
			MvlLabelEditText labelEditText,
			MvlPrimaryButton primaryButton,
			Guideline guideline,
			TextView emptyText,
			ToolbarBinding contentInclude,
			TextView loadingText,
			RecyclerView recyclerView,
			RecyclerView historyRecyclerView,
			ScrollView scrollView,
			MvlPrimaryButton secondaryButton
			) {
		this.rootView = rootView;
		this.group = group;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.headerText = headerText;
		this.labelEditText = labelEditText;
		this.primaryButton = primaryButton;
		this.guideline = guideline;
		this.emptyText = emptyText;
		this.contentInclude = contentInclude;
		this.loadingText = loadingText;
		this.recyclerView = recyclerView;
		this.historyRecyclerView = historyRecyclerView;
		this.scrollView = scrollView;
		this.secondaryButton = secondaryButton;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * rootView must be the layout's ConstraintLayout root, because the cast at construction throws
	 * ClassCastException for any other view type.
	 */
	public static OrderSearchBinding bind(View rootView) {
		int id;
		// The label only marks a scope: nothing breaks to it, and any failed null check falls out
		// of the nested ifs straight to the throw below.
		missingId: {
			// id is set before each lookup, so it still holds the failing id when control reaches
			// the throw. For example, if the group and the three text views are found but
			// labelEditText is null, id holds the labelEditText id and the message names that
			// resource.
			id = 2131296893;
			Group group = (Group) ViewBindings.findChildViewById(rootView, id);
			if (group != null) {
				id = 2131296916;
				TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (titleText != null) {
					id = 2131296920;
					TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (subtitleText != null) {
						id = 2131296921;
						TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (headerText != null) {
							id = 2131297116;
							MvlLabelEditText labelEditText = (MvlLabelEditText) ViewBindings.findChildViewById(rootView, id);
							if (labelEditText != null) {
								id = 2131297197;
								MvlPrimaryButton primaryButton = (MvlPrimaryButton) ViewBindings.findChildViewById(rootView, id);
								if (primaryButton != null) {
									id = 2131297261;
									Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
									if (guideline != null) {
										id = 2131297300;
										TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (emptyText != null) {
											id = 2131297410;
											// The include is fetched as a plain View and must
											// exist before ToolbarBinding.bind is applied; any
											// checks inside that bind belong to ToolbarBinding.
											View contentInclude = ViewBindings.findChildViewById(rootView, id);
											if (contentInclude != null) {
												ToolbarBinding contentInclude1 = ToolbarBinding.bind(contentInclude);
												id = 2131298369;
												TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
												if (loadingText != null) {
													id = 2131298395;
													RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
													if (recyclerView != null) {
														id = 2131298396;
														RecyclerView historyRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
														if (historyRecyclerView != null) {
															id = 2131298415;
															ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
															if (scrollView != null) {
																id = 2131298459;
																MvlPrimaryButton secondaryButton = (MvlPrimaryButton) ViewBindings.findChildViewById(rootView, id);
																if (secondaryButton != null) {
																	// Reached only after all fourteen lookups succeed.
																	// The checks run in field order, so the first
																	// missing view stops the chain and later views are
																	// never looked up.
																	return new OrderSearchBinding((ConstraintLayout) rootView, group, titleText, subtitleText, headerText, labelEditText, primaryButton, guideline, emptyText, contentInclude1, loadingText, recyclerView, historyRecyclerView, scrollView, secondaryButton);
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
						}
					}
				}
			}
		}
		// getResourceName turns the numeric id into its resource name for the message; the
		// NullPointerException is thrown explicitly, not caused by a dereference.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}

	public static OrderSearchBinding inflate(LayoutInflater inflater) {
		// Inflates with no parent and no attachment; the caller must place getRoot() into a
		// hierarchy itself.
		return inflate(inflater, (ViewGroup) null, false);
	}

	public static OrderSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToRoot is always false here, so inflate returns the layout's own root rather than
		// the parent, and the root is then added by hand. parent must be non-null whenever
		// attachToParent is true, or addView throws.
		View root = inflater.inflate(2131492929, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
