/*
 * Retrofit POST returning the PriceInfo for one meter number, sent as the meterNo query parameter.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.PriceInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PriceService {
  @POST("/api/MobilePersonal/GetPrice")
  Observable<ApiResponse<PriceInfo>> get(@Query("meterNo") String meterNo);
}
