package app.ui.ids;

import android.view.MenuItem;

/**
 * Receives menu item selection and hover events.
 */
public interface MenuItemCallback {
    void onMenuItemSelected(androidx.appcompat.view.menu.e menu, MenuItem item);

    void onMenuItemHovered(androidx.appcompat.view.menu.e menu, MenuItem item);
}
