/*
 * Bill record for one account period, holding readings, amounts due, late fees and payment state.
 * Three methods turn it into display rows: one for bills still due, keyed on the payable date and
 * usage, and two for paid bills, keyed on the pay time and a state name. Each row copies the id
 * and formats its values with %s, so a null value appears as the text "null".
 */
package com.obbevo.gasmeter.entity;

import com.obbevo.gasmeter.interfaces.ToListItem;
import com.obbevo.gasmeter.interfaces.ToMoneyList;
import com.obbevo.gasmeter.utils.GmUtils;

import java.io.Serializable;

public class BillInfo implements Serializable, ToMoneyList,ToListItem {

    //账单ID
    private Integer Id;
    //帐期
    private String accPeriod;
    //上次读数
    private Double lastRead;
    //本次读数
    private Double thisRead;
    //本次用量
    private Double thisUse;
    //合计应缴
    private Double payableMoney;
    //收费起始日期
    private String payableDate;
    //滞纳天数
    private Integer lateDays;
    //滞纳金额
    private Double lateFee;
    //收费状态
    private Integer payState;
    //结算时间
    private String balanceTime;
    //支付(实收)日期
    private String payTime;
    //收据No
    private Integer ReceiptNo;
    //备注
    private String Remark;

    /**
     * payStateName has no source comment; it is only shown as a display label in the paid-bill
     * rows.
     */
    public String getPayStateName() {
        return payStateName;
    }

    public void setPayStateName(String payStateName) {
        this.payStateName = payStateName;
    }

    private String payStateName;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getAccPeriod() {
        return accPeriod;
    }

    public void setAccPeriod(String accPeriod) {
        this.accPeriod = accPeriod;
    }

    public Double getLastRead() {
        return lastRead;
    }

    public void setLastRead(Double lastRead) {
        this.lastRead = lastRead;
    }

    public Double getThisRead() {
        return thisRead;
    }

    public void setThisRead(Double thisRead) {
        this.thisRead = thisRead;
    }

    public Double getThisUse() {
        return thisUse;
    }

    public void setThisUse(Double thisUse) {
        this.thisUse = thisUse;
    }

    public Double getPayableMoney() {
        return payableMoney;
    }

    public void setPayableMoney(Double payableMoney) {
        this.payableMoney = payableMoney;
    }

    public String getPayableDate() {
        return payableDate;
    }

    public void setPayableDate(String payableDate) {
        this.payableDate = payableDate;
    }

    public Integer getLateDays() {
        return lateDays;
    }

    public void setLateDays(Integer lateDays) {
        this.lateDays = lateDays;
    }

    public Double getLateFee() {
        return lateFee;
    }

    public void setLateFee(Double lateFee) {
        this.lateFee = lateFee;
    }

    public Integer getPayState() {
        return payState;
    }

    public void setPayState(Integer payState) {
        this.payState = payState;
    }

    public String getBalanceTime() {
        return balanceTime;
    }

    public void setBalanceTime(String balanceTime) {
        this.balanceTime = balanceTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public Integer getReceiptNo() {
        return ReceiptNo;
    }

    public void setReceiptNo(Integer receiptNo) {
        ReceiptNo = receiptNo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Row for a bill still to be paid. With payableMoney 12.5 and thisUse 30.0, the price reads "¥
     * 12.5" and the tag reads "本次用量: 30.0".
     */
    @Override
    public MoneyListInfo toMoneyList() {
        MoneyListInfo listItemInfo = new MoneyListInfo();
        listItemInfo.setId(this.getId());
        listItemInfo.setTitle(String.format("帐期: %s", this.getAccPeriod()));
        // The date text depends on GmUtils.convertDateTime applied to the payable date.
        listItemInfo.setDetail(String.format("%s", GmUtils.convertDateTime(this.getPayableDate())));
        listItemInfo.setPrice(String.format("¥ %s", this.getPayableMoney()));
        listItemInfo.setPriceTag(String.format("本次用量: %s", this.getThisUse()));
        return listItemInfo;
    }

    /**
     * Uses the pay time instead of the payable date, and the state name instead of the usage.
     * Otherwise it builds the same row as toMoneyList.
     */
    public MoneyListInfo toMoneyPaiedList() {
        MoneyListInfo listItemInfo = new MoneyListInfo();
        listItemInfo.setId(this.getId());
        listItemInfo.setTitle(String.format("帐期: %s", this.getAccPeriod()));
        listItemInfo.setDetail(String.format("%s", GmUtils.convertDateTime(this.getPayTime())));
        listItemInfo.setPrice(String.format("¥ %s", this.getPayableMoney()));
        listItemInfo.setPriceTag(String.format("%s", this.getPayStateName()));
        return listItemInfo;
    }

    /**
     * Sets the same fields as toMoneyPaiedList, but fills a ListItemInfo for views that take that
     * type.
     */
    @Override
    public ListItemInfo toListItemInfo() {
        ListItemInfo listItemInfo = new ListItemInfo();
        listItemInfo.setId(this.getId());
        listItemInfo.setTitle(String.format("帐期: %s", this.getAccPeriod()));
        listItemInfo.setDetail(String.format("%s", GmUtils.convertDateTime(this.getPayTime())));
        listItemInfo.setPrice(String.format("¥ %s", this.getPayableMoney()));
        listItemInfo.setPriceTag(String.format("%s", this.getPayStateName()));
        return listItemInfo;
    }
}
