/*
 * Builds a new centered Toast from the toast_layout view on each call and fills its text view from
 * either a string resource id or a plain string. The three overloads differ only in the text
 * source and in whether the caller chooses the duration.
 */
package com.solnovex.wei.mframe.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnovex.wei.mframe.R;

public class CustomToast {


	/**
	 * 自定义的Toast
	 * @param context
	 * @param resid
	 */
	public static void showToast(Context context,int resid) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View toastRoot = inflater.inflate(R.layout.toast_layout, null, false);
        Toast toast=new Toast(context);
        TextView tv=(TextView)toastRoot.findViewById(R.id.text);
        // setText(int) treats resid as a string resource id, so a number that is not a string
        // resource fails the resource lookup instead of being displayed.
        tv.setText(resid);
        
		// CENTER gravity with offsets of 0,0 places the toast in the middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);//提示的方式和提示位置 
        toast.setDuration(Toast.LENGTH_SHORT); //提示时间 
        toast.setView(toastRoot); 
        toast.show(); 
		
	}

	/**
	 * duration goes straight to setDuration, so it should be Toast.LENGTH_SHORT or
	 * Toast.LENGTH_LONG.
	 */
	public static void showToast(Context context,int resid,int duration) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View toastRoot = inflater.inflate(R.layout.toast_layout, null, false);
        Toast toast=new Toast(context);
        TextView tv=(TextView)toastRoot.findViewById(R.id.text);
        tv.setText(resid);
        
		toast.setGravity(Gravity.CENTER, 0, 0);//提示的方式和提示位置 
        toast.setDuration(duration); //提示时间 
        toast.setView(toastRoot); 
        toast.show(); 
		
	}
	
	public static void showToast(Context context,String text) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View toastRoot = inflater.inflate(R.layout.toast_layout, null, false);
        Toast toast=new Toast(context);
        TextView tv=(TextView)toastRoot.findViewById(R.id.text);
        tv.setText(text);
        
		toast.setGravity(Gravity.CENTER, 0, 0);//提示的方式和提示位置 
        toast.setDuration(Toast.LENGTH_SHORT); //提示时间 
        toast.setView(toastRoot); 
        toast.show(); 
		
	}
}
