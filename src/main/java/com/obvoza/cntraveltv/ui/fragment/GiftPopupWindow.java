/*
 * Shows a full-screen, focusable popup with a grid of presents, a quantity counter, and send and
 * recharge buttons. refreshDatas fills presentList, which GiftAdapter reads directly for the grid.
 * Tapping a cell stores its position in currentSelection and redraws the grid, so that cell turns
 * orange. The plus and minus buttons change choosenNum. The send button hands the selected present
 * and that count to the registered OnBtnClickListener, but only while the count is above zero and
 * the selection lies inside the list. resetData puts count and selection back to zero, and tapping
 * the space area dismisses the popup.
 */
package com.obvoza.cntraveltv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.model.entity.PresentModel;
import com.obvoza.cntraveltv.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部礼物展示控件
 *
 */

public class GiftPopupWindow extends PopupWindow {
    private View mPopView;
    private GridView mGridView;
	private View decreaseBtn;
	private View increaseBtn;
	private View sendPresentBtn;
	private TextView presetnCountTxtView;
	private View showChargeLayBtn;
	private RelativeLayout mSpaceLayout;
    private Context mContext;
	private GiftAdapter mAdapter;
	private ArrayList<PresentModel> presentList = new ArrayList<>();
	/**
	 * Quantity to send. The minus button never takes it below 0, and the plus button has no upper
	 * bound.
	 */
	private int choosenNum = 0;
	/**
	 * Index into presentList of the highlighted present. It starts on the first item.
	 */
	private int currentSelection = 0;
	/**
	 * Receives send and recharge clicks. It is dereferenced without a check, so it must be set
	 * through setmOnGiftClickListener before those buttons are tapped.
	 */
	private OnBtnClickListener mOnGiftClickListener;
	private Activity activCtx;

	/**
	 * init must run first because setPopupWindow and initListener both use the views it finds.
	 */
	public GiftPopupWindow(Context context) {
		super(context);
        this.mContext = context;
		init(context);

		setPopupWindow();
		initListener();
	}

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.bottom_gift_popup_layout, null);
		mGridView = (GridView) mPopView.findViewById(R.id.grid_view_gift);
		decreaseBtn = mPopView.findViewById(R.id.decrease);
		increaseBtn = mPopView.findViewById(R.id.increase);
		sendPresentBtn = mPopView.findViewById(R.id.send_present);
		presetnCountTxtView = mPopView.findViewById(R.id.present_num);
		showChargeLayBtn = mPopView.findViewById(R.id.show_charge_lay_btn);
		mAdapter = new GiftAdapter();
        mGridView.setAdapter(mAdapter);
		// The same adapter object serves both as the data source and as the cell click handler.
		mGridView.setOnItemClickListener(mAdapter);
		mAdapter.notifyDataSetChanged();
		mSpaceLayout = (RelativeLayout) mPopView.findViewById(R.id.space_content);
    }

	public void setActivityCtx(Activity ctx) {
		this.activCtx = ctx;
	}

	/**
	 * Replaces the contents in place, so the adapter keeps reading the same list object.
	 * currentSelection is kept unless it falls past the end of the new list, then it goes back to 0.
	 */
	public void refreshDatas(List<PresentModel> list){
    	presentList.clear();
    	presentList.addAll(list);
		if (currentSelection >= presentList.size()) {
			currentSelection = 0;
		}
		mAdapter.notifyDataSetChanged();
	}

	private void initListener() {
		showChargeLayBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnGiftClickListener.showChargeDialog();
			}
		});
		sendPresentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent while the count is 0 or the selection is outside the list. For
				// example, with an empty list the check 0 < 0 fails.
				if (choosenNum > 0 && currentSelection < presentList.size()) {
                    mOnGiftClickListener.sendPresent(presentList.get(currentSelection), choosenNum);
				}
			}
		});
		decreaseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choosenNum <= 0){
					return;
				}
				choosenNum--;
				// Concatenating with an empty string gives the decimal text of the count, so 3
				// shows as "3".
				presetnCountTxtView.setText(choosenNum + "");
			}
		});
		increaseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosenNum++;
				presetnCountTxtView.setText(choosenNum + "");
			}
		});
    }

    private void setPopupWindow() {
        this.setContentView(mPopView);// 设置View
        this.setAnimationStyle(R.style.mypopwindow_anim_style);// 设置弹出动画
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);// 设置可获取焦点
        // A fully transparent color, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x0000000)); // 设置背景透明
        // The space area fills the part of the full-screen popup outside the gift panel, so
        // tapping it closes the popup.
        mSpaceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
    }

    /**
     * Reads the outer presentList and currentSelection directly, so any change to either needs
     * notifyDataSetChanged to reach the grid.
     */
    class GiftAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public int getCount() {
            return presentList.size();
        }

        @Override
        public PresentModel getItem(int position) {
            return presentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView carries its Holder in its tag, so findViewById runs only when
            // a new cell is inflated.
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_item, null);
                holder = new Holder();
                holder.imageView = convertView.findViewById(R.id.item_img);
                holder.name = convertView.findViewById(R.id.name);
                holder.price = convertView.findViewById(R.id.price_txt);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

			PresentModel giftItemInfo = presentList.get(position);
			holder.name.setText(giftItemInfo.getName());
			// The price text is the present's hot value followed by the unit "火力".
			holder.price.setText(giftItemInfo.getHot() + "火力");

            // The model holds a relative image path, which is prefixed with the server base before
            // Glide loads it into the cell.
            GlideUtils.load(mContext, "http://www.travel-host.example:8000" + giftItemInfo.getImgUrl(), holder.imageView);

            // Both branches set a color because a recycled cell would otherwise keep the orange
            // tint of an earlier selection.
            if (currentSelection == position) {
				holder.name.setTextColor(Color.parseColor("#ec9704"));
				holder.price.setTextColor(Color.parseColor("#ec9704"));
			} else {
				holder.name.setTextColor(Color.BLACK);
				holder.price.setTextColor(Color.BLACK);
			}

            return convertView;
        }

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			currentSelection = position;
			// The whole grid is redrawn so the previously selected cell goes back to black.
			notifyDataSetChanged();
		}

		class Holder {
            public ImageView imageView;
            public TextView name;
			public TextView price;
        }
    }
	public void setmOnGiftClickListener(OnBtnClickListener listener) {
		mOnGiftClickListener = listener;
	}

	public interface OnBtnClickListener{
		void sendPresent(PresentModel presentModel, int num);
		void showChargeDialog();
	}

	/**
	 * Only the counter text is updated here. The grid highlight moves to the first cell at the
	 * next notifyDataSetChanged.
	 */
	public void resetData() {
		choosenNum = 0;
		currentSelection = 0;
		presetnCountTxtView.setText(choosenNum + "");
	}
}
