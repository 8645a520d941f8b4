/*
 * Copies an Os and adds a shown flag, true by default, plus platformAll, which is fixed at
 * construction.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Os;

public class FilteredOs extends Os
{
    private static final long serialVersionUID = 6335381839590891392L;

    private boolean shown = true;
    private boolean platformAll;

    public FilteredOs(Os os)
    {
        super(os);
        // True only when the version is exactly "---"; it is computed once and never updated
        // afterwards.
        this.platformAll = os.getVersion().equals("---");
    }

    public boolean isShown()
    {
        return shown;
    }

    public void setShown(boolean shown)
    {
        this.shown = shown;
    }

    public boolean isPlatformAll()
    {
        return platformAll;
    }

    @Override
    public String toString ()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getName() + " show: " + this.shown );
        return sb.toString();
    }
}
