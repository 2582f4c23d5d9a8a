/*
 * Retrofit GET, the only one among these services, fetching a help String for the given resource
 * parameter.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UtilityService {
  @GET("/api/Utility/GetMobileAppHelp")
  Observable<ApiResponse<String>> GetMobileAppHelp(@Query("resource") String resource);
}
