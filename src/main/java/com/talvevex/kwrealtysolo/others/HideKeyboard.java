/*
 * Hides the soft keyboard for whichever view has focus in the given activity; if the activity, the
 * input manager or the focused window token is missing, it logs a message and returns without
 * hiding.
 */
package com.talvevex.kwrealtysolo.others;

import android.app.Activity;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboard {
	
	
	public static void hideSoftKeyboard(Activity activity) {
		
		
		// The ternary avoids calling getSystemService on a null activity; the null case is then
		// reported by the first branch below.
		InputMethodManager inputMethodManager = activity == null ? null : (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	
		// With no focused view, getCurrentFocus() returns null; the NullPointerException from the
		// token check is caught and ignored, so the call quietly does nothing.
		try {
			if(activity==null)
			{
				Log.e("","null activity");
			}
			else if(inputMethodManager==null)
			{
				Log.e("","null input");
			}
			else if(activity.getCurrentFocus().getWindowToken()==null)
			{
				Log.e("","null current fokus null");
			}
			else
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
		catch (NullPointerException e) {}
	 
	}
}
