/*
 * Shows one ladder gas price passed under KEY_CONTENT: its name, then one line per step built from
 * up to five step prices and four upper bounds.
 */
package com.obbevo.gasmeter.app.main.recharge;

import android.os.Bundle;
import android.widget.TextView;

import com.obbevo.gasmeter.R;
import com.obbevo.gasmeter.app.base.BaseActivity;
import com.obbevo.gasmeter.data.Constant;
import com.obbevo.gasmeter.entity.PriceInfo;

/**
 * 阶梯气价: each step of the ladder price passed under KEY_CONTENT, its range and its price.
 */
public class PriceTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_type);
        setUpToolbar(getString(R.string.price_type));
        setUpBack();

        PriceInfo info = (PriceInfo) getIntent().getSerializableExtra(Constant.KEY_CONTENT);
        ((TextView) findViewById(R.id.price_name)).setText(info.getPriceName());

        Double[] prices = {info.getLPrice1(), info.getLPrice2(), info.getLPrice3(), info.getLPrice4(), info.getLPrice5()};
        Double[] bounds = {info.getLadder1(), info.getLadder2(), info.getLadder3(), info.getLadder4()};
        StringBuilder text = new StringBuilder();
        double from = 0;
        // Steps stop at the first null price. Each bound ends its step and starts the next, and a
        // step with no bound, the fifth included, is open-ended and ends the text. For example
        // prices 2.5 and 3.0 with first bound 200.0 give "第1阶梯: 0.0 - 200.0 方, 2.5 元/方" then
        // "第2阶梯: 200.0 方以上, 3.0 元/方".
        for (int i = 0; i < prices.length && prices[i] != null; i++) {
            Double to = i < bounds.length ? bounds[i] : null;
            if (to != null) {
                text.append(String.format("第%d阶梯: %s - %s 方, %s 元/方\n", i + 1, from, to, prices[i]));
                from = to;
            } else {
                text.append(String.format("第%d阶梯: %s 方以上, %s 元/方\n", i + 1, from, prices[i]));
                break;
            }
        }
        ((TextView) findViewById(R.id.price_ladders)).setText(text.toString().trim());
    }
}
