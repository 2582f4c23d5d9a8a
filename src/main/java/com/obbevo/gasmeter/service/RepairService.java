/*
 * Retrofit POSTs for repair requests: a paged list by customer and deal state, one request by
 * integer id, applying, and cancelling.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.RepairCancelInfo;
import com.obbevo.gasmeter.entity.RepairInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface RepairService {
  @POST("/api/RepairRequest/GetList")
  Observable<ApiResponse<List<RepairInfo>>> getList(@Query("CustomerNo") String customerNo, @Query("DealState") String dealState, @Query("startrow") String startrow, @Query("rows") String rows);

  @POST("/api/RepairRequest/GetModel")
  Observable<ApiResponse<RepairInfo>> get(@Query("id") int id);

  /**
   * The RepairInfo is sent as the request body; the reply carries an Integer.
   */
  @POST("/api/RepairRequest/RepairApply")
  Observable<ApiResponse<Integer>> apply(@Body RepairInfo info);

  /**
   * The id is substituted into the {id} path segment rather than sent as a query parameter, and a
   * RepairCancelInfo goes as the body.
   */
  @POST("/api/RepairRequest/RepairCancel/{id}")
  Observable<ApiResponse<Boolean>> cancel(@Path(value = "id") int id, @Body RepairCancelInfo info);
}
