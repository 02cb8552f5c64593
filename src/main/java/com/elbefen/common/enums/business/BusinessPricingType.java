/*
 * Pricing type constants BASIC and ON_DEMAND, with no attached data or behaviour.
 */
package com.elbefen.common.enums.business;

public enum  BusinessPricingType {

    BASIC, ON_DEMAND

}
