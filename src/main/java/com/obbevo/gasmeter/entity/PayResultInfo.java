/*
 * Parses the pay result string once in the constructor into three fields, which the getters then
 * only read.
 */
package com.obbevo.gasmeter.entity;

/**
 * The Alipay pay result string, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResultInfo {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResultInfo(String rawResult) {
        // A null result leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        // Each ';'-separated part must look like key={value}; others are skipped, unknown keys are
        // ignored and a repeated key keeps its last value. For example
        // "resultStatus={9000};memo={}" sets resultStatus to "9000" and memo to an empty string,
        // leaving result null.
        for (String part : rawResult.split(";")) {
            int start = part.indexOf("={");
            if (start < 0 || !part.endsWith("}")) {
                continue;
            }
            String key = part.substring(0, start).trim();
            String value = part.substring(start + 2, part.length() - 1);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            } else if (key.equals("memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
