package com.elbefen.common.model;

/**
 * Paging parameters: page number (from 1), page size and the offset derived from them. With
 * queryOneExtraForMoreButton one row more than shown is queried, so each page shows one item less
 * and the extra row tells whether a "more" button is needed.
 */
public class PageFilter {

    /**
     * Pages count from 1, and getStart treats 0 and negative pages like page 1.
     */
    private int page;
    private int pageSize;
    private boolean queryOneExtraForMoreButton;

    public PageFilter() {
    }

    public PageFilter(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Offset of the first row of the page: the items shown on all earlier pages.
     */
    public int getStart() {
        // Example: page 3 with pageSize 11 and the extra row shows 10 items per page. The start is
        // then 20, and 11 rows are queried.
        return page > 1 ? (page - 1) * getDisplayedItemCount() : 0;
    }

    public int getDisplayedItemCount() {
        // With the extra row, a pageSize of 1 displays 0 items, so every start is 0.
        return queryOneExtraForMoreButton ? getPageSize() - 1 : getPageSize();
    }

    public boolean isQueryOneExtraForMoreButton() {
        return queryOneExtraForMoreButton;
    }

    public void setQueryOneExtraForMoreButton(boolean queryOneExtraForMoreButton) {
        this.queryOneExtraForMoreButton = queryOneExtraForMoreButton;
    }
}
