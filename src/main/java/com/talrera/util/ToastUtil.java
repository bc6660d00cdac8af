/*
 * Shows short, long or centered toasts. When no context is given it falls back to the application
 * context App.mContext, and a null text becomes an empty string.
 */
package com.talrera.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.talrera.module.app.App;

public class ToastUtil {

	public static void showToast(Context context,String string){
		if (string == null) {
			string = "";
		}
		if (context == null) {
			Toast.makeText(App.mContext, string,Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(context, string,Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToastById(Context context, int stringId) {
		if (context == null) {
			// Uses LENGTH_LONG, unlike the other two methods, and reads the string from the given
			// context's resources.
			Toast.makeText(App.mContext, App.mContext.getResources().getString(stringId), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(App.mContext, context.getResources().getString(stringId) , Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 居中显示Toast
	 * @param context
	 * @param content
	 */
	public static void showCenteredToast(Context context, String content) {
		if (content == null) {
			content = "";
		}
		Toast toast = null;

		if (context == null) {
			toast = Toast.makeText(App.mContext, content, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
		}

		if (toast != null) {
			// CENTER gravity with zero offsets puts the toast in the middle of the screen.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
