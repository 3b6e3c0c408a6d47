/*
 * Shows a member's public profile page: avatar, gender, name, area, signature, age, store link,
 * complaint total, interest tags and a grid of photo albums, plus buttons to follow, add friend,
 * edit and browse related lists. initView finds and wires the views, and initData reads the target
 * member id from the intent and starts two asynchronous requests. Their callbacks hand results to
 * a main-thread Handler, which stores them in fields and fills the views. When the viewed member
 * is the logged-in user, the edit entry is shown and the friend and follow controls are hidden.
 * That visibility later decides which album mode is opened.
 */
package com.telnovex.www.dytx.activity.personal.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MyBaseActivity;
import com.telnovex.www.dytx.activity.personal.myphotoalbum.MyPhotoAlbumActivity;
import com.telnovex.www.dytx.activity.personal.myphotoalbum.MyPhotoAlbumDetailActivity;
import com.telnovex.www.dytx.activity.personal.personalinfo.PersonalInfoActivity;
import com.telnovex.www.dytx.activity.shop.ShopStoreDetailActivity;
import com.telnovex.www.dytx.adapter.HomePersonLabAdapter;
import com.telnovex.www.dytx.beans.CommonBean;
import com.telnovex.www.dytx.beans.forumbean.ForumAddGuanzhuBean;
import com.telnovex.www.dytx.beans.personalcenter.personalinfo.PersonalInfoBean;
import com.telnovex.www.dytx.beans.personalcenter.photoalbum.PhotoAlbumBean;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fragment.BaseFragment;
import com.telnovex.www.dytx.myinterface.IBackHandledInterface;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.LogUtil;
import com.telnovex.www.dytx.utils.NetUtils;
import com.telnovex.www.dytx.utils.OkHttpClientManager;
import com.telnovex.www.dytx.utils.viewutils.MyGridView;
import com.telnovex.www.dytx.weather.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/*个人主页*/
public class PersonalHomePageActivity extends MyBaseActivity implements View.OnClickListener, IBackHandledInterface {
    /**
     * Horizontal single-row list of the member's interest tags, filled in loadPersonalInfoData.
     */
    private RecyclerView labRecyclerView;
    private LinearLayout addFriends, xiugai, photoalbum, fishplace, merchant, friends, guanzhuLl;
    /**
     * Id of the member whose page this is, read from the "userId" extra in initData and reused in
     * every request URL and in every intent this screen starts.
     */
    private String userId;
    private TextView location, note, age, username, isStoreTv, beijubaoTv;
    private CircleImageView userPhoto;
    private MyGridView photoAlbumGv;
    private PhotoAdapter photoAdapter;
    private ImageView gender;
    private Button guanzhu;
    /**
     * Profile returned by the info request; it stays null until the first successful response, so
     * code that reads it must run after the handler's case 0.
     */
    private PersonalInfoBean.PersonalInfoData personalInfoData;
    private FrameLayout content;

    /**
     * Image URLs collected as album cells are bound.
     */
    List<String> paths = new ArrayList<String>();
    /**
     * Created on the main thread, so messages sent from the network callbacks are handled there
     * and the views can be touched safely; what 0 carries the profile data and what 1 carries the
     * album list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    personalInfoData = (PersonalInfoBean.PersonalInfoData) msg.obj;
                    loadPersonalInfoData();
                    break;
                case 1:
                    // Replaces the field rather than filling it; the adapter reads albumList on
                    // every call, so notifyDataSetChanged picks up the new list.
                    albumList = (List<PhotoAlbumBean.PhotoAlbumData.PhotoAlbumListData>) msg.obj;
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Starts empty so the grid shows no cells until the album request succeeds.
     */
    private List<PhotoAlbumBean.PhotoAlbumData.PhotoAlbumListData> albumList = new ArrayList<>();

    @Override
    public View initView() {
        // Inflated with no parent, and kept in the inherited view field that the init helpers
        // search for child views.
        view = getLayoutInflater().inflate(R.layout.personal_home_page, null);
        ((TextView) view.findViewById(R.id.base_top_title)).setText(R.string.personal_homepage_title);

        view.findViewById(R.id.base_top_back).setOnClickListener(this);

        // Both helpers must run before initData, which changes the visibility of views found here.
        initPersonalInfo();
        initPhotoAlbum();

        return view;
    }

    private BaseFragment baseFragment;

    /**
     * Looks up the profile widgets, routes their clicks through onClick, and sets up the tag list;
     * the views hold placeholders until loadPersonalInfoData fills them.
     */
    private void initPersonalInfo() {
        userPhoto = (CircleImageView) view.findViewById(R.id.personal_homepage_photo);

        gender = (ImageView) view.findViewById(R.id.personal_homepage_gender);
        username = (TextView) view.findViewById(R.id.personal_homepage_name);
        location = (TextView) view.findViewById(R.id.personal_homepage_location);
        note = (TextView) view.findViewById(R.id.personal_homepage_note);
        age = (TextView) view.findViewById(R.id.personal_homepage_age);
        addFriends = (LinearLayout) view.findViewById(R.id.personal_homepage_addfriend);
        guanzhu = (Button) view.findViewById(R.id.personal_homepage_guanzhu);
        labRecyclerView = (RecyclerView) view.findViewById(R.id.personal_homepage_tips);
        photoalbum = (LinearLayout) view.findViewById(R.id.personal_homepage_photoalbum);
        fishplace = (LinearLayout) view.findViewById(R.id.personal_homepage_fishplace);
        merchant = (LinearLayout) view.findViewById(R.id.personal_homepage_merchant);
        friends = (LinearLayout) view.findViewById(R.id.personal_homepage_friends);
        xiugai = (LinearLayout) view.findViewById(R.id.personal_homepage_xiugai);
        guanzhuLl = (LinearLayout) view.findViewById(R.id.personal_homepage_guanzhu_ll);
        isStoreTv = (TextView) view.findViewById(R.id.personal_homepage_store);
        beijubaoTv = (TextView) view.findViewById(R.id.personal_homepage_beijubao_count);

        xiugai.setOnClickListener(this);
        addFriends.setOnClickListener(this);
        guanzhu.setOnClickListener(this);
        photoalbum.setOnClickListener(this);
        fishplace.setOnClickListener(this);
        merchant.setOnClickListener(this);
        friends.setOnClickListener(this);
        userPhoto.setOnClickListener(this);

        // A GridLayoutManager with span count 1 and horizontal orientation lays the tags out in
        // one scrolling row.
        labRecyclerView.setLayoutManager(new GridLayoutManager(PersonalHomePageActivity.this, 1, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Binds the album grid to albumList through PhotoAdapter; a tapped cell opens that album's
     * detail screen.
     */
    private void initPhotoAlbum() {
        photoAlbumGv = (MyGridView) view.findViewById(R.id.personal_homepage_photo_gv);

        photoAdapter = new PhotoAdapter();
        photoAlbumGv.setAdapter(photoAdapter);
        photoAlbumGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(PersonalHomePageActivity.this, MyPhotoAlbumDetailActivity.class);
                intent1.putExtra("photo_album_id", albumList.get(position).ac_id);
                // Type 0 opens the album as its owner; type 1 opens it read-only and also passes
                // whose album it is.
                if (userId.equals(CommonUtils.getUserId(PersonalHomePageActivity.this))) {//登录用户
                    intent1.putExtra("type", 0);
                } else {
                    intent1.putExtra("type", 1);
                    intent1.putExtra("memberId", userId);
                }
                startActivity(intent1);
            }
        });
    }

    /**
     * Adapter over the albumList field; each cell shows the album cover, photo count, name and
     * upload time.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albumList.size();
        }

        @Override
        public Object getItem(int position) {
            return albumList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses recycled cells through the ViewHolder stored in the view tag, so the child
            // lookups run only when a new cell is inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_my_photo_album, null);
                viewHolder.img = (ImageView) convertView.findViewById(R.id.item_my_photo_album_img);
                viewHolder.num = (TextView) convertView.findViewById(R.id.item_my_photo_album_num);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_my_photo_album_title);
                viewHolder.date = (TextView) convertView.findViewById(R.id.item_my_photo_album_date);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Copies the declared width into the height so the cover is laid out square.
            ViewGroup.LayoutParams params = viewHolder.img.getLayoutParams();
            params.height = params.width;
            viewHolder.img.setLayoutParams(params);

            String imgUrl = albumList.get(position).img;
            // An empty or null URL skips the load, leaving whatever the recycled ImageView last
            // showed.
            if (!"".equals(imgUrl) && imgUrl != null) {
                ImageLoader.getInstance().displayImage(imgUrl, viewHolder.img);
            }
            paths.add(imgUrl);
            viewHolder.num.setText(albumList.get(position).count);
            viewHolder.title.setText(albumList.get(position).ac_name);
            // upload_time is formatted by CommonUtils.getTimeByString using format mode 1.
            viewHolder.date.setText(CommonUtils.getTimeByString(albumList.get(position).upload_time, 1));
            return convertView;
        }


    }

    /**
     * Caches a cell's child views so getView does not search the layout again on reuse.
     */
    private class ViewHolder {
        ImageView img;
        TextView num, title, date;
    }

    private void initContentLayout() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "userId" extra is required: it is dereferenced here and again in the album click
        // handler.
        userId = getIntent().getStringExtra("userId");
        getPesonalInfoData();
        getPhotoAlbumData();

        // Viewing one's own page shows the edit entry, hides the add-friend and follow controls,
        // and retitles the screen; onClick later treats the edit entry's visibility as the "is
        // self" flag.
        if (userId.equals(CommonUtils.getUserId(this))) {//是自己
            xiugai.setVisibility(View.VISIBLE);
            addFriends.setVisibility(View.GONE);
            guanzhuLl.setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.base_top_title)).setText("我的主页");
        }
    }

    public String getUserId_2() {
        return userId;
    }

    /**
     * Requests the profile of userId as seen by the logged-in reader; only a response whose state
     * is "success" reaches the handler, and other responses are dropped silently.
     */
    private void getPesonalInfoData() {
        if (NetUtils.hasNetInfo(context)) {
            try {
                // The member id is sent as "menber_id" and the reader as "read_menber_id".
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_PERSONAL_INFO + "&menber_id=" + userId + "&read_menber_id=" + CommonUtils.getUserId(context), new OkHttpClientManager.ResultCallback<PersonalInfoBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures are shown to the user as the full stack trace text.
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(PersonalInfoBean response) {
                        if (response != null && response.state.contentEquals("success")) {
                            handler.obtainMessage(0, response.data).sendToTarget();
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the album list of userId, authenticated with the stored token; only code 200 is
     * forwarded, as handler message 1.
     */
    private void getPhotoAlbumData() {
        if (NetUtils.hasNetInfo(context)) {
            try {
                OkHttpClientManager.getAsyn(NetworkConstant.REQ_PHOTO_ALBUM + "&key=" + CommonUtils.getToken(context) + "&member_id=" + userId, new OkHttpClientManager.ResultCallback<PhotoAlbumBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(PhotoAlbumBean response) {
                        if (response != null && response.code == 200) {
                            handler.obtainMessage(1, response.data.album_list).sendToTarget();
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills every profile view from personalInfoData, replacing missing fields with defaults. All
     * steps share one try block, so an exception partway through is only logged and leaves the
     * later views unfilled.
     */
    private void loadPersonalInfoData() {
        try {
            String imgUrl = personalInfoData.member_avatar;
            ImageLoader.getInstance().displayImage(imgUrl != null ? imgUrl : "", userPhoto);

            String sex = personalInfoData.member_sex;
            if (sex == null) {
                // A missing gender is treated as "1", so only "2" selects the female icon.
                sex = "1";
            }
            if (sex.contentEquals("2")) {
                gender.setImageResource(R.drawable.ershou_sex_girl);
            } else {
                gender.setImageResource(R.drawable.ershou_sex_boy);
            }

            String name = personalInfoData.member_name;
            if (name == null)
                name = "未知";
            Log.e("zlj", name);
            username.setText(name);

            String areaInfo = personalInfoData.member_areainfo;
            if (areaInfo == null)
                areaInfo = "未知地区";
            location.setText(areaInfo);

            String str = personalInfoData.member_dragon_qianming;
            // Both an empty and a missing signature fall back to the placeholder text.
            if ("".equals(str) || str == null) {
                str = "签名：主人很懒，什么都没有留下";
            }
            note.setText(str);

            String ag = personalInfoData.member_birthday;
            if (ag == null) {
                age.setText("年龄未知");
            } else {
                LogUtil.e("系统时间：" + System.currentTimeMillis());
                LogUtil.e("生日时间：" + Settings.dateToStamp(ag));
                // Whole years from the elapsed milliseconds, truncated; for example 3660 days
                // since the birthday gives 3660 / 365 = 10, shown as "10岁". This treats the
                // dateToStamp result as milliseconds.
                ag = (((System.currentTimeMillis() - Settings.dateToStamp(ag)) / 365 / 24 / 60 / 60 / 1000) + "岁");
                age.setText(ag);
            }

            // Sets the follow button to match the guanzhu flag that was just loaded.
            initGuanzhuState();

            final String isStore = personalInfoData.is_store;
            LogUtil.e("店铺id是：" + isStore);
            // "-1" means the member has no store and hides the label; any other value is used as
            // the store id for ShopStoreDetailActivity; null leaves the label as the layout set
            // it.
            if (isStore != null) {
                if (isStore.equals("-1")) {
                    isStoreTv.setVisibility(View.INVISIBLE);
                } else {
                    isStoreTv.setVisibility(View.VISIBLE);
                    isStoreTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonalHomePageActivity.this, ShopStoreDetailActivity.class);
                            intent.putExtra("id", isStore);
                            PersonalHomePageActivity.this.startActivity(intent);
                        }
                    });
                }
            }

            String beitousuCount = personalInfoData.complaint_store_sum;
            // Missing or empty counts become 0, and unparseable text also stays 0 through the
            // empty catch blocks. For example, "3" and "" give "被投诉3次".
            if (beitousuCount == null || "".equals(beitousuCount)) {
                beitousuCount = "0";
            }
            int beitousuNum = 0;
            try {
                beitousuNum = Integer.parseInt(beitousuCount);
            } catch (Exception e) {
            }

            String ershoubeiTousu = personalInfoData.flea_complain_store;
            if (ershoubeiTousu == null || "".equals(ershoubeiTousu)) {
                ershoubeiTousu = "0";
            }

            int ershouNum = 0;
            try {
                ershouNum = Integer.parseInt(ershoubeiTousu);
            } catch (Exception e) {
            }

            beijubaoTv.setText("被投诉" + (beitousuNum + ershouNum) + "次");

            List<PersonalInfoBean.PersonalInfoData.UserTag> tagList = personalInfoData.author_biaoqian;
            // With no tags, one placeholder tag is shown so the row is not blank.
            if (tagList == null || tagList.size() <= 0) {
                tagList = new ArrayList<>();
                PersonalInfoBean.PersonalInfoData.UserTag userTag = personalInfoData.new UserTag();
                userTag.setMtag_name("还没有添加兴趣标签");
                tagList.add(userTag);
            }
            labRecyclerView.setAdapter(new HomePersonLabAdapter(PersonalHomePageActivity.this, tagList));

        } catch (Exception e) {
            Log.e("zlj", "报错1");
        }
    }

    /**
     * Posts a friend request for the loaded profile's member_id and shows any message the server
     * returns. If pressed before the profile loads, the null personalInfoData throws inside the
     * try and the stack trace is shown instead.
     */
    private void addFriend() {
        if (NetUtils.hasNetInfo(context)) {
            try {
                OkHttpClientManager.postAsyn(NetworkConstant.ADDFRIENDS, new OkHttpClientManager.ResultCallback<CommonBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onResponse(CommonBean response) {
                        if (response != null && response.msg != null) {
                            Toast.makeText(context, response.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new OkHttpClientManager.Param("key", CommonUtils.getToken(context)), new OkHttpClientManager.Param("sub", "OK"), new OkHttpClientManager.Param("member_id", personalInfoData.member_id));
            } catch (Exception e) {
                Toast.makeText(context, Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                Log.getStackTraceString(e);
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A "personal_info" refresh re-fetches only the profile; the albums are not reloaded.
     */
    @Override
    public void doRefresh(String refreshName) {
        if (refreshName.contentEquals("personal_info")) {
            getPesonalInfoData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_top_back:
                finish();
                break;
            case R.id.personal_homepage_addfriend:
                addFriend();
                break;
            case R.id.personal_homepage_xiugai:
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.personal_homepage_guanzhu:
                // Ignored until the profile has loaded, since the follow state and member_id both
                // come from it.
                if (personalInfoData == null) {
                    break;
                }
                if (personalInfoData.guanzhu == 1) {//已关注
                    goCancleGuanzhu();
                } else {
                    goAddGuanzhu();
                }
                break;
            case R.id.personal_homepage_photoalbum:
                // The edit entry is visible only on one's own page (see initData), so it decides
                // between owner mode 0 and visitor mode 1.
                if (xiugai.getVisibility() == View.VISIBLE) {
                    Intent intent1 = new Intent(this, MyPhotoAlbumActivity.class);
                    intent1.putExtra("type", 0);
                    intent1.putExtra("memberId", userId);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(this, MyPhotoAlbumActivity.class);
                    intent1.putExtra("type", 1);
                    intent1.putExtra("memberId", userId);
                    startActivity(intent1);
                }
                break;
            case R.id.personal_homepage_fishplace:
                Intent intent2 = new Intent(this, PersonalHomePageMerchantActivity.class);
                intent2.putExtra("memberId", userId);
                intent2.putExtra("type", "fishplace");
                startActivity(intent2);
                break;
            case R.id.personal_homepage_merchant:
                Intent intent3 = new Intent(this, PersonalHomePageMerchantActivity.class);
                intent3.putExtra("memberId", userId);
                intent3.putExtra("type", "merchant");
                startActivity(intent3);
                break;
            case R.id.personal_homepage_friends:
                Intent intent4 = new Intent(this, PersonalHomePageFriendsActivity.class);
                intent4.putExtra("memberId", userId);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    /**
     * Maps guanzhu 1 to the gray "followed" state and 0 to the blue "follow" state; any other
     * value leaves the button unchanged.
     */
    private void initGuanzhuState() {
        if (personalInfoData.guanzhu == 1) {//已关注
            guanzhu.setText("已关注");
            guanzhu.setTextColor(getResources().getColor(R.color.background_dark_gray));
        } else if (personalInfoData.guanzhu == 0) {
            guanzhu.setText("关注");
            guanzhu.setTextColor(getResources().getColor(R.color.top_blue));
        }
    }

    /**
     * Follows the loaded member on behalf of the logged-in user. The progress dialog is dismissed
     * on every path, and the local flag and button change only after a "success" state, so a
     * failed request leaves the button as it was.
     */
    public void goAddGuanzhu() {
        drawableDialog.show();
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_GUANZHU_ADD + "&userid=" + CommonUtils.getUserId(context) + "&friendid=" + personalInfoData.member_id, new OkHttpClientManager.ResultCallback<ForumAddGuanzhuBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    drawableDialog.dismiss();
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumAddGuanzhuBean response) {
                    drawableDialog.dismiss();
                    if (response != null && response.state.contentEquals("success")) {
                        personalInfoData.guanzhu = 1;
                        initGuanzhuState();
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            drawableDialog.dismiss();
        }
    }

    /**
     * Mirror of goAddGuanzhu that unfollows and resets the flag to 0 on success.
     */
    public void goCancleGuanzhu() {
        drawableDialog.show();
        if (NetUtils.hasNetInfo(context)) {
            OkHttpClientManager.getAsyn(NetworkConstant.REQ_GUANZHU_CANCEL + "&userid=" + CommonUtils.getUserId(context) + "&friendid=" + personalInfoData.member_id, new OkHttpClientManager.ResultCallback<ForumAddGuanzhuBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    drawableDialog.dismiss();
                    Toast.makeText(getApplicationContext(), Log.getStackTraceString(e), Toast.LENGTH_LONG).show();
                    Log.getStackTraceString(e);
                }

                @Override
                public void onResponse(ForumAddGuanzhuBean response) {
                    drawableDialog.dismiss();
                    if (response != null && response.state.contentEquals("success")) {
                        personalInfoData.guanzhu = 0;
                        initGuanzhuState();
                    }
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_failed), Toast.LENGTH_LONG).show();
            drawableDialog.dismiss();
        }
    }

    /**
     * Records the fragment reported through IBackHandledInterface.
     */
    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.baseFragment = selectedFragment;
    }
}
