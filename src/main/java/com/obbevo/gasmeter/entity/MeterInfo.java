/*
 * Holds one meter's full archive record, pairing several coded values with display-name fields,
 * such as payType with payTypeName, openState with openStateName, estateNo with estateName and
 * BranchNo with branchName. Each code and its name have independent setters, so nothing keeps them
 * consistent when only one of them changes. toListItemInfo turns the record into a list row using
 * the same title and detail mapping as IndexMeterInfo. The class is Serializable with no declared
 * serialVersionUID, so adding, removing or retyping a field changes the derived version and stops
 * older serialized instances from deserializing.
 */
package com.obbevo.gasmeter.entity;

import com.obbevo.gasmeter.interfaces.ToListItem;

import java.io.Serializable;

/**
 * 档案信息
 */

public class MeterInfo implements Serializable, ToListItem {
    private String meterNo;
    private String customerName;//客户名称
    private String barCode;//条形码
    private String communicateNo;//通讯号
    private String customerNo;//客户编号
    private Integer payType;//收费方式
    private String payTypeName;
    private String meterTypeNo;//表类型
    private String meterTypeName;
    private String factoryNo;//厂商
    private String factoryName;
    private Integer openState;//用气状态
    private String openStateName;
    /**
     * Only the scheme identifier and its name are held; this class holds and references no
     * PriceInfo.
     */
    private String priceNo;//气价方案
    private String priceName;
    private String meterParamNo;//表参数
    private String meterParamName;
    private String caliber;//口径
    /**
     * Boxed Double that may be null; unboxing it without a check throws NullPointerException.
     */
    private Double baseVolume;//底数
    /**
     * IndexMeterInfo keeps the settlement code as DefaultPriceType, while this class calls it
     * priceType, so a copy between the two types that matches fields by name would miss it.
     */
    private Integer priceType;//结算方式
    private String estateNo;//小区编号
    private String estateName;//小区名称
    private String address;//地址
    private String contractNo;//合同号
    /**
     * telNo and mobileNo are separate unvalidated strings, and neither falls back to the other.
     */
    private String telNo;//电话
    private String mobileNo;//联系方式
    private String certNo;//身份证
    /**
     * MarkCode and BranchNo are capitalised fields that their setters assign without this., which
     * relies on each parameter being lower-case; a parameter renamed to match its field would
     * leave the field unchanged.
     */
    private String MarkCode;//标记
    private String BranchNo;//营业网点
    private String branchName;
    private String remark;//备注
    private String defineNo1;//自定义1
    private String defineNo2;//自定义2
    private String defineNo3;//自定义3
    /**
     * Creation and edit times are plain strings with no parsing or ordering check, so editTime can
     * hold any text regardless of buildTime.
     */
    private String buildTime;//创建时间
    private String editTime;//修改时间
    /**
     * Typed as Object, so any value can be stored here, and callers must check its runtime type
     * before casting. Java serialization of this class fails with NotSerializableException if the
     * stored value is not itself Serializable.
     */
    private Object Operator;//操作员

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

    public String getOpenStateName() {
        return openStateName;
    }

    public void setOpenStateName(String openStateName) {
        this.openStateName = openStateName;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCommunicateNo() {
        return communicateNo;
    }

    public void setCommunicateNo(String communicateNo) {
        this.communicateNo = communicateNo;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getMeterTypeNo() {
        return meterTypeNo;
    }

    public void setMeterTypeNo(String meterTypeNo) {
        this.meterTypeNo = meterTypeNo;
    }

    public String getFactoryNo() {
        return factoryNo;
    }

    public void setFactoryNo(String factoryNo) {
        this.factoryNo = factoryNo;
    }

    public Integer getOpenState() {
        return openState;
    }

    public void setOpenState(Integer openState) {
        this.openState = openState;
    }

    public String getCaliber() {
        return caliber;
    }

    public void setCaliber(String caliber) {
        this.caliber = caliber;
    }

    public Double getBaseVolume() {
        return baseVolume;
    }

    public void setBaseVolume(Double baseVolume) {
        this.baseVolume = baseVolume;
    }

    public Integer getPriceType() {
        return priceType;
    }

    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public String getPriceNo() {
        return priceNo;
    }

    public void setPriceNo(String priceNo) {
        this.priceNo = priceNo;
    }

    public String getMeterParamNo() {
        return meterParamNo;
    }

    public void setMeterParamNo(String meterParamNo) {
        this.meterParamNo = meterParamNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDefineNo1() {
        return defineNo1;
    }

    public void setDefineNo1(String defineNo1) {
        this.defineNo1 = defineNo1;
    }

    public String getDefineNo2() {
        return defineNo2;
    }

    public void setDefineNo2(String defineNo2) {
        this.defineNo2 = defineNo2;
    }

    public String getDefineNo3() {
        return defineNo3;
    }

    public void setDefineNo3(String defineNo3) {
        this.defineNo3 = defineNo3;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public Object getOperator() {
        return Operator;
    }

    public void setOperator(Object operator) {
        Operator = operator;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEstateNo() {
        return estateNo;
    }

    public void setEstateNo(String estateNo) {
        this.estateNo = estateNo;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getMeterTypeName() {
        return meterTypeName;
    }

    public void setMeterTypeName(String meterTypeName) {
        this.meterTypeName = meterTypeName;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getMeterParamName() {
        return meterParamName;
    }

    public void setMeterParamName(String meterParamName) {
        this.meterParamName = meterParamName;
    }

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getMarkCode() {
        return MarkCode;
    }

    public void setMarkCode(String markCode) {
        MarkCode = markCode;
    }

    public String getBranchNo() {
        return BranchNo;
    }

    public void setBranchNo(String branchNo) {
        BranchNo = branchNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    /**
     * Produces a new ListItemInfo on each call, with the customer name as title and the estate
     * name, one space, then the address as detail. String.format writes a null part as the word
     * null, so an estate of "Park" with no address gives "Park null". No id is set, so the row
     * carries no reference back to meterNo.
     */
    @Override
    public ListItemInfo toListItemInfo() {
        ListItemInfo listItemInfo = new ListItemInfo();
        listItemInfo.setTitle(getCustomerName());
        listItemInfo.setDetail(String.format("%s %s",getEstateName(),getAddress()));
        return listItemInfo;
    }
}
