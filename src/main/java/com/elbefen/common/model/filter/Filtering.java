package com.elbefen.common.model.filter;

/**
 * One filter criterion: the filtered model and database column, its type and label, and the range
 * start and end; timestamp tells whether the range values are timestamps.
 */
public class Filtering {

  private String model;
  private String dbColumn;
  private String filterType;
  private String label;
  /**
   * Both range bounds are strings whatever their kind. timestamp only tells how to read them, and
   * nothing here converts them.
   */
  private String start;
  private String end;
  /**
   * Primitive, so a filter counts as holding non-timestamp values until this is set.
   */
  private boolean timestamp;

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public String getDbColumn() {
    return dbColumn;
  }

  public void setDbColumn(String dbColumn) {
    this.dbColumn = dbColumn;
  }

  public String getFilterType() {
    return filterType;
  }

  public void setFilterType(String filterType) {
    this.filterType = filterType;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getStart() {
    return start;
  }

  public void setStart(String start) {
    this.start = start;
  }

  public String getEnd() {
    return end;
  }

  public void setEnd(String end) {
    this.end = end;
  }

  public boolean isTimestamp() {
    return timestamp;
  }

  public void setTimestamp(boolean timestamp) {
    this.timestamp = timestamp;
  }

}
