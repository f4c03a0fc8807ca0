/*
 * Shows the splash layout while a background thread waits briefly and then opens the main menu or
 * the sign-in screen. The choice depends on whether a stored account exists. At the same time it
 * starts the GetCity task and records today's date in DatabaseTime the first time only.
 */
package com.talvevex.kwrealtysolo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvevex.kwrealtysolo.Asynctask.GetCity;
import com.talvevex.kwrealtysolo.Database.DatabaseTime;
import com.talvevex.kwrealtysolo.Database.DatabaseUser;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SplashScreen extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		getActionBar().hide();
		Thread logoTimer = new Thread(){
			public void run(){
				try{
					// short pause before leaving the splash screen
					int logoTimer = 0;
					// Each pass sleeps 100 ms but adds 700, so the loop runs 8 times (0 to 4900)
					// and waits about 800 ms.
					while(logoTimer < 5000){
						sleep(100);
						logoTimer += 700;
					}
					DatabaseUser user = new DatabaseUser(SplashScreen.this);
					startActivity(new Intent(SplashScreen.this,
		                      user.getAccount().size()>0 ? MainMenu.class : MainLogin.class));
				}catch(InterruptedException e){
					e.printStackTrace();
				}finally{
					// Runs in finally, so the splash closes even when the wait is interrupted and
					// no screen is started.
					SplashScreen.this.finish();
				}
			}
		};
		logoTimer.start();
		new GetCity(SplashScreen.this).execute(new String[]{"http://backend.example/property/Api/getCity/"});
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		DatabaseTime dTime = new DatabaseTime(this);
		// Today's date is stored as yyyy-MM-dd only when no time record exists, so later launches
		// keep the first one.
		if(dTime.getTimeCount() < 1){
			dTime.addTime(format.format(c.getTime()));
		}
	}

}
