/*
 * Adds two optional criteria to PageFilter's paging: a patient id and a family member id. Both are
 * nullable Longs, so an unset value stays null. Paging is inherited unchanged, and the class
 * carries @Secret.
 */
package com.elbefen.common.model.filter;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.PageFilter;

@Secret
public class FamilyPictureAlbumFilter extends PageFilter {

  private Long patientId;
  private Long familyMemberId;

  public FamilyPictureAlbumFilter() {
    super();
  }

  public FamilyPictureAlbumFilter(int page, int pageSize) {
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

}
