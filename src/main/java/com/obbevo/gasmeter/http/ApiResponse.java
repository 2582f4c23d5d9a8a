package com.obbevo.gasmeter.http;

/**
 * The server's envelope: state ("success" or "failed", Constant.API_*), its message, the data and,
 * for lists, the total count of rows and the count of rows in this page.
 */
public class ApiResponse<T> {
  private String state;
  private String message;
  private T data;
  private int totalCount;
  private Integer rowCount;

  public String getState() {
    return state;
  }

  public String getMessage() {
    return message;
  }

  public T getData() {
    return data;
  }

  public int getTotalCount() {
    return totalCount;
  }

  public Integer getRowCount() {
    return rowCount;
  }
}
