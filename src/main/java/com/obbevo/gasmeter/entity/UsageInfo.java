package com.obbevo.gasmeter.entity;

import java.io.Serializable;

/**
 * Gas used on one day (daily list) or in one month (monthly list, Day unset).
 */
public class UsageInfo implements Serializable {
    private Integer Year;
    private Integer Month;
    private Integer Day;
    private double Usage;

    public Integer getMonth() {
        return Month;
    }

    public Integer getDay() {
        return Day;
    }

    public double getUsage() {
        return Usage;
    }
}
