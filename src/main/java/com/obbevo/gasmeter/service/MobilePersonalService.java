/*
 * Retrofit POST that sends a meter number and a volume, both as strings, and returns a Double.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MobilePersonalService {
  @POST("/api/MobilePersonal/CalcMoney")
  Observable<ApiResponse<Double>> CalcMoney(@Query("meterNo") String meterNo, @Query("thisVolume") String thisVolume);
}
