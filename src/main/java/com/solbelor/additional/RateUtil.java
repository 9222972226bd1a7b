/*
 * Opens an app's store listing with an ACTION_VIEW intent. Each method returns true only when
 * startActivity did not throw, for example when no store app handles the URI.
 */
package com.solbelor.additional;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 评级界面
 * @ 主要实现终端设备跳转
 */
public class RateUtil {

	/**
	 * 跳转到google
	 * @param packageName :包名
	 */
	public static boolean OpenMarket(Context context,String packageName) {
		boolean ret = false;

		// A null packageName is not checked here and ends up as the text "null" in the query.
		Uri uri = Uri.parse("market://details?id=" + packageName);

		if (uri != null) {
			try {

				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				ret = true;
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		return ret;
	}
	/**
	 * 跳转到亚马逊
	 */
	public static boolean OpenMarketAmazon(Context context,String packageName) {
		boolean ret = false;
		
		// The Amazon variant rejects a null or empty package name before building its URI.
		if (packageName == null || packageName.length() <= 0) {
			return false;
		}
		
		Uri uri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName);
	
		if (uri != null) {
			try {
				
				context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				ret = true;
			} catch (Exception e) {
				ret = false;
			}
		}
		return ret;
	}

}
