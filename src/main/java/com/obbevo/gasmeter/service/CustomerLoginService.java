/*
 * Retrofit POST that sends a login name as a query parameter and returns a CustomerLoginInfo
 * wrapped in an ApiResponse.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.CustomerLoginInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CustomerLoginService {
  @POST("/api/Account/GetCustLoginURL")
  Observable<ApiResponse<CustomerLoginInfo>> query(@Query("loginName") String loginName);
}
