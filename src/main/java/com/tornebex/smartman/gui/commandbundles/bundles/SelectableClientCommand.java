/*
 * Adds a selection flag to a client command, reports whether the command fits any platform enabled
 * in the user settings, and orders commands by name ignoring case instead of by position.
 */
package com.tornebex.smartman.gui.commandbundles.bundles;

import com.tornebex.smartman.gui.BeanGetter;

public class SelectableClientCommand extends ExtendedClientCommand implements Comparable {

    private boolean selected = false;
    private boolean availableForSelection;

    public SelectableClientCommand(String name) {
        super(name);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True when at least one enabled platform supports the command. With only Android enabled,
     * Backup returns false because it is on the Symbian and Windows Mobile lists only.
     */
    public boolean isAvailableForSelection() {
        boolean available = false;
        if (BeanGetter.getUserSettingsBean().getPlatformAndroid() && isSupportedOnAndroid()) {
            available = true;
        }
        if (BeanGetter.getUserSettingsBean().getPlatformSymbian() && isSupportedOnSymbian()) {
            available = true;
        }
        if (BeanGetter.getUserSettingsBean().getPlatformWM() && isSupportedOnWinMobile()) {
            available = true;
        }

        return available;
    }

    /**
     * Replaces position ordering with case-insensitive name ordering, and other types compare as
     * equal. For example, "backup" sorts before "KillProcess". Lower-casing uses the default
     * locale.
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == this) {
            return 0;
        }
        if (!(obj instanceof SelectableClientCommand)) {
            return 0;
        }
        SelectableClientCommand m = (SelectableClientCommand) obj;
        return this.getName().toLowerCase().compareTo(m.getName().toLowerCase());
    }
}
