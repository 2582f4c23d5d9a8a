/*
 * Retrofit POST that fetches a page of BillLogInfo for a customer between a start and end time,
 * with startrow and rows also sent as strings.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.BillLogInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BillLogService {
  @POST("/api/MobilePersonal/GetPayList")
  Observable<ApiResponse<List<BillLogInfo>>> getList(@Query("customerNo") String customerNo, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("startrow") String startrow, @Query("rows") String rows);
}
