/*
 * Contract for converting an object into a MoneyListInfo.
 */
package com.obbevo.gasmeter.interfaces;

import com.obbevo.gasmeter.entity.MoneyListInfo;

public interface ToMoneyList {
  MoneyListInfo toMoneyList();
}
