/*
 * Reports, as six plain strings, the active and the latest terms of service and privacy policy,
 * plus a link to the latest version of each. The class compares nothing itself; whether an active
 * value matches the latest one is up to the code that reads it.
 */
package com.elbefen.common.model.legal;

public class LegalDocumentCheck {

    /**
     * The fields come in active and latest pairs, one pair per document kind, with a URL only for
     * the latest.
     */
    private String activeTermsOfService;
    private String activePrivacyPolicy;
    private String latestTermsOfService;
    private String latestPrivacyPolicy;
    /**
     * Both URLs stay null until their setters are called.
     */
    private String latestTermsOfServiceUrl;
    private String latestPrivacyPolicyUrl;

    public String getActiveTermsOfService() {
        return activeTermsOfService;
    }

    public void setActiveTermsOfService(String activeTermsOfService) {
        this.activeTermsOfService = activeTermsOfService;
    }

    public String getActivePrivacyPolicy() {
        return activePrivacyPolicy;
    }

    public void setActivePrivacyPolicy(String activePrivacyPolicy) {
        this.activePrivacyPolicy = activePrivacyPolicy;
    }

    public String getLatestTermsOfService() {
        return latestTermsOfService;
    }

    public void setLatestTermsOfService(String latestTermsOfService) {
        this.latestTermsOfService = latestTermsOfService;
    }

    public String getLatestPrivacyPolicy() {
        return latestPrivacyPolicy;
    }

    public void setLatestPrivacyPolicy(String latestPrivacyPolicy) {
        this.latestPrivacyPolicy = latestPrivacyPolicy;
    }

    public String getLatestTermsOfServiceUrl() {
        return latestTermsOfServiceUrl;
    }

    public void setLatestTermsOfServiceUrl(String latestTermsOfServiceUrl) {
        this.latestTermsOfServiceUrl = latestTermsOfServiceUrl;
    }

    public String getLatestPrivacyPolicyUrl() {
        return latestPrivacyPolicyUrl;
    }

    public void setLatestPrivacyPolicyUrl(String latestPrivacyPolicyUrl) {
        this.latestPrivacyPolicyUrl = latestPrivacyPolicyUrl;
    }
}
