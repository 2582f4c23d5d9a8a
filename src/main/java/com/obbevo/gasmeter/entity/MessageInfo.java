/*
 * Holds one customer message and turns it into a list row with its id, title and formatted send
 * time.
 */
package com.obbevo.gasmeter.entity;

import com.obbevo.gasmeter.interfaces.ToListItem;
import com.obbevo.gasmeter.utils.GmUtils;

import java.io.Serializable;

/**
 * A message sent to the customer; State is "read" or "unread".
 */
public class MessageInfo implements Serializable, ToListItem {
    private Integer Id;
    private String Title;
    private String Content;
    private String SendTime;
    private String State;

    public Integer getId() {
        return Id;
    }

    @Override
    public ListItemInfo toListItemInfo() {
        ListItemInfo listItemInfo = new ListItemInfo();
        listItemInfo.setId(Id);
        // Only the exact text "unread" adds the [未读] prefix; "read", null or any other state shows
        // the plain title.
        listItemInfo.setTitle("unread".equals(State) ? String.format("[未读] %s", Title) : Title);
        listItemInfo.setDetail(GmUtils.convertDateTime(SendTime));
        return listItemInfo;
    }
}
