/*
 * Hosts a two-page pager, with a DiaodianListFragment as the first page and a MapFragment as the
 * second, and keeps two header tabs in step with the pager's selection. Header clicks, pager
 * swipes and a drop-down menu drive the list page mostly by posting Message codes to
 * DiaodianListFragment.instance.handler, so that fragment must exist before any of these paths
 * run. getShopType fills the drop-down by seeding two fixed entries and then appending types
 * fetched over Volley. Location selection starts here, and its result is handed straight to the
 * list fragment.
 */
package com.telnovex.www.dytx.fishshop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.activityinfo.PersonalActivityPresentActivity;
import com.telnovex.www.dytx.activity.shop.WebActivity;
import com.telnovex.www.dytx.adapter.MyFragmentPagerAdapter;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fishshop.beans.DropDownListAdapter;
import com.telnovex.www.dytx.fishshop.beans.DropDownListBean;
import com.telnovex.www.dytx.fishshop.beans.ShopType;
import com.telnovex.www.dytx.fishshop.beans.ShopTypeRoot;
import com.telnovex.www.dytx.fragment.BaseFragment;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.loadmap.SelectLocationActivity;

import java.util.ArrayList;
import java.util.List;

public class FindHomeFragment extends BaseFragment implements View.OnClickListener {

    private String Tag = "FindHomeFragment";

    private LinearLayout ll1, ll2;
    public MyViewPager viewPager;
    private LinearLayout more;
    public TextView indexTv1, indexTv2, areas;
    public ImageView add;

    private Fragment fishshopListFragment, mapFragment;

    private DiaodianListFragment diaodianListFragment;

    private MyFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
    private int nowType = 0;

    /**
     * Static reference assigned each time the view is inflated, so it points to the most recently
     * created instance.
     */
    public static FindHomeFragment instance;

    /**
     * Replaced on every showPopupwindow call, and the menu click cases dismiss whichever popup was
     * shown last, so those cases assume one has been shown.
     */
    private PopupWindow popupWindow;

    /**
     * Backing list for the drop-down adapter. Indices 0 and 1 hold the two local entries added by
     * getShopType, and the item click handler relies on that order. Server types follow from index
     * 2.
     */
    private List<DropDownListBean> shopTypeList = new ArrayList<>();

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_fishing_shop, null);
        instance = this;
        initView(view);
        initEvent();
        // The type request starts on every view creation. Until it answers, the popup lists only
        // the two local entries.
        getShopType();
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doRefresh(String refreshName) {

    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered in initEvent. The two tab cases apply the same
        // colors and backgrounds as onPageSelected, so the header looks the same whether the user
        // taps or swipes.
        switch (v.getId()) {
            case R.id.index_ll1:
                ll2.setBackgroundColor(Color.TRANSPARENT);
                ll1.setBackgroundResource(R.drawable.fishing_tools_index_top2);
                viewPager.setCurrentItem(0);
                indexTv1.setTextColor(Color.parseColor("#00AAFF"));
                indexTv2.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.index_ll2:
                ll1.setBackgroundColor(Color.TRANSPARENT);
                ll2.setBackgroundResource(R.drawable.fishing_tools_index_top3);
                viewPager.setCurrentItem(1);
                indexTv1.setTextColor(Color.parseColor("#FFFFFF"));
                indexTv2.setTextColor(Color.parseColor("#00AAFF"));
                break;
            case R.id.fishshop_more:
                Log.e(Tag, "点击了");
                showPopupwindow(v);
                break;

            case R.id.diaodian_add:
                Log.e(Tag, "点击添加");
                // What happens depends on the list page's current number. 1 opens WebActivity with
                // the user's token appended as a query parameter, 3 opens
                // PersonalActivityPresentActivity, and any other value does nothing.
                if (DiaodianListFragment.instance.number == 1) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    String url = NetworkConstant.RELEASEDIAODIAN + "&token=" + CommonUtils.getToken(getActivity());
                    intent.putExtra("url", url);
                    intent.putExtra("title", "钓点发布");
                    startActivity(intent);
                } else if (DiaodianListFragment.instance.number == 2) {

                } else if (DiaodianListFragment.instance.number == 3) {
                    startActivity(new Intent(getActivity(), PersonalActivityPresentActivity.class));
                }

                break;

            case R.id.find_home_areas:
                Intent i = new Intent(getActivity(), SelectLocationActivity.class);
                // Sends request code 1, but onActivityResult forwards every result to the list
                // fragment without checking the code.
                startActivityForResult(i, 1);
                break;

            case R.id.chat_add1_creatqunzu:
                popupWindow.dismiss();
                indexTv1.setText("钓点");
                // These message codes are shared with the drop-down item clicks below. The menu
                // cases here send no Bundle, while code 1 from the drop-down carries sc_id and
                // sc_name.
                Message msg = new Message();
                msg.what = 0;
                DiaodianListFragment.instance.handler.sendMessage(msg);
                break;

            case R.id.chat_add2_friends:
                popupWindow.dismiss();
                indexTv1.setText("渔具店");
                Message m = new Message();
                m.what = 1;
                DiaodianListFragment.instance.handler.sendMessage(m);
                break;

            case R.id.chat_add3_inqunzu:
                popupWindow.dismiss();
                indexTv1.setText("酒店");
                Toast.makeText(getActivity(), "功能正在开发中", Toast.LENGTH_LONG).show();
                break;

            case R.id.chat_add4_nearpeople:
                popupWindow.dismiss();
                indexTv1.setText("活动");
                Message me = new Message();
                me.what = 2;
                DiaodianListFragment.instance.handler.sendMessage(me);
                Toast.makeText(getActivity(), "功能正在开发中", Toast.LENGTH_LONG).show();
                break;

        }
    }

    private void initView(View view) {
        ll1 = (LinearLayout) view.findViewById(R.id.index_ll1);
        ll2 = (LinearLayout) view.findViewById(R.id.index_ll2);
        viewPager = (MyViewPager) view.findViewById(R.id.fishshop_viewpager);
        more = (LinearLayout) view.findViewById(R.id.fishshop_more);
        indexTv1 = (TextView) view.findViewById(R.id.tv1);
        indexTv2 = (TextView) view.findViewById(R.id.tv2);
        add = (ImageView) view.findViewById(R.id.diaodian_add);
        areas = (TextView) view.findViewById(R.id.find_home_areas);

        // Joins the city and district strings from Mylocation with no separator.
        areas.setText(Mylocation.getCity() + Mylocation.getDistrict());
    }

    private void initEvent() {
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        more.setOnClickListener(this);
        add.setOnClickListener(this);
        areas.setOnClickListener(this);
        diaodianListFragment = new DiaodianListFragment();
        fishshopListFragment = new FishingShopListFragment();
        mapFragment = new MapFragment();
        // The list is a field that outlives the view, so clearing it first keeps the pager at
        // exactly two pages when the view is built again.
        fragmentsList.clear();
        fragmentsList.add(diaodianListFragment);
        fragmentsList.add(mapFragment);
        // Using the child fragment manager ties the pages' lifecycle to this fragment rather than
        // to the activity.
        FragmentManager fm = getChildFragmentManager();
        adapter = new MyFragmentPagerAdapter(fm, fragmentsList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(0);
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            Log.e(Tag, "划动，返回" + arg0);
            // setScrollble is called with true on page 0 and false on page 1, along with the
            // matching tab styling. Any other position falls through with no change.
            switch (arg0) {
                case 0:
                    viewPager.setScrollble(true);
                    ll2.setBackgroundColor(Color.TRANSPARENT);
                    ll1.setBackgroundResource(R.drawable.fishing_tools_index_top2);
                    indexTv1.setTextColor(Color.parseColor("#00AAFF"));
                    indexTv2.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case 1:
                    viewPager.setScrollble(false);
                    ll1.setBackgroundColor(Color.TRANSPARENT);
                    ll2.setBackgroundResource(R.drawable.fishing_tools_index_top3);
                    indexTv1.setTextColor(Color.parseColor("#FFFFFF"));
                    indexTv2.setTextColor(Color.parseColor("#00AAFF"));
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    private void getShopType() {
        DropDownListBean b = new DropDownListBean();
        b.setSc_name("活动");
        b.setSc_id("-2");
        DropDownListBean bb = new DropDownListBean();
        bb.setSc_name("钓点");
        bb.setSc_id("-1");
        // Clearing before seeding stops repeat calls from stacking extra copies of the two local
        // entries, which carry ids -2 and -1.
        shopTypeList.clear();
        shopTypeList.add(b);
        shopTypeList.add(bb);
        String url = NetworkConstant.GETSHOPTYPE;
        Log.e(Tag, "请求url:" + url);
        final DrawableDialog dialog = new DrawableDialog(context);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The body goes through Settings.decode before Gson parses it into ShopTypeRoot.
                // The dialog is dismissed in both this callback and the error callback.
                String s1 = Settings.decode(s);
                Log.e(Tag, "返回：" + s1);
                dialog.dismiss();
                ShopTypeRoot root = Applications.getGson().fromJson(s1, ShopTypeRoot.class);
                List<ShopType> list = root.getData();
                int count = list.size();
                // Each server type is copied into a new DropDownListBean and appended after the
                // local entries. For example, three server types give a list of five, with the
                // server types at positions 2 to 4.
                for (int i = 0; i < count; i++) {
                    DropDownListBean b = new DropDownListBean();
                    b.setSc_id(list.get(i).getSc_id());
                    b.setSc_name(list.get(i).getSc_name());
                    shopTypeList.add(b);
                }

                Log.e(Tag, "列表大小是：" + shopTypeList.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "连接网络失败", Toast.LENGTH_SHORT).show();
                Log.e(Tag, "连接错误");
                dialog.dismiss();
            }
        });
        Applications.getRequestQueue().add(stringRequest);
    }

    private void showPopupwindow(View v) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fishshop_more_popwindow, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.find_drop_down_list_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        DropDownListAdapter dropDownListAdapter = new DropDownListAdapter(shopTypeList);
        recyclerView.setAdapter(dropDownListAdapter);
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // The popup is shifted up by 5 dp converted to pixels, and its width is half the screen
        // reduced by 1.5 times that offset. With a 1080-pixel screen and an offset of -15, width /
        // 2 is 540 as an int, and the width becomes (int)(540 - 22.5) = 517.
        int popDy = -CommonUtils.dip2px(getContext(), 5);
        int widthPop = (int) (width / 2 + 1.5 * popDy);
        int heightPop = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is focusable. Setting a background drawable, even an empty BitmapDrawable as
        // below, is the usual way to make outside touches close a PopupWindow on older Android
        // versions.
        popupWindow = new PopupWindow(contentView, widthPop, heightPop, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v, 0, popDy);
        dropDownListAdapter.setItemClickListener(new DropDownListAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Log.e(Tag, "点击了第" + position + "个，他的id是" + shopTypeList.get(position).getSc_id());
                // Position maps to message codes: 0 sends 2, 1 sends 0, and any later server type
                // sends 1 with its sc_id and sc_name in a Bundle. For example, position 3 passes
                // the second fetched type.
                if (position == 0) {
                    indexTv1.setText("活动");
                    Message me = new Message();
                    me.what = 2;
                    DiaodianListFragment.instance.handler.sendMessage(me);
                } else if (position == 1) {
                    indexTv1.setText("钓点");
                    Message msg = new Message();
                    msg.what = 0;
                    DiaodianListFragment.instance.handler.sendMessage(msg);

                } else {
                    String shopType = shopTypeList.get(position).getSc_name();
                    indexTv1.setText(shopType);

                    Message m = new Message();
                    m.what = 1;
                    Bundle b = new Bundle();
                    b.putString("sc_id", shopTypeList.get(position).getSc_id());
                    b.putString("sc_name", shopType);
                    m.setData(b);
                    DiaodianListFragment.instance.handler.sendMessage(m);
                }

                // Dismissed after every branch, so the menu closes whichever item is chosen.
                popupWindow.dismiss();
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request and result code, including a cancelled result, is passed on unfiltered,
        // and DiaodianListFragment.instance must be set by the time this runs.
        DiaodianListFragment.instance.getData(requestCode,resultCode,data);
    }

}
