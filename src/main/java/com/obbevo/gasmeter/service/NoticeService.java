/*
 * Retrofit POST for a page of NoticeInfo; unlike the message list, it takes only startrow and
 * rows, with no target or state.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.NoticeInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface NoticeService {
  @POST("/api/Message/GetNoticeList")
  Observable<ApiResponse<List<NoticeInfo>>> getList(@Query("startrow") String startrow, @Query("rows") String rows);
}
