package com.elbefen.familyapp.data.controller;

import com.elbefen.familyapp.data.rx.BaseCachedRequest;

import java.util.List;

/**
 * Base contract for controllers that will retrieve data from service interfaces
 */
public interface Controller {

    /**
     * Drops cached data, e.g. on logout.
     */
    void clearData();

    List<BaseCachedRequest> getCachedRequests();
}
