/*
 * Retrofit POSTs for one meter's usage. getListMonth asks for day usage in a year and month
 * between StartDay and EndDay, and getListYear asks for month usage in a year between StartMonth
 * and EndMonth. All values are string query parameters.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.UsageInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UsageService {
  @POST("/api/MobilePersonal/GetDayUsage")
  Observable<ApiResponse<List<UsageInfo>>> getListMonth(@Query("meterNo") String meterNo, @Query("Year") String year, @Query("Month") String month, @Query("StartDay") String StartDay, @Query("EndDay") String EndDay);

  @POST("/api/MobilePersonal/GetMonthUsage")
  Observable<ApiResponse<List<UsageInfo>>> getListYear(@Query("meterNo") String meterNo, @Query("Year") String year, @Query("StartMonth") String StartMonth, @Query("EndMonth") String EndMonth);
}
