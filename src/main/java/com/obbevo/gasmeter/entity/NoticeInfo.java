/*
 * Holds one company notice and turns it into a list row with its id, title and formatted creation
 * time.
 */
package com.obbevo.gasmeter.entity;

import com.obbevo.gasmeter.interfaces.ToListItem;
import com.obbevo.gasmeter.utils.GmUtils;

import java.io.Serializable;

/**
 * A notice of the gas company to all customers.
 */
public class NoticeInfo implements Serializable, ToListItem {
    private Integer Id;
    private String Title;
    private String Content;
    private String CreateTime;

    @Override
    public ListItemInfo toListItemInfo() {
        ListItemInfo listItemInfo = new ListItemInfo();
        listItemInfo.setId(Id);
        listItemInfo.setTitle(Title);
        // A null CreateTime gives an empty detail line; text that does not parse is shown as is.
        listItemInfo.setDetail(GmUtils.convertDateTime(CreateTime));
        return listItemInfo;
    }
}
