/*
 * Builds the login panel in code: a vertical column with a close icon pinned right, then three
 * image buttons whose images come from YybTools.getDrawable under mloginbtn/. Every size is scaled
 * by getPX against a 600-unit design width. Touch listeners swap pressed and normal images, and
 * the set...Listener methods attach the click handlers YybDialog supplies after construction.
 */
package com.mellerel.foryyby.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class YybLayout extends LinearLayout
{

	private int mLayoutWidth;
	private ImageView mCloseView;
	private ImageView mQQView;
	private ImageView mWXView;
	private ImageView mPhoneView;

	public YybLayout(Context context)
	{
		super(context);
		// Assigned before init because every getPX call multiplies by it; while it is still 0, all
		// paddings would come out 0.
		mLayoutWidth = YybTools.getLayoutWidth(context);
		init(context);
		// A 600 by 500 box in design units, so the height is five sixths of the width; with a
		// width of 1080 that is 1080 by 900.
		setLayoutParams(new LayoutParams(getPX(600), getPX(500)));
		setBackgroundColor(Color.LTGRAY);
		setOrientation(LinearLayout.VERTICAL);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void init(final Context context, String... params)
	{

		LinearLayout linearLayout = new LinearLayout(context);
		LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		int p = getPX(30);
		// Integer division: with getPX(30) = 54 this gives 10, not 10.8.
		int pp = p/5;
		linearLayout.setPadding(pp,pp,pp,p);

		// createBtnView adds the mloginbtn/ prefix itself, while the touch listeners below pass
		// full paths; each pressed image ends in 02 instead of 01.
		mQQView = createBtnView(context, "q_login01.png");
		mWXView = createBtnView(context, "wx_login01.png");
		mPhoneView = createBtnView(context, "p_login01.png");

		mQQView.setOnTouchListener(new View.OnTouchListener()
		{
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mQQView.setImageDrawable(YybTools.getDrawable(context, "mloginbtn/q_login02.png"));
				} else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					mQQView.setImageDrawable(YybTools.getDrawable(context, "mloginbtn/q_login01.png"));
				}
				// Returning false leaves the event unconsumed, so the view still handles the up
				// event and fires the click listener set through setQQEnterListener.
				return false;
			}
		});

		mWXView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mWXView.setImageDrawable(YybTools.getDrawable(context, "mloginbtn/wx_login02.png"));
				} else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					mWXView.setImageDrawable(YybTools.getDrawable(context, "mloginbtn/wx_login01.png"));
				}
				return false;
			}
		});

		mPhoneView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					mPhoneView.setImageDrawable(YybTools.getDrawable(context, "mloginbtn/p_login02.png"));
				} else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					mPhoneView.setImageDrawable(YybTools.getDrawable(context, "mloginbtn/p_login01.png"));
				}
				return false;
			}
		});

		// The add order fixes the on-screen order from top to bottom: close row, QQ, WX, phone.
		linearLayout.addView(createCloseView(context));
		linearLayout.addView(mQQView);
		linearLayout.addView(mWXView);
		linearLayout.addView(mPhoneView);
		addView(linearLayout);
	}

	/**
	 * Wraps the close icon in a RelativeLayout so it can be pinned top-right inside the vertical
	 * column. The icon is kept in mCloseView so that setCloseListener can reach it.
	 */
	private RelativeLayout createCloseView(Context context)
	{
		final ImageView imageView = new ImageView(context);
		RelativeLayout relativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.setMargins(0, 0, 0, 0);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		imageView.setImageDrawable(YybTools.getDrawable(context, "mloginbtn/ico_close.png"));
		imageView.setScaleType(ImageView.ScaleType.FIT_END);
		imageView.setLayoutParams(layoutParams);
		mCloseView = imageView;
		int p = getPX(30);
		int pp = p/5;
		imageView.setPadding(p,pp,pp,p);
		relativeLayout.addView(imageView, layoutParams);
		return relativeLayout;
	}

	private ImageView createBtnView(Context context, String name)
	{
		ImageView btnView = new ImageView(context);
		btnView.setImageDrawable(YybTools.getDrawable(context, "mloginbtn/" + name));
		// Alpha 0, so only the image shows over the light gray panel.
		btnView.setBackgroundColor(0x00FFFFFF);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		int p = getPX(30);
		int pp = p/5;
		btnView.setPadding(p,pp,pp,p);
		btnView.setLayoutParams(layoutParams);
		return btnView;
	}


	/**
	 * The views are created in the constructor, so these setters work any time after construction;
	 * passing null removes the handler.
	 */
	public void setCloseListener(OnClickListener listener){
		if(mCloseView != null){
			mCloseView.setOnClickListener(listener);
		}
	}

	public void setQQEnterListener(OnClickListener listener){
		if (mQQView != null){
			mQQView.setOnClickListener(listener);
		}
	}

	public void setWXEnterListener(OnClickListener listener){
		if (mWXView != null){
			mWXView.setOnClickListener(listener);
		}
	}

	public void setPhoneEnterListener(OnClickListener listener){
		if (mPhoneView != null){
			mPhoneView.setOnClickListener(listener);
		}
	}

	private int getPX(int dip)
	{
		// Multiplies before dividing to keep precision: with mLayoutWidth 1080, getPX(30) = 32400
		// / 600 = 54.
		return dip * mLayoutWidth / 600;
	}

}
