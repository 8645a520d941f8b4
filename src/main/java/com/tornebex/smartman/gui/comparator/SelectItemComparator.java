package com.tornebex.smartman.gui.comparator;

import java.util.Comparator;

import javax.faces.model.SelectItem;

/**
 * Orders select items alphabetically by label, ignoring case.
 */
public class SelectItemComparator implements Comparator<SelectItem> {

    @Override
    public int compare(SelectItem o1, SelectItem o2) {
        // String.valueOf makes a null label sort as the text "null".
        return String.valueOf(o1.getLabel()).compareToIgnoreCase(String.valueOf(o2.getLabel()));
    }

}
