/*
 * Holds one meter reading snapshot: cumulative and period consumption, remaining balance and
 * volume, battery and valve status as display strings, the current price and the pay type. Values
 * are stored as given with nothing derived between them, and toString shows only the remaining
 * volume.
 */
package com.obbevo.gasmeter.entity;

import java.io.Serializable;

public class ReadInfo implements Serializable {

    /**
     * SumVolume and the other capitalised fields are set without this., which relies on each
     * setter parameter being lower-case.
     */
    private Double SumVolume;//表累计用气量
    private String readTime;//读表时间
    /**
     * These four fields are typed Object, so their runtime type depends on whoever fills them.
     * Callers must check before casting, and serialization fails if a stored value is not
     * Serializable.
     */
    private Object lastRead;//上次读数
    private Object thisUse;//时间段使用量
    private Object thisMoney;//时间段消费
    private Object TotalPayableMoney;//总应缴
    private Double RemainMoney;//剩余金额
    private Double RemainVolume;//剩余气量
    private Double MonthUse;//本月用气量
    /**
     * Battery level and valve state are held as ready-made strings rather than codes, so no
     * mapping is done here.
     */
    private String BatteryLevel;//电量
    private String ValveStateName;//阀门状态
    private Double ThisCycleUse;//本周期用气量
    private Double CurrPrice;//当前气价
    private Integer payType;//收费方式
    private String payTypeName;

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public Double getSumVolume() {
        return SumVolume;
    }

    public void setSumVolume(Double sumVolume) {
        SumVolume = sumVolume;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public Object getLastRead() {
        return lastRead;
    }

    public void setLastRead(Object lastRead) {
        this.lastRead = lastRead;
    }

    public Object getThisUse() {
        return thisUse;
    }

    public void setThisUse(Object thisUse) {
        this.thisUse = thisUse;
    }

    public Object getThisMoney() {
        return thisMoney;
    }

    public void setThisMoney(Object thisMoney) {
        this.thisMoney = thisMoney;
    }

    public Object getTotalPayableMoney() {
        return TotalPayableMoney;
    }

    public void setTotalPayableMoney(Object totalPayableMoney) {
        TotalPayableMoney = totalPayableMoney;
    }

    public Double getRemainMoney() {
        return RemainMoney;
    }

    public void setRemainMoney(Double remainMoney) {
        RemainMoney = remainMoney;
    }

    public Double getRemainVolume() {
        return RemainVolume;
    }

    public void setRemainVolume(Double remainVolume) {
        RemainVolume = remainVolume;
    }

    public Double getMonthUse() {
        return MonthUse;
    }

    public void setMonthUse(Double monthUse) {
        MonthUse = monthUse;
    }

    public String getBatteryLevel() {
        return BatteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        BatteryLevel = batteryLevel;
    }

    public String getValveStateName() {
        return ValveStateName;
    }

    public void setValveStateName(String valveStateName) {
        ValveStateName = valveStateName;
    }

    public Double getThisCycleUse() {
        return ThisCycleUse;
    }

    public void setThisCycleUse(Double thisCycleUse) {
        ThisCycleUse = thisCycleUse;
    }

    public Double getCurrPrice() {
        return CurrPrice;
    }

    public void setCurrPrice(Double currPrice) {
        CurrPrice = currPrice;
    }

    /**
     * Joins the fixed label and getRemainVolume() by string concatenation: 12.5 gives "余量: 12.5",
     * 10.0 gives "余量: 10.0", and null gives "余量: null" rather than throwing.
     */
    @Override
    public String toString() {
        return "余量: " + getRemainVolume();
    }
}
