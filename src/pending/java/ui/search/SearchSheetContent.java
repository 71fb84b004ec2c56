/*
 * Function object that captures thirty-one arguments for one SearchScreenKt.searchScreen call and
 * makes it when invoked with a composer and an integer. The constructor copies each argument into
 * a public final field. invoke forwards them in declaration order, appends the two cast invoke
 * arguments, and returns the result of searchScreen.
 */
package ui.search;

import androidx.compose.runtime.Composer;

import app.place3.DistanceAlertState;
import app.place3.NotAvailableEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType;

import java.util.List;

public final class SearchSheetContent implements Function2 {
	public final SearchPlaceType placeType;

	/**
	 * Raw List: element types are not checked here; both lists are passed to searchScreen exactly
	 * as given.
	 */
	public final List recentPlaces;

	public final List suggestions;

	public final DistanceAlertState filter;

	public final NotAvailableEvent state;

	public final String title;

	public final String subtitle;

	public final String hint;

	public final boolean enabled;

	public final Function1 onSelect;

	/**
	 * content and footer are both Function2, and title, subtitle and hint are all String, so these
	 * pairs can also be swapped without a compile error.
	 */
	public final Function2 content;

	public final Function0 leadingIcon;

	public final Function0 trailingIcon;

	public final Function0 actionIcon;

	public final Function1 onDismiss;

	public final Function1 onClear;

	public final Function1 onBack;

	public final Function1 onRetry;

	public final Function1 onLoad;

	public final Function2 footer;

	public final Function1 onRefresh;

	public final Function1 onQueryChange;

	public final Function0 inputIcon;

	public final Function1 onFocus;

	public final Function1 onTextChange;

	public final Function0 clearIcon;

	public final Function1 onSubmit;

	public final Function0 submitIcon;

	/**
	 * maxLines, minLines and flags are three adjacent ints; nothing here checks that minLines is
	 * at most maxLines.
	 */
	public final int maxLines;

	public final int minLines;

	public final int flags;

	/**
	 * Parameter order must match searchScreen exactly. Many parameters share type Function1 or Function0, so a
	 * swapped pair still compiles and silently wires a callback into the wrong slot.
	 */
	public SearchSheetContent(
			SearchPlaceType placeType,
			List recentPlaces,
			List suggestions,
			DistanceAlertState filter,
			NotAvailableEvent state,
			String title,
			String subtitle,
			String hint,
			boolean enabled,
			Function1 onSelect,
			Function2 content,
			Function0 leadingIcon,
			Function0 trailingIcon,
			Function0 actionIcon,
			Function1 onDismiss,
			Function1 onClear,
			Function1 onBack,
			Function1 onRetry,
			Function1 onLoad,
			Function2 footer,
			Function1 onRefresh,
			Function1 onQueryChange,
			Function0 inputIcon,
			Function1 onFocus,
			Function1 onTextChange,
			Function0 clearIcon,
			Function1 onSubmit,
			Function0 submitIcon,
			int maxLines,
			int minLines,
			int flags
			) {
		// Values are assigned without validation, so nulls and empty lists reach searchScreen
		// unchanged.
		this.placeType = placeType;
		this.recentPlaces = recentPlaces;
		this.suggestions = suggestions;
		this.filter = filter;
		this.state = state;
		this.title = title;
		this.subtitle = subtitle;
		this.hint = hint;
		this.enabled = enabled;
		this.onSelect = onSelect;
		this.content = content;
		this.leadingIcon = leadingIcon;
		this.trailingIcon = trailingIcon;
		this.actionIcon = actionIcon;
		this.onDismiss = onDismiss;
		this.onClear = onClear;
		this.onBack = onBack;
		this.onRetry = onRetry;
		this.onLoad = onLoad;
		this.footer = footer;
		this.onRefresh = onRefresh;
		this.onQueryChange = onQueryChange;
		this.inputIcon = inputIcon;
		this.onFocus = onFocus;
		this.onTextChange = onTextChange;
		this.clearIcon = clearIcon;
		this.onSubmit = onSubmit;
		this.submitIcon = submitIcon;
		this.maxLines = maxLines;
		this.minLines = minLines;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// p1 must be a Composer and p2 an Integer, or the cast throws ClassCastException before
		// searchScreen is called.
		return SearchScreenKt.searchScreen(
				placeType,
				recentPlaces,
				suggestions,
				filter,
				state,
				title,
				subtitle,
				hint,
				enabled,
				onSelect,
				content,
				leadingIcon,
				trailingIcon,
				actionIcon,
				onDismiss,
				onClear,
				onBack,
				onRetry,
				onLoad,
				footer,
				onRefresh,
				onQueryChange,
				inputIcon,
				onFocus,
				onTextChange,
				clearIcon,
				onSubmit,
				submitIcon,
				maxLines,
				minLines,
				flags,
				(Composer) p1,
				(Integer) p2
				);
	}
}
