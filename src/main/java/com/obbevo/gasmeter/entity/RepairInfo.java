/*
 * Holds one repair request through its handling: the request text and the customer's contact
 * details, a numeric deal state with its message, and confirmation, dispatch and repair results
 * with their times, all kept as plain strings. toListItemInfo holds the only logic. It turns the
 * request into a list row that carries the id, uses the request content as title, and builds the
 * detail from the state message plus the creation time converted by GmUtils.convertDateTime.
 */
package com.obbevo.gasmeter.entity;

import com.obbevo.gasmeter.interfaces.ToListItem;
import com.obbevo.gasmeter.utils.GmUtils;

import java.io.Serializable;

public class RepairInfo implements ToListItem, Serializable {

    /**
     * Boxed Integer id that is passed straight to the list row, so a record never given an id
     * passes null.
     */
    private Integer Id;
    private String CreateTime;
    private String CustomerName;//客户名称
    private String CustPhoneNo;//客户电话
    private String CustAddress;//客户地址
    private String CustomerNo;//客户编号
    private String RepairContent;//报修内容
    /**
     * DealState and DealStateMsg are set independently, and nothing here derives the message from
     * the code, so the list row shows whatever message was stored.
     */
    private Integer DealState;//处理状态
    private String DealStateMsg;
    private String ConfirmTime;
    private String Confirmor;
    private String ConfirmResult;
    private String DispatchTime;
    private String Repairman;
    private String RepairPhoneNo;//维修人员电话
    private String RepairResult;
    private String RepairTime;
    private String Remark;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustPhoneNo() {
        return CustPhoneNo;
    }

    public void setCustPhoneNo(String custPhoneNo) {
        CustPhoneNo = custPhoneNo;
    }

    public String getCustAddress() {
        return CustAddress;
    }

    public void setCustAddress(String custAddress) {
        CustAddress = custAddress;
    }

    public String getCustomerNo() {
        return CustomerNo;
    }

    public void setCustomerNo(String customerNo) {
        CustomerNo = customerNo;
    }

    public String getRepairContent() {
        return RepairContent;
    }

    public void setRepairContent(String repairContent) {
        RepairContent = repairContent;
    }

    public Integer getDealState() {
        return DealState;
    }

    public void setDealState(Integer dealState) {
        DealState = dealState;
    }

    public String getDealStateMsg() {
        return DealStateMsg;
    }

    public void setDealStateMsg(String dealStateMsg) {
        DealStateMsg = dealStateMsg;
    }

    public String getConfirmTime() {
        return ConfirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        ConfirmTime = confirmTime;
    }

    public String getConfirmor() {
        return Confirmor;
    }

    public void setConfirmor(String confirmor) {
        Confirmor = confirmor;
    }

    public String getConfirmResult() {
        return ConfirmResult;
    }

    public void setConfirmResult(String confirmResult) {
        ConfirmResult = confirmResult;
    }

    public String getDispatchTime() {
        return DispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        DispatchTime = dispatchTime;
    }

    public String getRepairman() {
        return Repairman;
    }

    public void setRepairman(String repairman) {
        Repairman = repairman;
    }

    public String getRepairPhoneNo() {
        return RepairPhoneNo;
    }

    public void setRepairPhoneNo(String repairPhoneNo) {
        RepairPhoneNo = repairPhoneNo;
    }

    public String getRepairResult() {
        return RepairResult;
    }

    public void setRepairResult(String repairResult) {
        RepairResult = repairResult;
    }

    public String getRepairTime() {
        return RepairTime;
    }

    public void setRepairTime(String repairTime) {
        RepairTime = repairTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Creates a new ListItemInfo on each call. The creation time is read once into datetimeStr and
     * converted by GmUtils before formatting, and the detail is the state message, one space, then
     * the converted text. String.format writes a null message as null, so a missing DealStateMsg
     * yields a detail that starts with "null ".
     */
    @Override
    public ListItemInfo toListItemInfo() {
        ListItemInfo listItemInfo = new ListItemInfo();
        // Of the list mappings shown, only this one sets an id; the meter entities' rows leave it
        // unset.
        listItemInfo.setId(getId());
        listItemInfo.setTitle(getRepairContent());
        String datetimeStr = getCreateTime();
        listItemInfo.setDetail(String.format("%s %s",getDealStateMsg(), GmUtils.convertDateTime(datetimeStr)));
        return listItemInfo;
    }
}
