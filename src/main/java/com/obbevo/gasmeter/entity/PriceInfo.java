/*
 * Holds one price scheme as plain nullable values: a base price, a pending price with the time it
 * takes effect, tier prices with their ranges, and a cycle given by start year, month and day plus
 * a length in months. No method computes with these values, and every getter returns what was last
 * set. The class is Serializable with no declared serialVersionUID, so changing its fields breaks
 * reading of earlier serialized instances.
 */
package com.obbevo.gasmeter.entity;

import java.io.Serializable;

/**
 * 气价信息
 */
public class PriceInfo implements Serializable {

    private Integer PriceType;//价格类型
    private String PriceTypeName;
    private String priceName;//价格名称
    private Double price;//气价
    /**
     * persetPrice and persetTime sit beside price, but nothing in this class replaces price once
     * that time passes, and the time is kept as an unparsed string.
     */
    private Double persetPrice;//即将更改价格
    private String persetTime;//价格生效时间

    /**
     * There are five LPrice fields but only four Ladder fields. The class neither pairs them nor
     * checks that Ladder1 to Ladder4 rise in order, so a null or out-of-order value is kept as
     * given.
     */
    private Double LPrice1;//阶梯费用1
    private Double Ladder1;//阶梯区间1
    private Double LPrice2;//阶梯费用2
    private Double Ladder2;//阶梯区间2
    private Double LPrice3;//阶梯费用3
    private Double Ladder3;//阶梯区间3
    private Double LPrice4;//阶梯费用4
    private Double Ladder4;//阶梯区间4
    private Double LPrice5;//阶梯费用5

    /**
     * No range checks are made, so a month of 13, a day of 0 or a null month count is stored
     * unchanged, and unboxing any of these null Integers into int throws NullPointerException.
     */
    private Integer CycleStartYear;//周期起始年
    private Integer CycleStartMonth;//周期起始月
    private Integer CycleStartDay;//周期起始日
    private Integer CycleMonthCount;//周期月数

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public Integer getPriceType() {
        return PriceType;
    }

    public void setPriceType(Integer priceType) {
        PriceType = priceType;
    }

    public String getPriceTypeName() {
        return PriceTypeName;
    }

    public void setPriceTypeName(String priceTypeName) {
        PriceTypeName = priceTypeName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getPersetPrice() {
        return persetPrice;
    }

    public void setPersetPrice(Double persetPrice) {
        this.persetPrice = persetPrice;
    }

    public String getPersetTime() {
        return persetTime;
    }

    public void setPersetTime(String persetTime) {
        this.persetTime = persetTime;
    }

    public Double getLPrice1() {
        return LPrice1;
    }

    public void setLPrice1(Double LPrice1) {
        this.LPrice1 = LPrice1;
    }

    public Double getLadder1() {
        return Ladder1;
    }

    public void setLadder1(Double ladder1) {
        Ladder1 = ladder1;
    }

    public Double getLPrice2() {
        return LPrice2;
    }

    public void setLPrice2(Double LPrice2) {
        this.LPrice2 = LPrice2;
    }

    public Double getLadder2() {
        return Ladder2;
    }

    public void setLadder2(Double ladder2) {
        Ladder2 = ladder2;
    }

    public Double getLPrice3() {
        return LPrice3;
    }

    public void setLPrice3(Double LPrice3) {
        this.LPrice3 = LPrice3;
    }

    public Double getLadder3() {
        return Ladder3;
    }

    public void setLadder3(Double ladder3) {
        Ladder3 = ladder3;
    }

    public Double getLPrice4() {
        return LPrice4;
    }

    public void setLPrice4(Double LPrice4) {
        this.LPrice4 = LPrice4;
    }

    public Double getLadder4() {
        return Ladder4;
    }

    public void setLadder4(Double ladder4) {
        Ladder4 = ladder4;
    }

    public Double getLPrice5() {
        return LPrice5;
    }

    public void setLPrice5(Double LPrice5) {
        this.LPrice5 = LPrice5;
    }

    public Integer getCycleStartYear() {
        return CycleStartYear;
    }

    public void setCycleStartYear(Integer cycleStartYear) {
        CycleStartYear = cycleStartYear;
    }

    public Integer getCycleStartMonth() {
        return CycleStartMonth;
    }

    public void setCycleStartMonth(Integer cycleStartMonth) {
        CycleStartMonth = cycleStartMonth;
    }

    public Integer getCycleStartDay() {
        return CycleStartDay;
    }

    public void setCycleStartDay(Integer cycleStartDay) {
        CycleStartDay = cycleStartDay;
    }

    public Integer getCycleMonthCount() {
        return CycleMonthCount;
    }

    public void setCycleMonthCount(Integer cycleMonthCount) {
        CycleMonthCount = cycleMonthCount;
    }
}
