/*
 * Holds one meter's archive record as a flat bag of nullable values: identifiers, customer contact
 * details, location, billing codes, three app address strings and timestamps. Nothing is validated
 * or derived on set, so every getter returns exactly what was last stored, or null. The only
 * behaviour is toListItemInfo, which turns the record into a list row titled by customer name with
 * estate and address as detail, the same mapping MeterInfo uses. The class is Serializable with no
 * declared serialVersionUID, so Java derives the version from the class shape, and adding,
 * removing or retyping a field stops earlier serialized instances from deserializing.
 */
package com.obbevo.gasmeter.entity;

import com.obbevo.gasmeter.interfaces.ToListItem;

import java.io.Serializable;

public class IndexMeterInfo implements Serializable,ToListItem {

    private String dataguid;
    /**
     * ServerNo and the other capitalised fields are assigned in their setters without this., which
     * works only because each parameter name starts lower-case; renaming a parameter to match its
     * field would turn the assignment into a self-assignment that leaves the field unchanged.
     */
    private String ServerNo;
    private String meterNo;//表号
    private String barCode;//条形码
    private String communicateNo;//通讯号
    private String customerNo;//客户编号
    /**
     * Boxed Integer, so an absent value stays null, and unboxing it into an int without a null
     * check throws NullPointerException; payTypeName is stored separately and is never computed
     * from this code.
     */
    private Integer payType;//收费方式
    private String payTypeName;
    private Integer openState;//用气状态
    private String customerName;//客户名称
    private String mobileNo;//联系方式
    private String certNo;//身份证
    private String estateName;//小区名称
    private String address;//地址
    /**
     * openState and useState are separate Integer codes, and nothing in this class ties one to the
     * other.
     */
    private Integer useState;//使用状态
    private String CompanyName;
    private String DomainName;
    /**
     * Three independent strings with no format check, so an empty or malformed value is stored and
     * returned unchanged.
     */
    private String AppUrl1;
    private String AppUrl2;
    private String AppUrl3;
    private String meterTypeNo;//表类型
    private String meterTypeName;
    private String factoryNo;//厂商
    private String MarkCode;
    private Integer DefaultPriceType;//结算方式
    private String caliber;//口径
    /**
     * Boxed Double that may be null, and no check here keeps it non-negative.
     */
    private Double baseVolume;//底数
    private String remark;//备注
    private String defineNo1;//自定义1
    private String defineNo2;//自定义2
    private String defineNo3;//自定义3
    /**
     * Both timestamps are unparsed strings, so their format is whatever the producer supplied, and
     * comparing them as strings orders them correctly only if that format sorts lexically.
     */
    private String buildTime;//创建时间
    private String editTime;//修改时间
    /**
     * Boxed like the other codes, but unlike payType it has no matching name field.
     */
    private Integer CalcType;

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

    public String getDataguid() {
        return dataguid;
    }

    public void setDataguid(String dataguid) {
        this.dataguid = dataguid;
    }

    public String getServerNo() {
        return ServerNo;
    }

    public void setServerNo(String serverNo) {
        ServerNo = serverNo;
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

    public Integer getOpenState() {
        return openState;
    }

    public void setOpenState(Integer openState) {
        this.openState = openState;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public String getEstateName() {
        return estateName;
    }

    public void setEstateName(String estateName) {
        this.estateName = estateName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getUseState() {
        return useState;
    }

    public void setUseState(Integer useState) {
        this.useState = useState;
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

    public String getMeterTypeName() {
        return meterTypeName;
    }

    public void setMeterTypeName(String meterTypeName) {
        this.meterTypeName = meterTypeName;
    }

    public String getMarkCode() {
        return MarkCode;
    }

    public void setMarkCode(String markCode) {
        MarkCode = markCode;
    }

    public Integer getDefaultPriceType() {
        return DefaultPriceType;
    }

    public void setDefaultPriceType(Integer defaultPriceType) {
        DefaultPriceType = defaultPriceType;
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

    public Integer getCalcType() {
        return CalcType;
    }

    public void setCalcType(Integer calcType) {
        CalcType = calcType;
    }

    /**
     * Builds a fresh ListItemInfo on every call, titled with the customer name and with the estate
     * name and address, joined by one space, as detail. String.format renders a null argument as
     * the text null, so a null estateName with address "No. 5" gives the detail "null No. 5". Only
     * title and detail are set; RepairInfo also sets an id.
     */
    @Override
    public ListItemInfo toListItemInfo() {
        ListItemInfo listItemInfo = new ListItemInfo();
        listItemInfo.setTitle(getCustomerName());
        listItemInfo.setDetail(String.format("%s %s",getEstateName(),getAddress()));
        return listItemInfo;
    }
}
