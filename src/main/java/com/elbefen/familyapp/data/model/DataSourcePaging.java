/*
 * Tracks paging across several data sources that are read one after another. Each source keeps its
 * own start position, end flag and first post id, and currentDataSource points at the source being
 * read. Reaching the end of a source moves on to the next one, and only the end of the last source
 * counts as the total end. Page size and visible threshold are single settings shared by all
 * sources.
 */
package com.elbefen.familyapp.data.model;

import java.util.ArrayList;
import java.util.List;

public class DataSourcePaging {

    /**
     * A non-static inner class, so each State belongs to one DataSourcePaging instance. A fresh
     * State starts at position 0, not at its end, and with no first post id.
     */
    public class State {
        protected long startPos = 0;
        protected boolean endReached = false;
        protected Long firstPostId = null;

        public long getStartPos() {
            return startPos;
        }

        public void setStartPos(long startPos) {
            this.startPos = startPos;
        }

        public boolean isEndReached() {
            return endReached;
        }

        public void setEndReached(boolean endReached) {
            this.endReached = endReached;
        }

        public Long getFirstPostId() {
            return firstPostId;
        }

        public void setFirstPostId(Long firstPostId) {
            this.firstPostId = firstPostId;
        }
    }

    private int dataSourceCount;
    private int currentDataSource = 0;
    private List<State> states;
    private boolean hasData;
    /**
     * Defaults to 25. Nothing in this class advances by it; callers pass the step to
     * increaseCurrentStartPos.
     */
    private Long pageSize = 25L;

    private long visibleThreshold = 5;
    private boolean notRealEndReached = false;

    /**
     * Creates one State per source, so the valid indexes run from 0 to dataSourceCount - 1. A
     * count of 0 leaves the list empty, and every current-source accessor then has no State to
     * read.
     */
    public DataSourcePaging(int dataSourceCount) {
        this.dataSourceCount = dataSourceCount;
        this.states = new ArrayList<>(dataSourceCount);
        for (int i = 0; i < dataSourceCount; i++) {
            states.add(new State());
        }
    }

    public long getVisibleThreshold() {
        return visibleThreshold;
    }

    public void setVisibleThreshold(long visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }

    public Long getPageSize() {
        return pageSize;
    }

    public long getCurrentStartPos() {
        return states.get(currentDataSource).getStartPos();
    }

    /**
     * A refresh always returns 0 and leaves the stored position unchanged; otherwise the current
     * source's position is returned.
     */
    public long getStartPos(boolean refresh) {
        long startPos = 0L;

        if (!refresh) {
            startPos = getCurrentStartPos();
        }

        return startPos;
    }

    public void setCurrentStartPos(long startPos) {
        states.get(currentDataSource).setStartPos(startPos);
    }

    /**
     * Adds the given step, not pageSize. For example, a position of 25 with a step of 25 becomes
     * 50.
     */
    public void increaseCurrentStartPos(long pageSize) {
        states.get(currentDataSource).setStartPos(states.get(currentDataSource).getStartPos() + pageSize);
    }


    public boolean isCurrentEndReached() {
        return states.get(currentDataSource).isEndReached();
    }

    /**
     * True only on the last source with its end flag set. With two sources, ending source 0 moves
     * to source 1 and this is still false. Ending source 1 keeps the index at 1 and makes this
     * true.
     */
    public boolean isTotalEndReached() {
        return currentDataSource == dataSourceCount - 1 && states.get(currentDataSource).isEndReached();
    }

    /**
     * This also advances to the next source, except at the last one. Passing false does not advance.
     */
    public void setCurrentEndReached(boolean isEndReached) {
        states.get(currentDataSource).setEndReached(isEndReached);
        if (isEndReached && currentDataSource < dataSourceCount - 1) {
            currentDataSource++;
        }
    }

    public Long getCurrentFirstPostId() {
        return states.get(currentDataSource).getFirstPostId();
    }

    public void setCurrentFirstPostId(Long firstPostId) {
        this.states.get(currentDataSource).setFirstPostId(firstPostId);
    }

    public int getDataSourceCount() {
        return dataSourceCount;
    }

    /**
     * Only the count changes; the states list keeps its size. A caller changing the count needs
     * setStates with a list of matching size.
     */
    public void setDataSourceCount(int dataSourceCount) {
        this.dataSourceCount = dataSourceCount;
    }

    public int getCurrentDataSource() {
        return currentDataSource;
    }

    /**
     * There is no range check, so the index must fall within the states list.
     */
    public void setCurrentDataSource(int currentDataSource) {
        this.currentDataSource = currentDataSource;
    }

    public List<State> getStates() {
        return states;
    }

    public void setStates(List<State> states) {
        this.states = states;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

  /**
   * A stored flag only; nothing in this class sets or reads it.
   */
  public boolean isNotRealEndReached() { return notRealEndReached; }

  public void setNotRealEndReached(boolean notRealEndReached) { this.notRealEndReached = notRealEndReached; }

}
