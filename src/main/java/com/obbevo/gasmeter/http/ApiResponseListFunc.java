/*
 * Passes an ApiResponse through unchanged, but throws ApiException with its message when the state
 * equals Constant.API_FAILED, so the stream errors instead.
 */
package com.obbevo.gasmeter.http;

import com.obbevo.gasmeter.data.Constant;

import rx.functions.Func1;

public class ApiResponseListFunc<T> implements Func1<ApiResponse, ApiResponse> {
  @Override
  public ApiResponse call(ApiResponse apiResponse) {
    if(apiResponse.getState().equals(Constant.API_FAILED)) {
      throw new ApiException(apiResponse.getMessage());
    }
    return apiResponse;
  }
}
