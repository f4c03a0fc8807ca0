/*
 * Runs the sign-in screen, where the user signs in, opens registration, or asks for a password
 * reset. One touch handler serves all three controls and acts only when the finger lifts. A
 * sign-in starts the Login task only after both fields are non-empty and a network check passes.
 * That task reuses the loading dialog built once in onCreate. The reset dialog is built fresh on
 * each request and starts its own ForgotPassword task with a new loading dialog.
 */
package com.talvevex.kwrealtysolo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvevex.kwrealtysolo.Asynctask.ForgotPassword;
import com.talvevex.kwrealtysolo.Asynctask.Login;
import com.talvevex.kwrealtysolo.others.Global;

public class MainLogin extends Activity implements OnTouchListener{
	
	Button btnLogin;
	EditText etUser, etPass;
	TextView tvSignUp, tvForgot;
	/**
	 * Built once in onCreate and handed to every Login task started from this screen, so repeated
	 * sign-in attempts share one dialog instance.
	 */
	Dialog loading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the window feature request
		// fails.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_login);
		
		
		loading = new Global().showLoading(MainLogin.this);
		btnLogin = (Button)findViewById(R.id.buttonSignIn);
		btnLogin.setOnTouchListener(this);
		etUser = (EditText)findViewById(R.id.editTextEmail);
		etPass = (EditText)findViewById(R.id.editTextPassword);
		tvSignUp = (TextView)findViewById(R.id.textViewSignUp);
		tvForgot = (TextView)findViewById(R.id.textViewForgottenPassword);
		tvForgot.setOnTouchListener(this);
		tvSignUp.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_UP:
			switch(v.getId()){
			case R.id.textViewForgottenPassword:
				showForgetPass().show();
				break;
			case R.id.textViewSignUp:
				startActivity(new Intent(MainLogin.this, MainRegister.class));
				break;
			case R.id.buttonSignIn:
				// Username is checked before password, so with both empty only the username
				// message appears; the network check runs only after both pass.
				if(etUser.getText().toString().equals("")){
					Toast.makeText(MainLogin.this, "Username cannot be empty", Toast.LENGTH_SHORT).show();
				}else if(etPass.getText().toString().equals("")){
					Toast.makeText(MainLogin.this, "Password cannot be empty", Toast.LENGTH_SHORT).show();
				}else{
					if(Global.isNetworkAvailable(MainLogin.this)){
						
						new Login(MainLogin.this,loading, etUser.getText().toString(), etPass.getText().toString())
						.execute(new String[]{"https://backend.example/property/Api/userLogin/"});
					}
					else
						Toast.makeText(MainLogin.this, "No Internet connection", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			break;
		}
		return true;
	}
	
	/**
	 * Returns a new, not yet shown dialog on each call, so every tap on the reset link builds its
	 * own layout and listener.
	 */
	public Dialog showForgetPass(){
		View layout = getLayoutInflater().inflate(R.layout.layout_forgot_password, null);
		final EditText etEmail = (EditText)layout.findViewById(R.id.etEmail);
		Button btnSubmit = (Button)layout.findViewById(R.id.btnSubmit);
		final Dialog dialog  = new Dialog(MainLogin.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setTitle("Reset Password");
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty email keeps the dialog open with a message. Otherwise the reset request
				// starts and the dialog closes at once, without waiting for the server's answer.
				if(etEmail.getText().toString().equals("")){
					Toast.makeText(MainLogin.this, "Email cannot be null", Toast.LENGTH_SHORT).show();
				}
				else{
					new ForgotPassword(MainLogin.this,new Global().showLoading(MainLogin.this),etEmail.getText().toString())
					.execute(new String[]{"https://backend.example/property/Api/forgotPassword/"});
					
					dialog.dismiss();
				}
			}
		});
		return dialog;
	}

	@Override
	public void onBackPressed() {
		// Shows the dialog from Global.outApplication instead of the default back behavior, so
		// back never simply closes this screen.
		Global.outApplication(MainLogin.this).show();
	}
	
	
}
