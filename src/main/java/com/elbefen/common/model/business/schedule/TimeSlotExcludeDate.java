/*
 * Records one date on which a business service is excluded, as an entity with its own id. The
 * service and date getters both carry @NotNull, so validation expects each to be set.
 */
package com.elbefen.common.model.business.schedule;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;

public class TimeSlotExcludeDate extends BaseEntity {

  private static final long serialVersionUID = 20170907L;
  private Long id;
  private BusinessService service;
  private Date excludeDate;

  @Override
  public Long getId() {
    return id;
  }

  @Override
  public void setId(Long id) {
    this.id = id;
  }

  @NotNull
  public BusinessService getService() {
    return service;
  }

  public void setService(BusinessService service) {
    this.service = service;
  }

  /**
   * This is a java.util.Date, so it holds a time of day as well as the calendar date.
   */
  @NotNull
  public Date getExcludeDate() {
    return excludeDate;
  }

  public void setExcludeDate(Date excludeDate) {
    this.excludeDate = excludeDate;
  }
}
