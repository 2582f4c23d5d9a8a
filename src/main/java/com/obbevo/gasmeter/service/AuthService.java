/*
 * Retrofit declarations for account endpoints; each call is a POST carrying its arguments as query
 * parameters and yields one ApiResponse through an Observable. customerLoginSetp1 takes only the
 * mobile number and returns an Integer.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.TokenInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AuthService {
  @POST("/api/Account/CustomerLoginSetp1")
  Observable<ApiResponse<Integer>> customerLoginSetp1(@Query("mobileNo") String mobileNo);

  @POST("/api/Account/CustomerLoginSetp2")
  Observable<ApiResponse<TokenInfo>> customerLoginSetp2(@Query("mobileNo") String mobileNo, @Query("pwd") String pwd);

  /**
   * The Java parameter mobileNo is sent under the query name loginName.
   */
  @POST("/api/Account/CustomerLogin")
  Observable<ApiResponse<TokenInfo>> login(@Query("loginName") String mobileNo, @Query("pwd") String pwd);

  @POST("/api/Account/CustomerModifyPwd")
  Observable<ApiResponse<String>> changePassword(@Query("oldpwd") String oldPwd, @Query("newpwd") String newPwd);
}
