/*
 * Retrofit POSTs for recharging a meter by money or by volume, each sent as a string and answered
 * with AlipayInfo, plus two content-only calls.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.AlipayInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RechargeService {
  @POST("/api/AlipayPersonal/Charge")
  Observable<ApiResponse<AlipayInfo>> alipayRecharge(@Query("meterNo") String meterNo, @Query("money") String money);

  @POST("/api/AlipayPersonal/ChargeVol")
  Observable<ApiResponse<AlipayInfo>> alipayRechargeVol(@Query("meterNo") String meterNo, @Query("volume") String volume);

  @POST("/WeiXin/WeiXinAPPPay")
  Observable<ApiResponse<String>> wxpayRecharge(@Query("content") String content);

  /**
   * Uses the same path and single content parameter as wxpayRecharge, so for equal content both
   * methods issue identical requests.
   */
  @POST("/WeiXin/WeiXinAPPPay")
  Observable<ApiResponse<String>> wxpayRechargeVol(@Query("content") String content);
}
