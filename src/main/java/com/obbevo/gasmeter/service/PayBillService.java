/*
 * Retrofit POSTs for paying bills: one bill by meter and bill id, or a batch by customer and
 * meter, each returning AlipayInfo. wxPayBill sends one content string and returns a String.
 */
package com.obbevo.gasmeter.service;

import com.obbevo.gasmeter.entity.AlipayInfo;
import com.obbevo.gasmeter.http.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PayBillService {
  @POST("/api/AlipayPersonal/PayBill")
  Observable<ApiResponse<AlipayInfo>> aliPayBill(@Query("meterNo") String meterNo, @Query("billId") String billId);

  @POST("/api/AlipayPersonal/PayBillBatch")
  Observable<ApiResponse<AlipayInfo>> aliPayBillBatch(@Query("customerNo") String customerNo, @Query("meterNo") String meterNo);

  @POST("/WeiXin/WeiXinAPPPay")
  Observable<ApiResponse<String>> wxPayBill(@Query("content") String content);
}
