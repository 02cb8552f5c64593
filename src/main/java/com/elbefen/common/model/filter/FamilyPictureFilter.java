/*
 * Adds an optional patient id and an optional picture album id to PageFilter's paging. Both are
 * nullable Longs, so an unset criterion can be told apart from zero. Paging is inherited
 * unchanged, and the class is marked @Secret.
 */
package com.elbefen.common.model.filter;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.PageFilter;

@Secret
public class FamilyPictureFilter extends PageFilter {

  private Long patientId;
  private Long familyPictureAlbumId;

  public FamilyPictureFilter() {
    super();
  }

  public FamilyPictureFilter(int page, int pageSize) {
    super(page, pageSize);
  }

  public Long getPatientId() {
    return patientId;
  }

  public void setPatientId(Long patientId) {
    this.patientId = patientId;
  }

  public Long getFamilyPictureAlbumId() {
    return familyPictureAlbumId;
  }

  public void setFamilyPictureAlbumId(Long familyPictureAlbumId) {
    this.familyPictureAlbumId = familyPictureAlbumId;
  }

}
