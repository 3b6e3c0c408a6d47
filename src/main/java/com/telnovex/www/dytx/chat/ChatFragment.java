package com.telnovex.www.dytx.chat;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.leida.LeiDaHomeDiaoyouActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.fragment.BaseFragment;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.view.zxing.MipcaCaptureActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class ChatFragment extends BaseFragment implements View.OnClickListener {

    private String Tag = "ChatFragment";

    private ImageView addFriend;

    private ViewPager mPager;
    private ArrayList<Fragment> fragmentsList;

    private FragmentPagerAdapter adapter;

    private TextView indextv1, indextv2;
    private RelativeLayout tvTabNew, tvTabHot;

    private ImageView hasNoRead;

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int positon) {
            index = positon;
        }

        @Override
        public void onClick(View v) {
            // If the page changes, setCurrentItem also fires onPageSelected, which applies the
            // same colours.
            mPager.setCurrentItem(index);
            if (index == 0) {
                indextv1.setTextColor(Color.parseColor("#00AAFF"));
                indextv2.setTextColor(Color.parseColor("#FFFFFF"));
                tvTabHot.setBackgroundColor(Color.TRANSPARENT);
                tvTabNew.setBackgroundResource(R.drawable.fishing_tools_index_top2);
            } else {
                indextv1.setTextColor(Color.parseColor("#FFFFFF"));
                indextv2.setTextColor(Color.parseColor("#00AAFF"));
                tvTabNew.setBackgroundColor(Color.TRANSPARENT);
                tvTabHot.setBackgroundResource(R.drawable.fishing_tools_index_top3);

            }
        }
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            Animation animation = null;
            switch (i) {
                case 0:
                    // num - 1 is 1, the last of the two pages.
                    if (currIndex == num - 1) {
                        animation = new TranslateAnimation(position_one, offset, 0, 0);
                        indextv1.setTextColor(Color.parseColor("#00AAFF"));
                        indextv2.setTextColor(Color.parseColor("#FFFFFF"));
                        tvTabHot.setBackgroundColor(Color.TRANSPARENT);
                        tvTabNew.setBackgroundResource(R.drawable.fishing_tools_index_top2);

                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        indextv1.setTextColor(Color.parseColor("#FFFFFF"));
                        indextv2.setTextColor(Color.parseColor("#00AAFF"));
                        tvTabNew.setBackgroundColor(Color.TRANSPARENT);
                        tvTabHot.setBackgroundResource(R.drawable.fishing_tools_index_top3);
                        animation = new TranslateAnimation(offset, position_one, 0, 0);

                    }
                    break;

            }
            // currIndex is updated only after the switch, so the checks above compare against the
            // page being left.
            currIndex = i;
            if (animation != null) {
                animation.setFillAfter(true);
                animation.setDuration(300);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    private int currIndex = 0;
    private int bottomLineWidth;
    private int offset = 0;
    private int position_one;

    private RequestQueue requestQueue;
    private String token = "";

    private Fragment mConversationFragment = null;

    public static ChatFragment instance;

    public static final int num = 2;

    Resources resources;
    Fragment home1;
    Fragment home2;

    /**
     * Only what == 0 is handled. It reads the "hasNoRead" boolean, and an absent key counts as
     * false. Callers reach this through the static instance, and they must post only after
     * initView has bound hasNoRead.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 0:
                    boolean b = data.getBoolean("hasNoRead", false);
                    if (b) {
                        hasNoRead.setVisibility(View.VISIBLE);
                    } else {
                        hasNoRead.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void doRefresh(String message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View mView = inflater.inflate(R.layout.fragment_chat, null);
        requestQueue = Applications.getRequestQueue();
        resources = getResources();
        // Other classes use this static to reach mHandler. It always points to the most recently
        // created view.
        instance = this;
        // InitWidth runs first because the animation built below uses offset and position_one.
        InitWidth(mView);
        // Tab views must be bound before the pager listener is attached, because its callbacks
        // restyle them.
        InitTextView(mView);
        InitViewPager(mView);
        TranslateAnimation animation = new TranslateAnimation(position_one, offset, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        // The listener is registered only when the IM instance exists.
        if (RongIM.getInstance() != null)
            RongIM.setConversationListBehaviorListener(new MyConversationListListener());


        return mView;
    }

    private void InitTextView(View mView) {
        tvTabNew = (RelativeLayout) mView.findViewById(R.id.talk);
        tvTabHot = (RelativeLayout) mView.findViewById(R.id.address);
        addFriend = (ImageView) mView.findViewById(R.id.chat_add_friends);
        addFriend.setOnClickListener(this);
        tvTabNew.setOnClickListener(new MyOnClickListener(0));
        tvTabHot.setOnClickListener(new MyOnClickListener(1));
        indextv1 = (TextView) mView.findViewById(R.id.tv1);
        indextv2 = (TextView) mView.findViewById(R.id.tv2);
        hasNoRead = (ImageView) mView.findViewById(R.id.chat_home_hasNoRead);
    }

    private void InitViewPager(View mView) {
        mPager = (ViewPager) mView.findViewById(R.id.myviewpager);
        fragmentsList = new ArrayList<Fragment>();
        home1 = new ChatFragment1();
        home2 = new ChatFragment2();
        // Page 0 is the conversation list and page 1 is home2. The tab listeners hard-code these
        // indexes.
        fragmentsList.add(initConversationList());
        fragmentsList.add(home2);
        mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);

    }

    private void InitWidth(View mView) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Centres the indicator in each half of the screen. bottomLineWidth is never assigned
        // here, so it stays 0. On a 1080 px screen offset is 270, avg is 540 and position_one is
        // 810.
        offset = (screenW / 2 - bottomLineWidth) / 2;
        int avg = screenW / 2;
        position_one = offset + avg;
    }

    public Fragment initConversationList() {
        // mConversationFragment is never assigned in this class, so each call builds a new list
        // fragment.
        if (mConversationFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            // Only the four listed conversation types appear in the list. System conversations are
            // flagged true and the other three false.
            Uri uri = Uri.parse("rong://" + Applications.getIMKitPackageName()).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                    .build();
            listFragment.setUri(uri);
            return listFragment;
        } else {
            return mConversationFragment;
        }
    }


    @Override
    public void onClick(View v) {
        // The popup items share this listener. Those views exist only in the popup layout, so
        // popupWindow is always set when their ids arrive here.
        switch (v.getId()){
            case R.id.chat_add_friends:
                showPopupwindow(v);
                break;
            case R.id.chat_add1_creatqunzu:
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), ChanceFriendsInMyGroupActivity.class));
                break;
            case R.id.chat_add2_friends:
                Intent intent=new Intent(getActivity(), SearchFriendsActivity.class);
                // SearchFriendsActivity gets type 1 from this item and type 2 from the group item
                // below.
                intent.putExtra("type",1);
                startActivity(intent);
                popupWindow.dismiss();
                break;
            case R.id.chat_add3_inqunzu:
                popupWindow.dismiss();
                Intent intent2=new Intent(getActivity(), SearchFriendsActivity.class);
                intent2.putExtra("type",2);
                startActivity(intent2);
                break;
            case R.id.chat_add4_nearpeople:
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(),LeiDaHomeDiaoyouActivity.class));
                break;
            case R.id.chat_add5_saoyisao:
                popupWindow.dismiss();
                startActivity(new Intent(getActivity(), MipcaCaptureActivity.class));
                break;
        }
    }

    private PopupWindow popupWindow;
    private void showPopupwindow(View v) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.chat_add_friends_popwindow, null);

        View v_triangle=contentView.findViewById(R.id.v_triangle);
        LinearLayout ll_all=(LinearLayout) contentView.findViewById(R.id.ll_all);

        LinearLayout ll1= (LinearLayout) contentView.findViewById(R.id.chat_add1_creatqunzu);
        LinearLayout ll2= (LinearLayout) contentView.findViewById(R.id.chat_add2_friends);
        LinearLayout ll3= (LinearLayout) contentView.findViewById(R.id.chat_add3_inqunzu);
        LinearLayout ll4= (LinearLayout) contentView.findViewById(R.id.chat_add4_nearpeople);
        LinearLayout ll5= (LinearLayout) contentView.findViewById(R.id.chat_add5_saoyisao);

        // 210 of 255 leaves the popup background about 82% opaque.
        ll_all.getBackground().setAlpha(210);
        v_triangle.getBackground().setAlpha(210);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);

        WindowManager wm = getActivity().getWindowManager();
        final int width = wm.getDefaultDisplay().getWidth();
        int popDy= -CommonUtils.dip2px(getContext(), 5);
        int[] locationp = new int[2];
        addFriend.getLocationInWindow(locationp);
        // Popup width is half the screen plus 1.5 times popDy, truncated to int. If dip2px returns
        // 15, then popDy is -15, and on a 1080 px screen the width is 540 - 22.5, giving 517.
        int widthPop= (int) (width/2+1.5*popDy);
        int heightPop= ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is rebuilt and reinflated on every click of the add-friend button.
        popupWindow=new PopupWindow(contentView, widthPop,heightPop, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;

            }
        });
        // A PopupWindow needs a non-null background to close on outside touches and Back on older
        // Android versions. The constructor's focusable=true lets it take those events.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v, 0, 0);

    }
}
