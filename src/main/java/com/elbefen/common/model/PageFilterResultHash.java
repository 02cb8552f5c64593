/*
 * Builds a key for a list of filterings and pairs it with a result count. get joins every field of
 * each filtering into one string, in list order, and stores that string's hashCode. It leaves
 * resultCount null for the caller to fill in.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.model.filter.Filtering;

import java.util.List;

@Secret
public class PageFilterResultHash {

    private Integer hash;

    private Long resultCount;

    public static PageFilterResultHash get(final List<Filtering> filterings) {
        PageFilterResultHash pageFilterResultHash = new PageFilterResultHash();
        StringBuilder sb = new StringBuilder("");
        // A null list and an empty list both hash the empty builder, so they share one key. Order
        // matters: the same filterings in a different order give a different string and usually a
        // different hash.
        if (filterings != null && !filterings.isEmpty()) {
            for (Filtering filtering : filterings) {
                sb.append(filtering.getDbColumn());
                sb.append(filtering.getEnd());
                sb.append(filtering.getFilterType());
                sb.append(filtering.getLabel());
                sb.append(filtering.getModel());
                sb.append(filtering.getStart());
                sb.append(filtering.isTimestamp());
            }
        }
        pageFilterResultHash.setHash(sb.toString().hashCode());
        return pageFilterResultHash;
    }

    public Long getResultCount() {
        return resultCount;
    }

    public void setResultCount(Long resultCount) {
        this.resultCount = resultCount;
    }

    public Integer getHash() {
        return hash;
    }

    public void setHash(Integer hash) {
        this.hash = hash;
    }

}
