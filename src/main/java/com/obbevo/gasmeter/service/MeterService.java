/*
 * Retrofit POSTs for meter data. get sends its id argument as meterNo and returns one MeterInfo,
 * while getIndexList returns a page of IndexMeterInfo taking only startrow and rows.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.MeterInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MeterService {
  @POST("/api/MeterInfo/GetViewModel2")
  Observable<ApiResponse<MeterInfo>> get(@Query("meterNo") String id);

  @POST("/api/MeterInfo/GetList")
  Observable<ApiResponse<List<IndexMeterInfo>>> getIndexList(@Query("startrow") String startrow, @Query("rows") String rows);
}
