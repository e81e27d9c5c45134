/*
 * Countdown display that shows days, hours, minutes and seconds. The view is its own `Runnable`:
 * each run removes one second, splits the remaining milliseconds into fields, and reposts itself
 * one second later. `setCountingMillSeconds` restarts the count. Counting stops when less than one
 * second is left, or when the inherited `isDetachedFromWindow` flag is set.
 */
package com.obvoza.cntraveltv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obvoza.cntraveltv.R;

public class LiveCountingView extends BaseCountingView{
	
	private Context mContext;
	private LayoutInflater mInflater = null;
	private TextView mDayTv,mHourTv,mMinTv,mSecTv;

	/**
	 * Remaining time in milliseconds; each `run` lowers it by 1000.
	 */
	private long mMillSeconds;
	private TextView mTianTv;

	public LiveCountingView(Context context) {
		super(context);
		initialize(context, null);
	}

	public LiveCountingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public LiveCountingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	protected void initialize(Context context, AttributeSet attrs) {
		// Clears any existing children before inflating, so the layout is attached to this view
		// only once.
		removeAllViews();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.layout_live_counting, this);
		mDayTv= (TextView) findViewById(R.id.day_tv);
		mHourTv = (TextView) findViewById(R.id.hour_tv);
		mMinTv = (TextView) findViewById(R.id.min_tv);
		mSecTv = (TextView) findViewById(R.id.sec_tv);
		mTianTv = (TextView)findViewById(R.id.tian_tv);
	}

	@Override
	public void run() {
		if(isDetachedFromWindow){
			return;
		}
		// Under one second left: stop without another update, e.g. 1500 ms shows 00 seconds once
		// (at 500 ms) and the next run ends.
		if(mMillSeconds < 1000){
			this.removeCallbacks(this);
			return;
		}
		
		// The first run already subtracts a second, e.g. 90,062,000 ms gives 90,061,000, which
		// splits into 1 day, 1 hour, 1 minute and 1 second, shown as day "1" and "01", "01", "01".
		mMillSeconds = mMillSeconds - 1000;
		long sec = mMillSeconds;
		long day = sec / 1000 / 60 / 60  / 24;
		long hour = sec / 1000 / 60 / 60 - day * 24;
		long min = sec / 1000 / 60 - hour * 60 - day * 24 * 60;
		sec = sec /1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;

		if(mDayTv!=null && mHourTv != null && mMinTv != null && mSecTv != null){
            // The day number and its label are hidden while under a day remains.
            if(day > 0){
                mDayTv.setText("" + day);
                mDayTv.setVisibility(VISIBLE);
                mTianTv.setVisibility(VISIBLE);
            }else{
                mDayTv.setVisibility(GONE);
                mTianTv.setVisibility(GONE);
            }
		    String hourStr = "";
		    hourStr = hourStr + hour;
		    // Pads single digits to two, e.g. 7 becomes "07"; hours stay below 24 because whole
		    // days are taken out first.
		    if(hourStr.length() < 2){
		    	hourStr = "0" + hourStr;
		    }
            mHourTv.setText(hourStr);
            String minStr = "";
            minStr = minStr + min;
            if(minStr.length() < 2){
            	minStr = "0" + minStr;
            }
            mMinTv.setText(minStr);
            String secStr = "";
            secStr = secStr + sec;
            if(secStr.length() < 2){
            	secStr = "0" + secStr;
            }
            mSecTv.setText(secStr);
			// Reschedules only when the four time fields were found, so a view without them never
			// ticks again.
			postDelayed(this, 1000);
        }
	}

	/**
	 * Cancels any pending tick before posting, so repeated calls never leave two tick loops
	 * running; the first update happens on the next pass of the view's message queue.
	 */
	public void setCountingMillSeconds(long millSeconds){
		mMillSeconds = millSeconds;
		this.removeCallbacks(this);
		post(this);
	}

	public void removeCallback(){
	    this.removeCallbacks(this);
    }

}
