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

    private int pageSize;

    public PagedResultList(final List<T> rows, final int total, final int pageSize) {
        this.pageSize = pageSize;
        this.rows = rows;
        this.total = total;
    }

    @Override
    public T get(final int index) {
        // Maps an absolute index onto the loaded page. With pageSize 20, index 45 reads
        // rows.get(5). This is only correct for indexes on the page that was loaded, and pageSize
        // 0 throws ArithmeticException.
        return rows.get(index % pageSize);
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
