package ui.search;

import androidx.compose.runtime.Composer;

import app.booking.ui.LocationSelectContract;

import app.place3.NotAvailableConfirmedEvent;
import app.place3.MapState;
import app.place3.LocationSelected;

import Zh.a_2;
import Zh.l_2;
import Zh.p_2;

import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType;
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType;
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter;
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchModel;

/**
 * Passes the values to BookingLocationContent.renderContent in declaration order on every invoke.
 * Nothing is computed or checked here, so null or out-of-range values reach renderContent as
 * given.
 */
public final class SearchScreenContent implements p_2 {
	public final BookingParameter.Search bookingSearch;

	public final MapState pickupState;

	public final SearchPlaceType originType;

	public final boolean expanded;

	public final LocationSelectContract.LocationSelectParam mapState;

	public final SearchPlaceType destType;

	public final SpotType spotType;

	public final OrderLocationSearchModel searchBar;

	public final LocationSelected routeInfo;

	public final NotAvailableConfirmedEvent stopState;

	public final boolean showMap;

	public final boolean showList;

	public final String query;

	public final l_2 onSelect;

	public final l_2 onClear;

	public final l_2 onBack;

	public final l_2 onSearch;

	public final l_2 onFocus;

	public final l_2 onNavigate;

	public final a_2 leadingAction;

	public final p_2 content;

	public final l_2 onItemClick;

	public final l_2 onMapMove;

	public final l_2 onRetry;

	public final a_2 header;

	public final a_2 footer;

	public final a_2 emptyState;

	public final a_2 loadingState;

	public final a_2 secondaryAction;

	public final a_2 tertiaryAction;

	public final a_2 overlay;

	public final a_2 banner;

	public final a_2 sheet;

	public final a_2 tooltip;

	public final int width;

	public final int height;

	public final int padding;

	public final int spacing;

	/**
	 * Argument order matters because the types repeat: eleven a_2, nine l_2, three booleans, four
	 * ints and two SearchPlaceType. Swapping two of the same type compiles and sends a value to
	 * the wrong slot. Keep these parameters, the fields and the renderContent call in the same
	 * order.
	 */
	public SearchScreenContent(
			BookingParameter.Search bookingSearch,
			MapState pickupState,
			SearchPlaceType originType,
			boolean expanded,
			LocationSelectContract.LocationSelectParam mapState,
			SearchPlaceType destType,
			SpotType spotType,
			OrderLocationSearchModel searchBar,
			LocationSelected routeInfo,
			NotAvailableConfirmedEvent stopState,
			boolean showMap,
			boolean showList,
			String query,
			l_2 onSelect,
			l_2 onClear,
			l_2 onBack,
			l_2 onSearch,
			l_2 onFocus,
			l_2 onNavigate,
			a_2 leadingAction,
			p_2 content,
			l_2 onItemClick,
			l_2 onMapMove,
			l_2 onRetry,
			a_2 header,
			a_2 footer,
			a_2 emptyState,
			a_2 loadingState,
			a_2 secondaryAction,
			a_2 tertiaryAction,
			a_2 overlay,
			a_2 banner,
			a_2 sheet,
			a_2 tooltip,
			int width,
			int height,
			int padding,
			int spacing
			) {
		this.bookingSearch = bookingSearch;
		this.pickupState = pickupState;
		this.originType = originType;
		this.expanded = expanded;
		this.mapState = mapState;
		this.destType = destType;
		this.spotType = spotType;
		this.searchBar = searchBar;
		this.routeInfo = routeInfo;
		this.stopState = stopState;
		this.showMap = showMap;
		this.showList = showList;
		this.query = query;
		this.onSelect = onSelect;
		this.onClear = onClear;
		this.onBack = onBack;
		this.onSearch = onSearch;
		this.onFocus = onFocus;
		this.onNavigate = onNavigate;
		this.leadingAction = leadingAction;
		this.content = content;
		this.onItemClick = onItemClick;
		this.onMapMove = onMapMove;
		this.onRetry = onRetry;
		this.header = header;
		this.footer = footer;
		this.emptyState = emptyState;
		this.loadingState = loadingState;
		this.secondaryAction = secondaryAction;
		this.tertiaryAction = tertiaryAction;
		this.overlay = overlay;
		this.banner = banner;
		this.sheet = sheet;
		this.tooltip = tooltip;
		this.width = width;
		this.height = height;
		this.padding = padding;
		this.spacing = spacing;
	}

	/**
	 * p1 must be a Composer and p2 an Integer, or the casts throw ClassCastException.
	 */
	@Override
	public final Object invoke(Object p1, Object p2) {
		return BookingLocationContent.renderContent(
				bookingSearch,
				pickupState,
				originType,
				expanded,
				mapState,
				destType,
				spotType,
				searchBar,
				routeInfo,
				stopState,
				showMap,
				showList,
				query,
				onSelect,
				onClear,
				onBack,
				onSearch,
				onFocus,
				onNavigate,
				leadingAction,
				content,
				onItemClick,
				onMapMove,
				onRetry,
				header,
				footer,
				emptyState,
				loadingState,
				secondaryAction,
				tertiaryAction,
				overlay,
				banner,
				sheet,
				tooltip,
				width,
				height,
				padding,
				spacing,
				(Composer) p1,
				(Integer) p2
				);
	}
}
