package com.elbefen.common.model.filter;

import com.elbefen.common.model.PageFilter;

/**
 * Paging for chat posts where the first page may hold a different number of items than later
 * pages.
 */
public class ChatPostFilter extends PageFilter {

  private int firstPageSize;
  private String path;

  public ChatPostFilter() {
    super();
  }

  public ChatPostFilter(int page, int pageSize) {
    super(page, pageSize);
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  @Override
  public int getStart() {
    // Offset for page 2 onward: the items shown on the first page plus the full pages between.
    // With page 3, page size 10, first page size 5 and no extra item this gives 1*10+5 = 15.
    // When one extra row is queried for a "more" button, each page shows one item fewer.
    if (super.getPage() > 1) {
      int page = 0;
      if (isQueryOneExtraForMoreButton()) {
        page = ((super.getPage() - 2) * (super.getPageSize() - 1) + getFirstPageSize()) - 1;
      } else {
        page = (super.getPage() - 2) * (super.getPageSize()) + getFirstPageSize();
      }
      return page;
    }
    return 0;
  }

  @Override
  public int getDisplayedItemCount() {
    // A page of 0 or below yields one item fewer than the first page size.
    return super.getPage() > 0 ? super.getDisplayedItemCount() : getFirstPageSize() - 1;
  }

  @Override
  public int getPageSize() {
    // Pages 0 and 1 use the first page size; later pages use the normal size.
    return (super.getPage() > 1) ? super.getPageSize() : getFirstPageSize();
  }

  public int getFirstPageSize() {
    // Zero means unset, so the first page falls back to the normal page size.
    return (firstPageSize == 0) ? super.getPageSize() : firstPageSize;
  }

  public void setFirstPageSize(int firstPageSize) {
    this.firstPageSize = firstPageSize;
  }

}
