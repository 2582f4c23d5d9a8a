/*
 * Retrofit POST to the CustomerResetPwd path, sending loginName and returning an Integer result.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CustomerService {
  @POST("/api/Account/CustomerResetPwd")
  Observable<ApiResponse<Integer>> customerResetPwd(@Query("loginName") String loginName);
}
