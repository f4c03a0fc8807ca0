package com.talvevex.kwrealtysolo.others;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.DatePicker;
import android.widget.EditText;

import com.talvevex.kwrealtysolo.Database.DatabaseEvent;
import com.talvevex.kwrealtysolo.Database.DatabaseFavorite;
import com.talvevex.kwrealtysolo.Database.DatabaseOpenHouse;
import com.talvevex.kwrealtysolo.Database.DatabaseProperty;
import com.talvevex.kwrealtysolo.Database.DatabaseTime;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;
import com.talvevex.kwrealtysolo.MainLogin;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Helpers shared by the screens: dialogs, checks and the once-a-day reload rule.
 */
public class Global {

	/**
	 * A loading dialog, built but not shown; the caller shows and dismisses it.
	 */
	public Dialog showLoading(Activity activity) {
		ProgressDialog loading = new ProgressDialog(activity);
		loading.setMessage("Loading...");
		// It cannot be cancelled, so it stays until the code that showed it dismisses it.
		loading.setCancelable(false);
		return loading;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static Dialog outApplication(final Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle("Message")
				.setMessage("Do you want to exit the application?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only this activity finishes; others on the back stack stay.
						activity.finish();
					}
				})
				.setNegativeButton("No", null)
				.create();
	}

	public static boolean emailAddressValidator(String email) {
		// The whole string must match the platform's e-mail pattern, not just a part of it.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * A date dialog opened on the given date; the chosen date is written into the field as
	 * yyyy-MM-dd.
	 */
	public static Dialog datePicker(final EditText editText, Activity activity, int year, int month, int day) {
		return new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The picker's month counts from 0, hence the +1. Choosing May 7, 1990 gives month
				// 4 and "1990-05-07".
				editText.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
			}
		}, year, month, day);
	}

	/**
	 * A price in IDR, thousands grouped and at most two decimals, e.g. 1500000 shows as
	 * "IDR 1,500,000"; a price that is empty or not a plain number is shown as it comes.
	 */
	public static String price(String price) {
		try {
			// For example, 1234.5 shows as "IDR 1,234.5". The separators follow the device locale.
			return "IDR " + new DecimalFormat("###,###,###.##").format(Double.parseDouble(price));
		} catch (NumberFormatException e) {
			return price;
		}
	}

	/**
	 * True on the first call of a day other than the one DatabaseTime keeps; that day is then kept,
	 * so later calls on the same day answer false.
	 */
	public boolean newDay(Activity activity) {
		// The date is in the device's time zone, so the day turns at local midnight.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		DatabaseTime time = new DatabaseTime(activity);
		if (today.equals(time.getTime()))
			return false;
		// Deleting before adding keeps exactly one stored day.
		time.deleteTime();
		time.addTime(today);
		return true;
	}

	/**
	 * Asks first, then forgets the stored account and the lists cached for it and returns to the
	 * login screen.
	 */
	public static Dialog logout(final Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle("Message")
				.setMessage("Do you want to log out?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Every cached store is cleared, and so is listNearby, so the next account
						// sees none of this one's data.
						new DatabaseUser(activity).deleteAccount();
						new DatabaseFavorite(activity).deleteProperty();
						new DatabaseEvent(activity).deleteEvent();
						new DatabaseOpenHouse(activity).deleteOpenHouse();
						new DatabaseProperty(activity).deleteProperty();
						GlobalObject.listNearby.clear();
						activity.startActivity(new Intent(activity, MainLogin.class));
						// Finishing keeps Back from returning to the signed-out screen.
						activity.finish();
					}
				})
				.setNegativeButton("No", null)
				.create();
	}
}
