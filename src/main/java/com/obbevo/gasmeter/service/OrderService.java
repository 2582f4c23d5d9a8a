/*
 * Retrofit POST that sends a NotifyRequestInfo as the request body rather than as query
 * parameters, and returns a String.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.NotifyRequestInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderService {
  @POST("/api/AlipayPersonal/NotifyDeal")
  Observable<ApiResponse<String>> notify(@Body NotifyRequestInfo body);
}
