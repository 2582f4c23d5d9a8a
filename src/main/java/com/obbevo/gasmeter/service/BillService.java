/*
 * Retrofit POST for a paged list of BillInfo by customer and state between a start and end time.
 * Every argument, including startrow and rows, goes as a string query parameter.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.BillInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BillService {
  @POST("/api/MobilePersonal/GetBillList")
  Observable<ApiResponse<List<BillInfo>>> getList(@Query("customerNo") String customerNo, @Query("state") String state, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("startrow") String startrow, @Query("rows") String rows);
}
