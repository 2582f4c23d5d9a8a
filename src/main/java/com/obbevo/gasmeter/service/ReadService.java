/*
 * Retrofit POST returning the ReadInfo for one meter number, sent as the meterNo query parameter.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.ReadInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ReadService {
  @POST("/api/MobilePersonal/GetRead")
  Observable<ApiResponse<ReadInfo>> get(@Query("meterNo") String meterNo);
}
