/*
 * Contract for converting an object into a ListItemInfo for list display.
 */
package com.obbevo.gasmeter.interfaces;

import com.obbevo.gasmeter.entity.ListItemInfo;

public interface ToListItem {
  ListItemInfo toListItemInfo();
}
