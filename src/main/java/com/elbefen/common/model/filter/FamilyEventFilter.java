/*
 * Adds a single optional patientId criterion to the paging inherited from PageFilter. No paging
 * arithmetic is overridden, and the class carries @Secret.
 */
package com.elbefen.common.model.filter;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.PageFilter;

@Secret
public class FamilyEventFilter extends PageFilter {

  private Long patientId;

  public FamilyEventFilter() {
    super();
  }

  public FamilyEventFilter(int page, int pageSize) {
    super(page, pageSize);
  }

  public Long getPatientId() {
    return patientId;
  }

  public void setPatientId(Long patientId) {
    this.patientId = patientId;
  }

}
