package com.tornebex.smartman.gui.util;

import java.util.AbstractList;
import java.util.List;

/**
 * Wraps a list of Entities to provide a paged result.
 */
@SuppressWarnings("serial")
public class PagedResultList<T> extends AbstractList<T> {

    /**
     * Holds only the rows of the current page, while total is the size of the whole result.
     */
    private final List<T> rows;
    private final int total;

    /** The index of the whole result that the loaded page starts with. */
    private final int first;

    public PagedResultList(final List<T> rows, final int total, final int first) {
        this.rows = rows;
        this.total = total;
        this.first = first;
    }

    @Override
    public T get(final int index) {
        // Maps an absolute index onto the loaded page. With first 40, index 45 reads rows.get(5),
        // also when first is not a multiple of the page size (the page size was changed while a
        // table showed a later page). An index off the loaded page has no row here, so null (a
        // data model reads index 0 when it is made).
        final int row = index - first;
        return (row >= 0 && row < rows.size()) ? rows.get(row) : null;
    }

    @Override
    public int size() {
        // Reports the full result count so a pager can work out the number of pages, even though
        // rows is shorter.
        return total;
    }

    public List<T> getPagedData() {
        return rows;
    }

}
