/*
 * Three business user types: BUSINESS_CLIENT, SERVICE_OWNER and SERVICE_PROVIDER.
 */
package com.elbefen.common.enums.business;

public enum BusinessUserType {
    BUSINESS_CLIENT, SERVICE_OWNER, SERVICE_PROVIDER
}
