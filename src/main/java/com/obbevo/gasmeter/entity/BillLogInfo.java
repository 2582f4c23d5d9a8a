/*
 * Single payment log entry giving the item paid for, the money, the late fee, the time, the way of
 * payment and the gas volume. It turns into display rows in three ways. Two of them give the same
 * title, time, money and payment way, one as a MoneyListInfo and one as a ListItemInfo. The third
 * changes the price column by payment type. payLateMoney and Remark are never shown in any row.
 */
package com.obbevo.gasmeter.entity;

import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.interfaces.ToListItem;
import com.obbevo.gasmeter.interfaces.ToMoneyList;
import com.obbevo.gasmeter.utils.GmUtils;

import java.io.Serializable;

public class BillLogInfo implements ToMoneyList, ToListItem, Serializable {

    private Integer Id;
    //收费项目编码
    private Integer PayItemNo;
    //收费项目名称
    private String PayItemName;
    //本次收费金额(不含滞纳)
    private Double PayMoney;
    //本次收取滞纳金
    private Double payLateMoney;
    //支付时间
    private String payTime;
    //支付方式
    private String payWayName;
    //本次交纳气量
    private Double PayVolume;
    //备注
    private String Remark;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public Integer getPayItemNo() {
        return PayItemNo;
    }

    public void setPayItemNo(Integer payItemNo) {
        PayItemNo = payItemNo;
    }

    public String getPayItemName() {
        return PayItemName;
    }

    public void setPayItemName(String payItemName) {
        PayItemName = payItemName;
    }

    public Double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(Double payMoney) {
        PayMoney = payMoney;
    }

    public Double getPayLateMoney() {
        return payLateMoney;
    }

    public void setPayLateMoney(Double payLateMoney) {
        this.payLateMoney = payLateMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public Double getPayVolume() {
        return PayVolume;
    }

    public void setPayVolume(Double payVolume) {
        PayVolume = payVolume;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Title is the item name as stored, so a null name gives a null title rather than the text
     * "null".
     */
    @Override
    public MoneyListInfo toMoneyList() {
        MoneyListInfo moneyListInfo = new MoneyListInfo();
        moneyListInfo.setId(this.getId());
        moneyListInfo.setTitle(this.getPayItemName());
        // The time text comes from GmUtils.convertDateTime applied to payTime.
        moneyListInfo.setDetail(String.format("%s", GmUtils.convertDateTime(this.getPayTime())));
        moneyListInfo.setPrice(String.format("¥ %s", this.getPayMoney()));
        moneyListInfo.setPriceTag(this.getPayWayName());
        return moneyListInfo;
    }

    /**
     * Row contents match toMoneyList exactly; only the returned type differs.
     */
    @Override
    public ListItemInfo toListItemInfo() {
        ListItemInfo listItemInfo = new ListItemInfo();
        listItemInfo.setId(this.getId());
        listItemInfo.setTitle(this.getPayItemName());
        listItemInfo.setDetail(String.format("%s", GmUtils.convertDateTime(this.getPayTime())));
        listItemInfo.setPrice(String.format("¥ %s", this.getPayMoney()));
        listItemInfo.setPriceTag(this.getPayWayName());
        return listItemInfo;
    }

    /**
     * For a prepaid-by-amount account, the price column shows the gas volume. With
     * PAY_TYPE_BEFORE_AMOUNT (3) and PayVolume 20.0 it reads "20.0 方". Any other type, such as 1
     * or 2 with PayMoney 15.0, reads "¥ 15.0".
     */
    public ListItemInfo toListItemInfo(int payType) {
        ListItemInfo listItemInfo = new ListItemInfo();
        listItemInfo.setId(this.getId());
        listItemInfo.setTitle(this.getPayItemName());
        listItemInfo.setDetail(String.format("%s", GmUtils.convertDateTime(this.getPayTime())));
        if (payType == Constant.PAY_TYPE_BEFORE_AMOUNT) {
            listItemInfo.setPrice(String.format("%s 方", this.getPayVolume()));
        } else {
            listItemInfo.setPrice(String.format("¥ %s", this.getPayMoney()));
        }
        listItemInfo.setPriceTag(this.getPayWayName());
        return listItemInfo;
    }
}
