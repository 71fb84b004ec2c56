/*
 * Sealed set of navigation icons, each carrying a drawable resource id.
 */
package app.sort

sealed class NavIcon(val iconResId :Int){
    class BackIcon:NavIcon(icons.ClickIcons.backIcon)
}
