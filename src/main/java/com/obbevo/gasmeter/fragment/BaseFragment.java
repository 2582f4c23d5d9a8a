/*
 * Base fragment that inflates a subclass's layout once, binds its views with ButterKnife, runs
 * init, and sets the toolbar title on every resume. Subclasses set layout and title before
 * super.onCreateView and before onResume. It also keeps page-based paging state: initData resets
 * to page 1, loadMoreData moves to the next page and calls loadData until pageCount is reached,
 * and setupPage derives pageCount from a record count.
 */
package com.obbevo.gasmeter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrotro.utils.Utils;
import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.main.MainActivity;
import com.obbevo.gasmeter.data.AppData;

public class BaseFragment extends Fragment {

	protected int layout;
	protected String title;
	protected View rootView;
	private long exitTime = 0;

	protected int pageIndex = 0;
	protected int pageSize = 10;
	protected int offset = 0;
	protected int pageCount = 1;// 总页数

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Only the first call inflates and binds, so init runs once per fragment instance; later
		// calls reuse the same view.
		if (rootView == null) {
			rootView = inflater.inflate(layout, null);
			ButterKnife.bind(this, rootView);
			init(rootView);
		} else {
			// A reused view may still sit in its old container, and Android throws when a view
			// that already has a parent is added again, so it is detached first.
			ViewGroup p = (ViewGroup) rootView.getParent();
			if (p != null) {
				p.removeView(rootView);
			}
		}
		return rootView;
	}

	AppData appData;

	protected void init(View rootView) {

		appData = new AppData(getActivity());
	}

	public void topBarLeftClick() {

	}

	public void topBarRightClick() {

	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).setUpToolbar(title);
	}

	protected void nextPage() {
		pageIndex++;
		offset = (pageIndex - 1) * pageSize;
	}

	protected void initData() {
		pageIndex = 1;
		offset = 0;
		loadData();
	}

	protected void loadData() {

	}

	protected void loadMoreData() {
		if (pageIndex >= pageCount) {
			Utils.showToast(getString(R.string.no_more_data));
		} else {
			pageIndex++;
			// offset is the zero-based first row of the page: page 3 with pageSize 10 gives 20.
			offset = (pageIndex - 1) * pageSize;
			loadData();
		}
	}
	protected void setupPage(int recordCount) {
		// With 25 records and pageSize 10, 2.5 rounds up to 3 pages; 0 records gives 0 pages, so
		// loadMoreData shows the no-more toast at once.
		pageCount = (int) Math.ceil((double) recordCount / (double) pageSize);
	}
}
