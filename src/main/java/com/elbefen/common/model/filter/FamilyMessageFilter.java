/*
 * Paging filter with patient and family-member criteria, whose first page can have its own size
 * set through firstPageSize. getPageSize, getStart and getDisplayedItemCount are overridden so
 * that page one uses that size and later pages continue from it at the normal size.
 */
package com.elbefen.common.model.filter;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.PageFilter;

@Secret
public class FamilyMessageFilter extends PageFilter {

  private Long patientId;
  private Long familyMemberId;
  private int firstPageSize;
  private String path;

  public FamilyMessageFilter() {
    super();
  }

  public FamilyMessageFilter(int page, int pageSize) {
    super(page, pageSize);
  }

  public Long getPatientId() {
    return patientId;
  }

  public void setPatientId(Long patientId) {
    this.patientId = patientId;
  }

  public Long getFamilyMemberId() {
    return familyMemberId;
  }

  public void setFamilyMemberId(Long familyMemberId) {
    this.familyMemberId = familyMemberId;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  @Override
  public int getStart() {
    if (super.getPage() > 1) {
      int page = 0;
      if (isQueryOneExtraForMoreButton()) {
        // When one extra row is queried for a "more" button, each page shows one item fewer. For
        // page 3, page size 10 and first page size 5, this gives (1*9+5)-1 = 13.
        page = ((super.getPage() - 2) * (super.getPageSize() - 1) + getFirstPageSize()) - 1;
      } else {
        // Without the extra row, page 3 with page size 10 and first page size 5 gives (1*10+5)-1 =
        // 14. Page 2 gives 5-1 = 4.
        page = ((super.getPage() - 2) * (super.getPageSize()) + getFirstPageSize()) - 1;
      }
      return page;
    }
    return 0;
  }

  @Override
  public int getDisplayedItemCount() {
    return super.getPage() > 0 ? super.getDisplayedItemCount() : getFirstPageSize() - 1;
  }

  @Override
  public int getPageSize() {
    return (super.getPage() > 1) ? super.getPageSize() : getFirstPageSize();
  }

  public int getFirstPageSize() {
    // Calls super.getPageSize() rather than the overridden getPageSize, which itself calls this
    // method. A firstPageSize of zero means the first page uses the normal size.
    return (firstPageSize == 0) ? super.getPageSize() : firstPageSize;
  }

  public void setFirstPageSize(int firstPageSize) {
    this.firstPageSize = firstPageSize;
  }

}
