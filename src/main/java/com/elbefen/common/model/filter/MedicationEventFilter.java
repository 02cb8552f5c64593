/*
 * Adds one optional userId criterion to PageFilter's paging. Page arithmetic is inherited
 * unchanged, and the class is marked @Secret.
 */
package com.elbefen.common.model.filter;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.PageFilter;

@Secret
public class MedicationEventFilter extends PageFilter {

  private Long userId;

  public MedicationEventFilter() {
    super();
  }

  public MedicationEventFilter(int page, int pageSize) {
    super(page, pageSize);
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

}
