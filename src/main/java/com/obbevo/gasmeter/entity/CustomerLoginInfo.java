/*
 * Serializable bean holding login details for one customer: server number, company name, domain
 * name, three app URLs, a remark, a build time and a login password. It has only plain getters and
 * setters with no checks, so every field starts as null and accepts any value, null included. The
 * getters use conventional names while most fields keep their capitalised names, so renaming a
 * field leaves the accessor names unchanged.
 */
package com.obbevo.gasmeter.entity;

import java.io.Serializable;

public class CustomerLoginInfo implements Serializable {
    private String ServerNo;
    private String CompanyName;
    private String DomainName;
    /**
     * The three URL slots are stored separately and carry no order or priority in this class.
     */
    private String AppUrl1;
    private String AppUrl2;
    private String AppUrl3;
    private String Remark;
    private String buildTime;
    private String LoginPwd;


    public String getServerNo() {
        return ServerNo;
    }

    public void setServerNo(String serverNo) {
        ServerNo = serverNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getDomainName() {
        return DomainName;
    }

    public void setDomainName(String domainName) {
        DomainName = domainName;
    }

    public String getAppUrl1() {
        return AppUrl1;
    }

    public void setAppUrl1(String appUrl1) {
        AppUrl1 = appUrl1;
    }

    public String getAppUrl2() {
        return AppUrl2;
    }

    public void setAppUrl2(String appUrl2) {
        AppUrl2 = appUrl2;
    }

    public String getAppUrl3() {
        return AppUrl3;
    }

    public void setAppUrl3(String appUrl3) {
        AppUrl3 = appUrl3;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getLoginPwd() {
        return LoginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        LoginPwd = loginPwd;
    }
}
