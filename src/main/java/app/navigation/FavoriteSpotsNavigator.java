package app.navigation;

/**
 * The favourite spots navigator MainActivity receives and hands on to its tab screen.
 */
public interface FavoriteSpotsNavigator {
}
