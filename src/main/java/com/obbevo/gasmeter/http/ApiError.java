package com.obbevo.gasmeter.http;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

public class ApiError<T> implements Action1<T> {
  @Override
  public void call(T t) {
    // Only an HttpException with status 401 is acted on, by throwing; any other value is ignored.
    if(t instanceof HttpException) {
      if(((HttpException) t).code() == 401) {
        throw new ApiException("401");
      }
    }
  }
}
