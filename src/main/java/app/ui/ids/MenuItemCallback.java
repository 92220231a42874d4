/*
 * Callback for menu item events, with one method for selection and one for hover, each given the
 * MenuBuilder and the item.
 */
package app.ui.ids;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuItem;

public interface MenuItemCallback {
    void onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuItemHovered(MenuBuilder menu, MenuItem item);
}
