/*
 * Bottom popup for picking and sending gifts: a grid shows one of two lists (regular gifts or bag
 * items), chosen by the tab bar through `giftMode`. Tapping a cell selects it, and the stepper
 * sets a quantity. The send button passes the selected item, the quantity and whether it came from
 * the bag to an `OnBtnClickListener`. Shared state is `presentList`, the list the adapter reads,
 * which `switchPresentMode` rebuilds from `normalPresentList` or `presentInBagList`, and
 * `currentSelection`, an index into it. Showing the popup dims the host window and dismissing it
 * brightens it again, so the context passed in must be an `Activity`.
 */
package com.obvoza.cntraveltv.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obvoza.cntraveltv.R;
import com.obvoza.cntraveltv.api.ApiUtil;
import com.obvoza.cntraveltv.api.model.PresentModel;
import com.obvoza.cntraveltv.base.MyApp;
import com.obvoza.cntraveltv.manager.DataManager;
import com.obvoza.cntraveltv.util.GlideUtils;
import com.obvoza.cntraveltv.util.MathUtilKt;
import com.obvoza.cntraveltv.widget.roundview.RoundRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class GiftPopupWindow extends PopupWindow {
    private Context mContext;
    private GridView mGridView;
    private View mPopView;
    private View mSpaceLayout;
    private GiftAdapter mAdapter;

    private TextView feeNowTv;
    private TabLayout tabLay;
    private ViewGroup giftLay;
    private TextView giftNameTv;
    private TextView giftCountTv;
    private TextView giftSenderTv;
    private ImageView giftImg;

    /**
     * The list the grid adapter reads; it is cleared and refilled in place rather than replaced,
     * so the adapter always sees the current contents.
     */
    private ArrayList<PresentModel> presentList = new ArrayList<>();

    private OnBtnClickListener mOnGiftClickListener;
    private View decreaseBtn;
    private View increaseBtn;
    private View sendPresentBtn;
    private ImageView exitBtn;

    /**
     * Lower bound for the quantity stepper; `choosenNum` starts at it and `resetData` returns to
     * it.
     */
    private int minSend = 1;
    private int choosenNum = minSend;
    /**
     * Index into `presentList` of the highlighted cell; `switchPresentMode` sets it back to 0 when
     * it no longer fits the list.
     */
    private int currentSelection = 0;
    private TextView presetnCountTxtView;
    private View showChargeLayBtn;
    private TabLayout tabTl;
    /**
     * The two tab tags; `giftMode` only ever holds one of these same instances, taken from a tab
     * tag, so the `==` checks against them match.
     */
    private final String PRESENT_TYPE_NORMAL = "PRESENT_TYPE_NORMAL";
    private final String PRESENT_TYPE_BAG = "PRESENT_TYPE_BAG";

    private String giftMode = PRESENT_TYPE_NORMAL;

    /**
     * Source lists kept by the popup: regular gifts and bag items; `presentList` is copied from
     * one of them.
     */
    private ArrayList<PresentModel> normalPresentList = new ArrayList<>();
    private ArrayList<PresentModel> presentInBagList = new ArrayList<>();
    private Activity activCtx;

    /**
     * The order matters: `init` inflates the layout and finds the views, `setPopupWindow` needs
     * `mPopView` and `mSpaceLayout`, and `initListener` needs the buttons.
     */
    public GiftPopupWindow(Context context) {
        super(context);
        mContext = context;
        init(context);
        setPopupWindow();
        initListener();

    }

    private void init(Context context) {
        mPopView = LayoutInflater.from(context).inflate(R.layout.bottom_gift_popup_layout, null);
        giftLay = mPopView.findViewById(R.id.pic_gift_lay);
        giftNameTv = mPopView.findViewById(R.id.gift_name_tv);
        giftCountTv = mPopView.findViewById(R.id.send_gift_num_tv);
        giftSenderTv = mPopView.findViewById(R.id.sender_name_tv);
        giftImg = mPopView.findViewById(R.id.gift_pic_iv);
        mGridView = (GridView) mPopView.findViewById(R.id.grid_view_gift);
        tabTl = mPopView.findViewById(R.id.tab_tl);
        decreaseBtn = mPopView.findViewById(R.id.decrease);
        increaseBtn = mPopView.findViewById(R.id.increase);
        sendPresentBtn = mPopView.findViewById(R.id.send_present);
        exitBtn = mPopView.findViewById(R.id.exit_btn);
        presetnCountTxtView = mPopView.findViewById(R.id.present_num);
        feeNowTv = mPopView.findViewById(R.id.fee_now_tv);
        showChargeLayBtn = mPopView.findViewById(R.id.show_charge_lay_btn);

        mAdapter = new GiftAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(mAdapter);
        // Fixes the grid height to half the screen width, e.g. a 1080 px wide display gives a 540
        // px tall grid.
        mGridView.getLayoutParams().height = MyApp.Companion.getMDisplayMetrics().widthPixels / 2;
        mAdapter.notifyDataSetChanged();

        mSpaceLayout = mPopView.findViewById(R.id.space_content);
        tabLay = mPopView.findViewById(R.id.tab_lay);
        // `TabLayout` selects the first tab added, and the listener is attached only afterwards,
        // so no callback fires for it; `giftMode` already starts as `PRESENT_TYPE_NORMAL` to
        // match.
        tabLay.addTab(tabLay.newTab().setTag(PRESENT_TYPE_NORMAL).setText("礼物"));
        tabLay.addTab(tabLay.newTab().setTag(PRESENT_TYPE_BAG).setText("背包"));
        refreshMoney();

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tabLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // The old index referred to the other list, so the selection goes back to the
                    // first cell before the grid is rebuilt.
                    currentSelection = 0;
                    giftMode = (String) tab.getTag();
                    switchPresentMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs however the popup closes (exit button, tap on the empty area, back key) and
        // animates the window alpha from 0.5 back to 1.0 over 500 ms, undoing the dimming from
        // `show`.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ValueAnimator mAnimator = ValueAnimator.ofFloat(0.5f, 1.0f).setDuration(500);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setBackgroundAlpha((Float) animation.getAnimatedValue());
                    }
                });
                mAnimator.start();
            }
        });
    }

    /**
     * Passes the balance with divisor 100.0 and scale 2 to `kotDivideStr`; any exception while
     * reading the user info or balance replaces the text with the login prompt.
     */
    public void refreshMoney() {
        try {
            feeNowTv.setText("现有： " + MathUtilKt.kotDivideStr(DataManager.INSTANCE.getUserInfoModel().getBalance().doubleValue(), 100.0, 2) + "旅游币");
        } catch (Exception e) {
            feeNowTv.setText("请登录");
            e.printStackTrace();
        }

    }

    /**
     * Anchors at the bottom of the given view's window, then fades the host window from 1.0 to 0.5
     * alpha over 500 ms.
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ValueAnimator mAnimator = ValueAnimator.ofFloat(1.0f, 0.5f).setDuration(500);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setBackgroundAlpha((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setBackgroundAlpha(float bgAlpha) {
        // Casts the stored context to `Activity`, so the popup must be built with an `Activity`;
        // the alpha is written back through `setAttributes` so the window applies it.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void setActivityCtx(Activity activCtx) {
        this.activCtx = activCtx;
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
                // Sends only when the quantity is positive and the visible list has items; the
                // third argument is true while the bag tab is active.
                if (choosenNum > 0 && presentList.size() > 0)
                    mOnGiftClickListener.sendPresent(presentList.get(currentSelection), choosenNum, giftMode == PRESENT_TYPE_BAG);
            }
        });
        decreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity from going below `minSend`, e.g. at 1 a tap does nothing.
                if (!(choosenNum > minSend))
                    return;
                --choosenNum;
                presetnCountTxtView.setText("" + choosenNum);
            }
        });
        increaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ++choosenNum;
                presetnCountTxtView.setText("" + choosenNum);
            }
        });
    }

    private void setPopupWindow() {
        this.setContentView(mPopView);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup fills the whole screen; the area outside the gift panel is the `space_content`
        // view, whose click handler below dismisses it.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events such as back; the fully transparent
        // background drawable lets the dimmed activity show through.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mSpaceLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setmOnGiftClickListener(OnBtnClickListener listener) {
        mOnGiftClickListener = listener;
    }

    /**
     * Shows the banner for a gift being sent: image loaded from the absolute URL built from
     * `giftImg`, gift name, count as "X" plus the number (e.g. "X3"), and sender.
     */
    public void showGiftSending(String presentOrder, String presentName, int resentCount, String giftImg) {
        giftLay.setVisibility(View.VISIBLE);
        giftCountTv.setVisibility(View.VISIBLE);
        GlideUtils.load(mContext, ApiUtil.INSTANCE.getImgAbsolutUrl(giftImg), this.giftImg);
        giftNameTv.setText(presentName);
        giftCountTv.setText("X" + resentCount);
        giftSenderTv.setText(presentOrder);
    }

    public void hideGiftSending() {
        giftCountTv.setVisibility(View.GONE);
        giftLay.setVisibility(View.GONE);
    }

    /**
     * Returns the quantity to `minSend` and the selection to the first cell, updating the quantity
     * label at once.
     */
    public void resetData() {
        choosenNum = minSend;
        currentSelection = 0;
        presetnCountTxtView.setText("" + choosenNum);
    }

    /**
     * Replaces only the bag contents and redraws the current tab, keeping giftMode, and
     * currentSelection while it is still within the list.
     */
    public void refreshPackage(List<PresentModel> bagList) {
        presentInBagList.clear();
        presentInBagList.addAll(bagList);
        switchPresentMode();
    }

    /**
     * Copies both lists into the popup's own lists, then rebuilds the grid for whichever tab is
     * active.
     */
    public void refreshDatas(List<PresentModel> list, List<PresentModel> bagList) {
        normalPresentList.clear();
        normalPresentList.addAll(list);
        presentInBagList.clear();
        presentInBagList.addAll(bagList);
        switchPresentMode();
    }

    /**
     * Rebuilds `presentList` from the list for the active tab; a selection past the end, e.g.
     * index 5 when the new list has 3 items, falls back to 0, which keeps
     * `presentList.get(currentSelection)` in range for the send button.
     */
    private void switchPresentMode() {
        presentList.clear();
        if (giftMode == PRESENT_TYPE_NORMAL) {
            presentList.addAll(normalPresentList);
        } else {
            presentList.addAll(presentInBagList);
        }
        if (currentSelection >= presentList.size())
            currentSelection = 0;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Serves as both the grid's adapter and its item-click listener, reading `presentList` and
     * `currentSelection` from the outer popup.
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
            Holder holder;
            // Inflates a cell and caches its child views in a `Holder` on first use; recycled
            // cells reuse the cached views.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_item, null);
                holder = new Holder();
                holder.imageView = convertView.findViewById(R.id.item_img);
                holder.roundLay = convertView.findViewById(R.id.present_lay);
                holder.name = convertView.findViewById(R.id.name);
                holder.price = convertView.findViewById(R.id.price_txt);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();

            }
            PresentModel presentModel = presentList.get(position);
            // Bag cells show the item count as "x" plus the number from `kotDivideStr` with
            // divisor 1.0 and scale 0; regular cells pass the price with divisor 100.0 and scale
            // 3, followed by the currency label.
            if (giftMode == PRESENT_TYPE_BAG) {
                holder.price.setText("x" + MathUtilKt.kotDivideStr(presentModel.getPresentNumber().doubleValue(), 1.0, 0));
            } else
                holder.price.setText(MathUtilKt.kotDivideStr(presentModel.getPrice().doubleValue(), 100.0, 3) + "旅游币");
            holder.name.setText(presentModel.getName());
            GlideUtils.load(mContext, ApiUtil.INSTANCE.getImgAbsolutUrl(presentModel.getImg()), holder.imageView);

            // The selected cell gets orange text and a 1-wide orange stroke with radius 5; other
            // cells are reset to black text and zero stroke, which recycled cells need so they
            // lose an earlier highlight.
            if (currentSelection == position) {
                holder.name.setTextColor(Color.parseColor("#ec9704"));
                holder.price.setTextColor(Color.parseColor("#ec9704"));
                holder.roundLay.getDelegate().setCornerRadius(5);
                holder.roundLay.getDelegate().setStrokeColor(Color.parseColor("#ec9704"));
                holder.roundLay.getDelegate().setStrokeWidth(1);
            } else {
                holder.name.setTextColor(Color.BLACK);
                holder.price.setTextColor(Color.BLACK);
                holder.roundLay.getDelegate().setStrokeWidth(0);
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Records the tapped index and redraws every cell so the highlight moves.
            currentSelection = position;
            notifyDataSetChanged();
        }

        class Holder {
            public RoundRelativeLayout roundLay;
            public ImageView imageView;
            public TextView name;
            public TextView price;
        }
    }

    /**
     * Callbacks to the host: send the chosen item with its quantity and source tab, or open the
     * top-up dialog.
     */
    public interface OnBtnClickListener {
        void sendPresent(PresentModel presentModel, int num, boolean fromBag);

        void showChargeDialog();
    }
}
