/*
 * Displays a mortgage payment breakdown. onCreate reads price, down payment, rate and term as
 * strings from the launching intent. It passes them, a new loading dialog and six text views to a
 * GetCalculator task that queries a remote mortgage service. No arithmetic happens here, and the
 * values travel unparsed. The action bar's home button acts as Back.
 */
package com.talvevex.kwrealtysolo.SubActivity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.Asynctask.GetCalculator;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.others.Global;

public class SubCalculator extends Activity {
	TextView tvMonth, tvTotalMonth, tvPrice, tvDown, tvRate, tvTermInMonth;
	/**
	 * Kept as raw strings; getStringExtra yields null for any extra the caller did not set, and
	 * that null is passed on unchanged.
	 */
	String price, down, rate, term;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_calculator);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvDown = (TextView) findViewById(R.id.tvDown);
		tvRate = (TextView) findViewById(R.id.tvRate);
		tvTermInMonth = (TextView) findViewById(R.id.tvterminmonth);
		tvMonth = (TextView) findViewById(R.id.tvMonthly);
		tvTotalMonth = (TextView) findViewById(R.id.tvTotalMonthly);

		price = getIntent().getStringExtra("price");
		down = getIntent().getStringExtra("down");
		rate = getIntent().getStringExtra("rate");
		term = getIntent().getStringExtra("terminmonths");

		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.red)));
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setTitle("Calculator Detail");
		new GetCalculator(SubCalculator.this, new Global()
				.showLoading(SubCalculator.this), price, down, rate, term,
				tvPrice, tvDown, tvRate, tvTermInMonth, tvMonth, tvTotalMonth)
				.execute("http://www.zillow.com/webservice/mortgage/CalculateMonthlyPaymentsAdvanced.htm");
	}

	/**
	 * Returns the superclass result even after handling home, so the framework's default handling
	 * still runs.
	 */
	public boolean onMenuItemSelected(int featureId,
			android.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

}
