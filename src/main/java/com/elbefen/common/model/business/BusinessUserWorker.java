/*
 * Links an employee user to an employer user, with an active flag and an optional
 * BusinessClientApiConfig. BusinessUserWorkerInvitation refers to a record of this type through
 * its worker field.
 */
package com.elbefen.common.model.business;

import com.elbefen.common.annotations.ApiComment;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;
import com.elbefen.common.model.business.client.BusinessClientApiConfig;

/**
 * Can be either business client employee or service provider related employee
 */

@ApiComment(comment = "Can be either business client employee or service provider related employee")
public class BusinessUserWorker extends BaseEntity {

    private static final long serialVersionUID = 20170629L;

    private Long id;
    /**
     * Employer and employee are both User, so the compiler cannot catch them being swapped.
     * Nothing here checks that they differ.
     */
    private User employer;
    /**
     * Boxed, so null is a third value besides true and false.
     */
    private Boolean active;
    private User employee;

    /**
     * Null unless set. No other accessor reads or sets it.
     */
    private BusinessClientApiConfig businessClientApiConfig;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public User getEmployer() {
        return employer;
    }

    public void setEmployer(User employer) {
        this.employer = employer;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public User getEmployee() {
        return employee;
    }

    public void setEmployee(User employee) {
        this.employee = employee;
    }

    public BusinessClientApiConfig getBusinessClientApiConfig() {
        return businessClientApiConfig;
    }

    public void setBusinessClientApiConfig(BusinessClientApiConfig businessClientApiConfig) {
        this.businessClientApiConfig = businessClientApiConfig;
    }

}
