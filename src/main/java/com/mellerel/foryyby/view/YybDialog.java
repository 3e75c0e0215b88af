/*
 * Shows a YybLayout as a centered dialog and forwards its button clicks to a YybListener. The
 * close icon and a back-key cancel both report onCancel and then dismiss, while the three login
 * buttons only report, so the listener has to dismiss the dialog itself. Handlers read mListener
 * at click time, so setYybListener may be called before or after show.
 */
package com.mellerel.foryyby.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class YybDialog extends AlertDialog
{

	public interface YybListener{
		void onQQEnter();
		void onWXEnter();
		void onPhoneEnter();
		void onCancel();
	}

	/**
	 * May be null; each handler checks it, so without a listener a click only dismisses or does
	 * nothing.
	 */
	private YybListener mListener;
	private View.OnClickListener mCloseListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (mListener != null){
				mListener.onCancel();
			}
			dismiss();
		}
	};
	private DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener()
	{
		@Override
		public void onCancel(DialogInterface dialog)
		{
			if (mListener != null){
				mListener.onCancel();
			}
			dismiss();
		}
	};
	private View.OnClickListener mQQEnterListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(mListener != null){
				mListener.onQQEnter();
			}
		}
	};

	private View.OnClickListener mWXEnterListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (mListener != null){
				mListener.onWXEnter();
			}
		}
	};
	private View.OnClickListener mPhoneEnterListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (mListener != null){
				mListener.onPhoneEnter();
			}
		}
	};

	public YybDialog(Context context)
	{
		super(context);
	}

	/**
	 * Content set this way before the first show is replaced by the YybLayout that onCreate
	 * installs.
	 */
	@Override
	public void setView(View v)
	{
		setContentView(v);
	}

	public void setYybListener(YybListener listener){
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		YybLayout yybLayout = new YybLayout(getContext());
		setContentView(yybLayout);
		setCancelable(true);
		// The back key cancels and reaches mCancelListener; touches outside the panel are ignored.
		setCanceledOnTouchOutside(false);
		// Uses the same width YybLayout scales from, so its design-unit sizes line up with the
		// window width.
		this.getWindow().setLayout(YybTools.getLayoutWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.CENTER);
		setOnCancelListener(mCancelListener);
		yybLayout.setCloseListener(mCloseListener);
		yybLayout.setQQEnterListener(mQQEnterListener);
		yybLayout.setWXEnterListener(mWXEnterListener);
		yybLayout.setPhoneEnterListener(mPhoneEnterListener);
	}

}
