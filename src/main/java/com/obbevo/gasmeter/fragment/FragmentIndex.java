/*
 * Home-screen fragment that shows the cached meter's customer, address, balance, usage, battery
 * level and valve state, plus a four-item menu grid. init reads the cached meter info and requests
 * a reading; when that reading arrives it is stored in the static field and initView builds the
 * grid. Each onStart requests a reading again through loadReading and fills the text fields, with
 * labels and figures chosen by the meter's pay type. meterInfo is shared by both paths; init sets
 * it from onCreateView, which runs before onStart.
 */
package com.obbevo.gasmeter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.syrotro.http.YgSubscriber;
import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.adapter.MenuAdapter;
import com.obbevo.gasmeter.app.main.UsageActivity;
import com.obbevo.gasmeter.app.main.bill.BillActivity;
import com.obbevo.gasmeter.app.main.bill.BillLogActivity;
import com.obbevo.gasmeter.app.main.recharge.RechargeActivity;
import com.obbevo.gasmeter.app.me.HelpActivity;
import com.obbevo.gasmeter.data.AppData;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.IndexMeterInfo;
import com.obbevo.gasmeter.entity.ReadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

public class FragmentIndex extends BaseFragment {

	/**
	 * Written by init's callback; loadReading's callback uses its own parameter of the same name,
	 * which shadows this field.
	 */
	static ReadInfo readInfo;
	/**
	 * Cached meter info set in init; every label, figure and menu choice branches on its pay type.
	 */
	IndexMeterInfo meterInfo;
	@Bind(R.id.item_user_name)
	TextView textViewUsername;
	@Bind(R.id.item_user_address)
	TextView textViewUserAddress;
	@Bind(R.id.text_balance)
	TextView textBalance;
	@Bind(R.id.text_month_usage)
	TextView textMonthUsage;
	@Bind(R.id.text_battery)
	TextView textBattery;
	@Bind(R.id.text_status)
	TextView textStatus;
	@Bind(R.id.title1)
	TextView textTitle1;
	@Bind(R.id.title2)
	TextView textTitle2;

	Subscription rxSubscription;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Must be set before super.onCreateView, which inflates this layout the first time.
		layout = R.layout.fragment_index;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Empty, so the loadData call at the end of initView does nothing here.
	 */
	@Override
	protected void loadData() {
	}

	protected void loadReading() {

		// 读表
		new AppData(getContext()).getReadInfo(meterInfo.getMeterNo()).subscribe(new YgSubscriber<ReadInfo>(getActivity()) {
			@Override
			public void onNext(ReadInfo readInfo) {
				// Post-paid relabels both titles and volume-prepaid only the first; any other pay
				// type keeps the layout's titles.
				if (meterInfo.getPayType() == Constant.PAY_TYPE_AFTER) {
					textTitle1.setText("应缴金额");
					textTitle2.setText("本次用量");
				} else if (meterInfo.getPayType() == Constant.PAY_TYPE_BEFORE_AMOUNT) {
					textTitle1.setText("余量(方)");
				}
				
				
				textViewUsername.setText(String.format("%s : %s", meterInfo.getCustomerName(), meterInfo.getMeterNo()));
				textViewUserAddress
						.setText(String.format("%s : %s", meterInfo.getAddress(), meterInfo.getEstateName()));

				// The balance field shows money owed for post-paid, remaining money for
				// PAY_TYPE_BEFORE and remaining volume for PAY_TYPE_BEFORE_AMOUNT; any other pay
				// type leaves both figures untouched. Post-paid converts monthUse with intValue,
				// while volume-prepaid prints its toString.
				if (meterInfo.getPayType() == Constant.PAY_TYPE_AFTER) {
					textBalance.setText(String.format("%s", readInfo.getTotalPayableMoney()));
					// A missing monthUse shows 0, as in the other branches.
					textMonthUsage.setText(String.format("%s 方", readInfo.getMonthUse() == null ? 0 : readInfo.getMonthUse().intValue()));
				} else if (meterInfo.getPayType() == Constant.PAY_TYPE_BEFORE) {
					textBalance.setText(String.format("%s", readInfo.getRemainMoney()));
					// A null cycle usage falls back to "0", so the text never reads "null 方".
					String usage = "0";
					if (readInfo.getThisCycleUse() != null) {
						usage = readInfo.getThisCycleUse().toString();
					}
					textMonthUsage.setText(String.format("%s 方", usage));
				} else if (meterInfo.getPayType() == Constant.PAY_TYPE_BEFORE_AMOUNT) {
					String volume = "0";
					if (readInfo.getRemainVolume() != null) {
						volume = readInfo.getRemainVolume().toString();
					}
					textBalance.setText(String.format("%s 方", volume));
					String usage = "0";
					if (readInfo.getMonthUse() != null) {
						usage = readInfo.getMonthUse().toString();
					}
					textMonthUsage.setText(String.format("%s 方", usage));
				}

				// 电量
				String batteryLevel = "0";
				if (readInfo.getBatteryLevel() != null) {
					batteryLevel = readInfo.getBatteryLevel();
				}
				textBattery.setText(batteryLevel);

				// 阀门状态
				String valveStateName = "";
				if (readInfo.getValveStateName() != null) {
					valveStateName = readInfo.getValveStateName();
				}
				textStatus.setText(valveStateName);
			}
		});

	}

	@Override
	protected void init(View rootView) {
		super.init(rootView);
		title = getString(R.string.app_name);
		// Read from the cache directly; its meterNo keys the reading request below.
		meterInfo = new AppData(getContext()).getMeterInfoFromCache();
		// The grid is built only inside onNext, so the menu does not appear until this reading
		// arrives.
		new AppData(getContext()).getReadInfo(meterInfo.getMeterNo()).subscribe(new YgSubscriber<ReadInfo>(getActivity()) {
			@Override
			public void onNext(ReadInfo readInfo) {
				FragmentIndex.readInfo = readInfo;
				initView();
			}
		});

	}

	/**
	 * Each map supplies a background, an icon and a label under item_bg, item_image and item_text.
	 * The order the maps are added fixes the grid positions handled in the click listener below.
	 */
	private void initView() {
		GridView gridView = (GridView) rootView.findViewById(R.id.grid_view);
		List<HashMap<String, Object>> menuData = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("item_bg", R.drawable.menu_bg);
		map.put("item_image", R.drawable.menu_icon_recharge);
		// Post-paid meters get billing wording, and all other pay types get recharge wording.
		if (meterInfo.getPayType() == Constant.PAY_TYPE_AFTER) {
			map.put("item_text", "我要缴费");
		} else {
			map.put("item_text", "我要充值");
		}
		menuData.add(map);

		HashMap<String, Object> mapLog = new HashMap<String, Object>();
		mapLog.put("item_bg", R.drawable.menu_bg);
		mapLog.put("item_image", R.drawable.menu_icon_recharge_log);
		if (meterInfo.getPayType() == Constant.PAY_TYPE_AFTER) {
			mapLog.put("item_text", "缴费记录");
		} else {
			mapLog.put("item_text", "充值记录");
		}
		menuData.add(mapLog);

		HashMap<String, Object> mapUsage = new HashMap<String, Object>();
		mapUsage.put("item_bg", R.drawable.menu_bg);
		mapUsage.put("item_image", R.drawable.menu_icon_usage_search);
		mapUsage.put("item_text", "用气查询");
		menuData.add(mapUsage);

		HashMap<String, Object> mapHelp = new HashMap<String, Object>();
		mapHelp.put("item_bg", R.drawable.menu_bg);
		mapHelp.put("item_image", R.drawable.menu_icon_help);
		mapHelp.put("item_text", "帮助");
		menuData.add(mapHelp);

		MenuAdapter saImageItems = new MenuAdapter(getActivity(), menuData, R.layout.index_grid_view_item, null, null);
		gridView.setAdapter(saImageItems);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 3 follow the order in which menuData was filled, so adding or
				// reordering items means changing both places.
				switch (position) {
					case 0 :
						// Position 0 opens billing for post-paid and recharge otherwise; position
						// 1 always opens BillLogActivity, whichever label it shows.
						if (meterInfo.getPayType() == Constant.PAY_TYPE_AFTER) {
							Utils.startActivity(getActivity(), BillActivity.class, false);
						} else {
							Utils.startActivity(getActivity(), RechargeActivity.class, false);
						}

						break;
					case 1 :
						Utils.startActivity(getActivity(), BillLogActivity.class, false);
						break;
					case 2 :
						Utils.startActivity(getActivity(), UsageActivity.class, false);
						break;
					case 3 :
						Utils.startActivity(getActivity(), HelpActivity.class, false);
						break;

				}
			}
		});

		loadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including a return from the menu's activities, so the figures are
		// fetched again each time.
		loadReading();
	}
}
