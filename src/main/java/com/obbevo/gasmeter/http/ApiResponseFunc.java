package com.obbevo.gasmeter.http;

import com.obbevo.gasmeter.data.Constant;

import rx.functions.Func1;

public class ApiResponseFunc<T> implements Func1<ApiResponse<T>, T> {
  @Override
  public T call(ApiResponse<T> apiResponse) {
    // A failed state becomes an error carrying the server's message; otherwise the data is handed
    // on.
    if(apiResponse.getState().equals(Constant.API_FAILED)) {
      throw new ApiException(apiResponse.getMessage());
    }
    return apiResponse.getData();
  }
}
