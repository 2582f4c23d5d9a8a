package com.obbevo.gasmeter.entity;

/**
 * A row of the money lists (bills, payment records); MoneyListAdapter shows it as a ListItemInfo.
 */
public class MoneyListInfo extends ListItemInfo {
}
