/*
 * Adds one optional patientId criterion to PageFilter's page and page-size paging. Paging is
 * inherited unchanged, and the class is marked @Secret.
 */
package com.elbefen.common.model.filter;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.PageFilter;

@Secret
public class FamilyMemberFilter extends PageFilter {

  private Long patientId;

  public FamilyMemberFilter() {
    super();
  }

  public FamilyMemberFilter(int page, int pageSize) {
    super(page, pageSize);
  }

  public Long getPatientId() {
    return patientId;
  }

  public void setPatientId(Long patientId) {
    this.patientId = patientId;
  }

}
