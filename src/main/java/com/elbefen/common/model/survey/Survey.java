/*
 * Describes one survey as a recurring event series: who created it, which user group it belongs
 * to, its polls, deadline, access and results settings and display texts. It only stores values;
 * required fields and maximum text lengths are declared through the project's validation
 * annotations on the getters rather than checked in this class.
 */
package com.elbefen.common.model.survey;

import com.elbefen.common.enums.survey.SurveyAccessibility;
import com.elbefen.common.enums.survey.SurveyResultsVisibility;
import com.elbefen.common.enums.survey.SurveyStatus;
import com.elbefen.common.model.BaseRecurringEventSeries;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;
import java.util.List;

public class Survey extends BaseRecurringEventSeries {

    private static final long serialVersionUID = 20170205;

    /**
     * The id is held in this class's own field, which the overridden getId and setId below read
     * and write.
     */
    private Long id;
    
    private User createdBy;
    
    private UserGroup userGroup;
    
    private String pictureUrl;
    
    private String description;
    
    private Date deadline;
    
    private SurveyAccessibility accessibility;
    
    private List<Poll> polls;
    
    /**
     * These three flags are Boolean objects, so each can be null as well as true or false, and
     * code reading them must handle the unset case before unboxing.
     */
    private Boolean elbefenTvBoxOnly;

    private Boolean allowRedo;
    
    private Boolean includeUserAnswerOnlyOnComplete;
    
    private SurveyStatus status;
    
    private String name;
    
    private String accessCode;

    private SurveyResultsVisibility resultsVisibility;
    
    /**
     * Primitive int, so an unset start time reads as 0 rather than null, unlike the object-typed
     * fields.
     */
    private int startTime;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }
    
    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }
    
    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }    
    
    /**
     * Limits are declared on getters, not on fields or setters; the setters accept any length and
     * store the value unchanged.
     */
    @MaxLength(size=1024)
    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }    
    
    @MaxLength(size=1024)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Marked required, yet setDeadline still accepts null, so the constraint only matters where
     * these annotations are checked.
     */
    @NotNull
    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }    

    public SurveyAccessibility getAccessibility() {
        return accessibility;
    }

    public void setAccessibility(SurveyAccessibility accessibility) {
        this.accessibility = accessibility;
    }    
    
    /**
     * Returns the stored list itself, so changes a caller makes to it change this survey's polls.
     */
    public List<Poll> getPolls() {
        return polls;
    }

    public void setPolls(List<Poll> polls) {
        this.polls = polls;
    }

    public Boolean getElbefenTvBoxOnly() {
        return elbefenTvBoxOnly;
    }

    public void setElbefenTvBoxOnly(Boolean elbefenTvBoxOnly) {
        this.elbefenTvBoxOnly = elbefenTvBoxOnly;
    }

    public Boolean getAllowRedo() {
        return allowRedo;
    }

    public void setAllowRedo(Boolean allowRedo) {
        this.allowRedo = allowRedo;
    }    
    
    public Boolean getIncludeUserAnswerOnlyOnComplete() {
        return includeUserAnswerOnlyOnComplete;
    }

    public void setIncludeUserAnswerOnlyOnComplete(Boolean includeUserAnswerOnlyOnComplete) {
        this.includeUserAnswerOnlyOnComplete = includeUserAnswerOnlyOnComplete;
    }    
    
    public SurveyStatus getStatus() {
        return status;
    }

    public void setStatus(SurveyStatus status) {
        this.status = status;
    }
    
    /**
     * The access code is limited to 16 characters.
     */
    @MaxLength(size = 16)
    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * The name is both required and capped at 256 characters.
     */
    @MaxLength(size = 256)
    @NotNull
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }    

    public SurveyResultsVisibility getResultsVisibility() {
        return resultsVisibility;
    }

    public void setResultsVisibility(SurveyResultsVisibility resultsVisibility) {
        this.resultsVisibility = resultsVisibility;
    }    
    
    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }    

}
