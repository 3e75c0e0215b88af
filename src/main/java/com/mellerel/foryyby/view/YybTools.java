/*
 * Gives the login chooser its dialog width, taken from the display's pixel size, and drawables
 * decoded from asset images through PluginBase.getImageFromAssetsFile.
 */
package com.mellerel.foryyby.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.mellerel.foryyby.PluginBase;

public class YybTools
{

	/**
	 * The login chooser is as wide as the shorter side of the screen, so it fits either way round.
	 */
	public static int getLayoutWidth(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// For example, a 1080×2400 display gives 1080 in portrait and in landscape alike.
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	public static Drawable getDrawable(Context context, String path)
	{
		// A missing or undecodable asset yields a null bitmap, which is still wrapped here without
		// an exception, so the drawable simply has no image.
		return new BitmapDrawable(context.getResources(), PluginBase.getImageFromAssetsFile(context, path));
	}

}
