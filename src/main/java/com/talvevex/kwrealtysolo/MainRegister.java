/*
 * Runs the registration form. It checks the fields in a fixed order and, once all pass, sends them
 * with the chosen market center id to the Register task. The spinner is filled from the stored
 * city list with a placeholder at index 0, and its selected position is turned back into a
 * city-list index by subtracting one. Focusing the date-of-birth field opens a date picker preset
 * to today. The action bar's home button acts as back.
 */
package com.talvevex.kwrealtysolo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Asynctask.Register;
import com.talvevex.kwrealtysolo.Database.DatabaseCity;
import com.talvevex.kwrealtysolo.adapter.AdapterSpinner;
import com.talvevex.kwrealtysolo.model.ModelCity;
import com.talvevex.kwrealtysolo.others.Global;

import java.util.ArrayList;
import java.util.Calendar;

public class MainRegister extends Activity implements OnTouchListener {
	
	EditText etPass, etRetypePass, etEmail, etDOB, etAddress, etName, etMobile;
	Dialog loading;
	AdapterSpinner adapterSpin;
	Button btnSignUp;
	Spinner spinCity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_register);
		etPass = (EditText)findViewById(R.id.etPassword);
		etRetypePass = (EditText)findViewById(R.id.etReType);
		etEmail = (EditText)findViewById(R.id.etEmail);
		etMobile = (EditText)findViewById(R.id.etMobile);
		etAddress = (EditText)findViewById(R.id.etAddress);
		etName = (EditText)findViewById(R.id.etName);
		etDOB = (EditText)findViewById(R.id.etDOB);
		spinCity = (Spinner)findViewById(R.id.spinCity);
		btnSignUp = (Button)findViewById(R.id.btnSignUp);		
		// Built once and shared by every Register task started from this screen.
		loading = new Global().showLoading(MainRegister.this);
		btnSignUp.setOnTouchListener(this);
		DatabaseCity city = new DatabaseCity(this);
		ArrayList<ModelCity> cities = city.getCity();
		// The placeholder at index 0 means spinner position 0 is "nothing chosen"; the sign-up
		// check rejects it.
		cities.add(0, new ModelCity("-1", "--Select market center--"));
		adapterSpin = new AdapterSpinner(MainRegister.this, cities);
		spinCity.setAdapter(adapterSpin);
		etDOB.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Acts only on gaining focus, so leaving the field does not open the picker again.
				if(hasFocus){
					Calendar c = Calendar.getInstance();
					int mYears = c.get(Calendar.YEAR);
					int mMonths = c.get(Calendar.MONTH);
					int mDates = c.get(Calendar.DAY_OF_MONTH);
					Global.datePicker(etDOB, MainRegister.this, mYears, mMonths, mDates).show();
				}
			}
		});
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Register");
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.red)));
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean uBoolean = false;
		switch(item.getItemId()){
		case android.R.id.home:
			// Home routes through onBackPressed and reports the item as handled, so it behaves
			// like the back key.
			onBackPressed();
			uBoolean = true;
			break;
		default:
			uBoolean = super.onMenuItemSelected(featureId, item);
			break;
		}
		return uBoolean;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_UP:
			switch(v.getId()){
			case R.id.btnSignUp:
				// Checks run in order and only the first failure is shown: password, retype,
				// email, mobile, city, password match, then email format. Name, address and date
				// of birth are not checked.
				if(etPass.getText().toString().equals("")){
					Toast.makeText(MainRegister.this, "Password cannot be empty", Toast.LENGTH_SHORT).show();
				}else if(etRetypePass.getText().toString().equals("")){
					Toast.makeText(MainRegister.this, "Retype password cannot be empty", Toast.LENGTH_SHORT).show();
				}else if(etEmail.getText().toString().equals("")){
					Toast.makeText(MainRegister.this, "Email cannot be empty", Toast.LENGTH_SHORT).show();
				}else if(etMobile.getText().toString().equals("")){
					Toast.makeText(MainRegister.this, "Mobile phone cannot be empty", Toast.LENGTH_SHORT).show();
				}
				else if(spinCity.getSelectedItemPosition() == 0){
					Toast.makeText(MainRegister.this, "City must be selected", Toast.LENGTH_SHORT).show();
				}
				else if(!etPass.getText().toString().equals(etRetypePass.getText().toString())){
					Toast.makeText(MainRegister.this, "Password not same", Toast.LENGTH_SHORT).show();
				}else if(!Global.emailAddressValidator(etEmail.getText().toString())){
					Toast.makeText(MainRegister.this, "Format email is wrong", Toast.LENGTH_SHORT).show();
				}
				else{
					if(Global.isNetworkAvailable(MainRegister.this)){
						// Position minus one selects the city; with position 2 the id of city
						// index 1 is sent. The empty string fills the fifth constructor argument.
						DatabaseCity city = new DatabaseCity(MainRegister.this);
						new Register(MainRegister.this,loading,etEmail.getText().toString(), 
								etPass.getText().toString(), etName.getText().toString(), "",
								etAddress.getText().toString(),etDOB.getText().toString(), 
								city.getCity().get(spinCity.getSelectedItemPosition()-1).getId(),
								etMobile.getText().toString()).execute(new String[]{"https://backend.example/property/Api/addUser/"});
					}else 
						Toast.makeText(MainRegister.this, "No Internet connection", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			break;
		}
		return true;
	}

}
