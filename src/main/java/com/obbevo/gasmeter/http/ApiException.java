/*
 * Unchecked exception holding an API error message, thrown by ApiResponseListFunc and ApiError.
 */
package com.obbevo.gasmeter.http;

public class ApiException extends RuntimeException {
  public ApiException(String detailMessage) {
    super(detailMessage);
  }
}
