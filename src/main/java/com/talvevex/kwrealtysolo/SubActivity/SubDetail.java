/*
 * Shows the detail screen for one event, property, open house, news item or favorite property,
 * chosen by the integer "mode" extra. onCreate binds the views, reads the id, city and favorite id
 * extras and creates one loading dialog. It then calls mode(), which hides the optional sections,
 * re-shows the ones the mode needs and starts the matching detail task with the views to fill.
 * onCreateOptionsMenu inflates one menu for property mode and another for favorite mode.
 * onMenuItemSelected adds or removes a favorite through background tasks, or drafts an inspection
 * request email built from the stored user account and static fields.
 */
package com.talvevex.kwrealtysolo.SubActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevex.kwrealtysolo.Asynctask.AddFavorite;
import com.talvevex.kwrealtysolo.Asynctask.DeleteFavorite;
import com.talvevex.kwrealtysolo.Asynctask.EventDetail;
import com.talvevex.kwrealtysolo.Asynctask.NewsDetail;
import com.talvevex.kwrealtysolo.Asynctask.OpenHouseDetail;
import com.talvevex.kwrealtysolo.Asynctask.PropertyDetail;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.R;
import com.talvevex.kwrealtysolo.others.Global;

public class SubDetail extends FragmentActivity{
	TextView tvTitle, tvAddress, tvPrice, tvLocation, tvForSale, tvLink,
			tvDescription;
	ImageView iv;
	WebView wvDescription;
	int modeType;
	/**
	 * Values of the "mode" extra; SubAdvanceSearch passes MODE_PROPERTY. A missing extra gives 0,
	 * which matches none of them and leaves the screen with no loader and no menu.
	 */
	public static final int MODE_EVENT = 1, MODE_PROPERTY = 2,
			MODE_OPEN_HOUSE = 3, MODE_NEWS = 4,MODE_FAVORITE=5;
	String city, id, favoriteId;
	int idInt;
	RelativeLayout rl,rlTop;
	ViewPager pager;
	Dialog loading;
	/**
	 * Static and read by the schedule email; nothing in this class assigns them, so they hold
	 * whatever was last stored in them.
	 */
	public static String title, cityName, price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_app);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		wvDescription = (WebView) findViewById(R.id.wv1);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvForSale = (TextView) findViewById(R.id.tvForSale);
		tvLink = (TextView) findViewById(R.id.tvLink);
		tvDescription = (TextView) findViewById(R.id.tvDescription);
		rl=(RelativeLayout) findViewById(R.id.rlDesc);
		rlTop=(RelativeLayout) findViewById(R.id.top);
		iv=(ImageView) findViewById(R.id.ivTitle);
		pager=(ViewPager) findViewById(R.id.pager);
		modeType = this.getIntent().getIntExtra("mode", 0);
		id = this.getIntent().getStringExtra("id");
		city = this.getIntent().getStringExtra("city");
		favoriteId=getIntent().getStringExtra("Favorite_ID");
		// Must exist before mode() runs, since every detail task is constructed with it; the view
		// lookups above must also precede mode() because it changes their visibility.
		loading = new Global().showLoading(this);
		mode(modeType);
		// Header area height is 70% of the screen width
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// getMetrics overwrites dm with the default display's metrics; on a 1080-pixel-wide screen
		// the header becomes (int)(0.7*1080) = 756 pixels tall.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		rlTop.getLayoutParams().height = (int) (0.7 * dm.widthPixels);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(R.color.red)));
		getActionBar().setHomeButtonEnabled(true);

	}

	@Override
	public boolean onMenuItemSelected(int featureId,
			android.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.addFavorite:
			new AlertDialog.Builder(SubDetail.this)
					.setTitle("Message")
					.setMessage(
							"Do you want add "
									+ tvTitle.getText().toString()
									+ " to your favorite list?")
					.setCancelable(false)
					.setPositiveButton("OK", new Dialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatabaseUser db=new DatabaseUser(SubDetail.this);
							// get(0) takes the first stored account, so this needs at least one
							// account in the local database; an empty list throws
							// IndexOutOfBoundsException.
							new AddFavorite(SubDetail.this, loading, db.getAccount().get(0).getUserid(), id)
							.execute(new String[]{"http://api.example/property/Api/addFavorite/"});
							
						}
					})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();
			break;
		case R.id.removeFavorite:
			new AlertDialog.Builder(SubDetail.this)
			.setTitle("Message")
			.setMessage(
					"Do you want remove "
							+ tvTitle.getText().toString()
							+ " from your favorite list?")
			.setCancelable(false)
			.setPositiveButton("OK", new Dialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// favoriteId comes from the "Favorite_ID" extra and is null when the launching
					// intent did not supply it.
					Log.e("", "Fav id = "+favoriteId);
					new DeleteFavorite(SubDetail.this, loading, favoriteId)
					.execute(new String[]{"http://api.example/property/Api/removeFavorite/"});
				}
			})
			.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					}).create().show();
				
			break;
		case R.id.addSchedule:
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle email messages.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(
					android.content.Intent.EXTRA_EMAIL,
					new String[] { "agent@realty.example",
							PropertyDetail.email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Inspection schedule");
			// The body calls getAccount() three times and takes the first entry each time, so it
			// needs a stored account just as adding a favorite does.
			DatabaseUser db=new DatabaseUser(SubDetail.this);
			emailIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"I want to inspect this property:\n"
									+ "Property ID listing "
									+ PropertyDetail.id_listing
									+ "\n"
									+ "Title : "
									+ SubDetail.title
									+ "\n"
									+ "Price : "
									+ SubDetail.price
									+ "\n"
									+ "City : "
									+ SubDetail.cityName
									+ "\n\n\n"
									+ "Please contact me :"+"\n"
									+ "Name : " +
									db.getAccount().get(0).getName() +"\n"
									+ "Email: " + db.getAccount().get(0).getUsername() +"\n"
									+ "Phone number : " +
									db.getAccount().get(0).getPhone() +"\n\n"
									+ "Thank you");
			// createChooser makes the user pick an app every time rather than using a default.
			startActivity(Intent.createChooser(emailIntent,
					"Send Email"));
			break;
		default:
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.e("", "MODE TYPE = "+modeType +" MODE PROPERTY = "+MODE_PROPERTY);
		// Only property and favorite modes get a menu; other modes inflate nothing, so their only
		// action bar item is home.
		if(modeType==MODE_PROPERTY){
			getMenuInflater().inflate(R.menu.menu_share, menu);	
		}else if(modeType==MODE_FAVORITE){
			getMenuInflater().inflate(R.menu.menu_remove, menu);
		}
		return super.onCreateOptionsMenu(menu);
	
	}

	public void mode(int mode) {
		// Four optional sections start hidden on every call, so each case only has to re-show what
		// it uses.
		tvForSale.setVisibility(View.GONE);
		tvLink.setVisibility(View.GONE);
		rl.setVisibility(View.GONE);
		pager.setVisibility(View.GONE);
		switch (mode) {
		case MODE_EVENT:
			getActionBar().setTitle("Event Detail");
			Log.e("", "Id = " + id + " CIty = " + city);
			new EventDetail(SubDetail.this, loading, tvTitle, wvDescription,
					tvLocation, tvAddress, tvPrice, iv, id, city)
					.execute(new String[] { "http://api.example/property/Api/getEvent/" });

			break;
		case MODE_PROPERTY:
			pager.setVisibility(View.VISIBLE);
			// Property detail uses the pager instead of the single title image and shows the
			// description block.
			iv.setVisibility(View.GONE);
			rl.setVisibility(View.VISIBLE);
			getActionBar().setTitle("Property Detail");
			tvForSale.setVisibility(View.GONE);
			new PropertyDetail(SubDetail.this, loading, tvTitle, wvDescription,
					tvLocation, tvAddress, tvPrice, iv, id, city, tvDescription,pager,getSupportFragmentManager())
					.execute(new String[] { "http://api.example/property/Api/getProperty/" });
			break;
		case MODE_OPEN_HOUSE:
			getActionBar().setTitle("Open House Detail");
			// Open houses have no address or price, so those rows are hidden and the task receives
			// neither view.
			tvAddress.setVisibility(View.GONE);
			tvPrice.setVisibility(View.GONE);
			new OpenHouseDetail(SubDetail.this, loading, tvTitle, wvDescription,
					tvLocation, iv, id, city)
					.execute(new String[] { "http://api.example/property/Api/getOpenHouse/" });
			break;
		case MODE_NEWS:
			getActionBar().setTitle("News Detail");
			// Only the news case sets the web view's visibility here.
			wvDescription.setVisibility(View.VISIBLE);
			new NewsDetail(SubDetail.this, loading, tvTitle, wvDescription,
					tvLocation, iv, id, city)
					.execute(new String[] { "http://api.example/property/Api/getNews/" });
			break;
		case MODE_FAVORITE:
			// Identical to MODE_PROPERTY and loads the same property detail; only the options menu
			// differs, which inflates menu_remove instead of menu_share.
			pager.setVisibility(View.VISIBLE);
			iv.setVisibility(View.GONE);
			rl.setVisibility(View.VISIBLE);
			getActionBar().setTitle("Property Detail");
			tvForSale.setVisibility(View.GONE);
			new PropertyDetail(SubDetail.this, loading, tvTitle, wvDescription,
					tvLocation, tvAddress, tvPrice, iv, id, city, tvDescription,pager,getSupportFragmentManager())
					.execute(new String[] { "http://api.example/property/Api/getProperty/" });
			break;
		default:
			break;
		}
	}

}
