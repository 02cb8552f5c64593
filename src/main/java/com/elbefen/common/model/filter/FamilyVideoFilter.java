/*
 * Adds a single optional patientId criterion to the page and page size held by PageFilter. No
 * paging method is overridden, and the class carries @Secret.
 */
package com.elbefen.common.model.filter;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.PageFilter;

@Secret
public class FamilyVideoFilter extends PageFilter {

  private Long patientId;

  public FamilyVideoFilter() {
    super();
  }

  public FamilyVideoFilter(int page, int pageSize) {
    super(page, pageSize);
  }

  public Long getPatientId() {
    return patientId;
  }

  public void setPatientId(Long patientId) {
    this.patientId = patientId;
  }
}
