/*
 * Retrofit declarations for the message endpoints: a paged list, device registration and setting
 * read state. Each is a POST with string query parameters.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.MessageInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface MessageService {
  /**
   * FragmentNews calls this with the customer number as TargetNo, "all" as State, and its offset
   * and pageSize as startrow and rows.
   */
  @POST("/api/Message/GetMessageList")
  Observable<ApiResponse<List<MessageInfo>>> getList(@Query("TargetNo") String targetNo, @Query("State") String state,
                                             @Query("startrow") String startrow, @Query("rows") String rows);

  @POST("/api/Message/RegisterDevice")
  Observable<ApiResponse<Boolean>> register(@Query("DeviceId") String deviceId, @Query("SystemType") String systemType, @Query("State") String state);

  @POST("/api/Message/SetReadState")
  Observable<ApiResponse<Boolean>> setReadState(@Query("Ids") String ids, @Query("State") String state);
}
