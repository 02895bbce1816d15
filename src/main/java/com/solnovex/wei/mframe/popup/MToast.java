/*
 * Toast helpers that share one static Toast instance: the first call creates it, and every call
 * overwrites its text and duration. makeLongText and makeShortText use the application context
 * from AppContext and show the toast immediately. The makeText overloads only prepare and return
 * the toast, so the caller must call show().
 */
package com.solnovex.wei.mframe.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.solnovex.wei.mframe.activity.AppContext;

/**
 * 自定义的Toast
 */
@SuppressLint("ShowToast")
public class MToast extends Toast{

	private static Toast mToast = null;
	
	/**
	 * The constructor is private, so the class is used only through its static methods.
	 */
	private MToast(Context context) {
		super(context);
	}

	public static void makeLongText(int resid) {
		if (mToast == null) {
			mToast = Toast.makeText(
					AppContext.getInstance().getAppContext(), "",
					Toast.LENGTH_LONG);
		}
		// resid is resolved as a string resource against the application context before it is set
		// as the text.
		mToast.setText(AppContext.getInstance().getAppContext()
				.getString(resid));
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.show();

	}

	public static void makeLongText(CharSequence resid) {
		if (mToast == null) {
			mToast = Toast.makeText(
					AppContext.getInstance().getAppContext(), "",
					Toast.LENGTH_LONG);
		}
		mToast.setText(resid);
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.show();

	}

	public static void makeShortText(int resid) {
		if (mToast == null) {
			mToast = Toast.makeText(
					AppContext.getInstance().getAppContext(), "",
					Toast.LENGTH_SHORT);
		}
		mToast.setText(AppContext.getInstance().getAppContext()
				.getString(resid));
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}
	
	public static void makeShortText(CharSequence resid) {
		if (mToast == null) {
			mToast = Toast.makeText(
					AppContext.getInstance().getAppContext(), "",
					Toast.LENGTH_SHORT);
		}
		mToast.setText(resid);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}

	@SuppressLint("ShowToast")
	public static Toast makeText(Context context, int titleId, int duration) {
		// The context is used to create the shared Toast only the first time; later calls keep the
		// original instance, whatever context they pass.
		if (mToast == null) {
			if (context == null) {
				mToast = Toast.makeText(context, "", duration);
			} else {
				mToast = Toast.makeText(context.getApplicationContext(), "", duration);
			}
		}
		mToast.setText(context.getString(titleId));
		mToast.setDuration(duration);
		return mToast;
	}

	@SuppressLint("ShowToast")
	public static Toast makeText(Context context, CharSequence text, int duration) {
		if (mToast == null) {
			if (context == null) {
				mToast = Toast.makeText(context, "", duration);
			} else {
				mToast = Toast.makeText(context.getApplicationContext(), "", duration);
			}
		}
		mToast.setText(text);
		mToast.setDuration(duration);
		return mToast;
	}

}
