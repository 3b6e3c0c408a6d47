/*
 * Shows a letter-indexed list of place names and returns the one the user picks to the caller as
 * the "name" extra. At start-up the city table from the local database fills the list. The
 * province button replaces it with provinces read from the address.txt asset, while the nationwide
 * and located-city buttons return a fixed or located name at once. Each list is turned into
 * NewSearchBean entries tagged with the uppercase first pinyin letter and sorted by that letter.
 * Typing in the search box filters mNewSearchBeanList by substring into a new adapter, and the
 * letter sidebar scrolls whichever adapter is current.
 */
package com.telnovex.www.dytx.activity.tide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressDetailsEntity;
import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressModel;
import com.telnovex.www.dytx.adapter.TidePortSearchAdapter;
import com.telnovex.www.dytx.beans.tide.NewSearchBean;
import com.telnovex.www.dytx.beans.tide.SearchCountryBean;
import com.telnovex.www.dytx.location.Mylocation;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.Trans2PinYin;
import com.telnovex.www.dytx.view.search.TideSearchView;
import com.telnovex.www.dytx.weather.cityselect.City;
import com.telnovex.www.dytx.weather.cityselect.DBHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 省份选择地址界面
 */
public class AddressChooseActivity extends Activity implements TideSearchView.OnLettersListViewListener,View.OnClickListener{
    private LinearLayout ll_back;
    /**
     * 上下文,请求队列
     */
    private Context mContext;
    private RequestQueue requestQueue;
    private Gson gson;

    private LinearLayout no_net_image;
    private LinearLayout main;

    private ListView mListView;
    private TextView tvToast;
    private TideSearchView mLettersView;
    private SearchCountryBean mSearchCountryBean;
    /**
     * This is the unfiltered list behind the current view: cities after start-up, provinces once
     * the province button is pressed. searchCity filters it but never replaces it, so clearing the
     * search restores it.
     */
    private List<NewSearchBean> mNewSearchBeanList;
    private TidePortSearchAdapter adapter;
    /**
     * Taken from the "type" extra, with 0 if it is absent, this is only compared with
     * Settings.CHOOSEADDRESSTYPE to hide the province button.
     */
    private int chooseType;
    private EditText searchCityEt;

    private TextView dingweiCityTv;
    private LinearLayout shengfenLL;//省份按钮
    private LinearLayout quanguoLL;//全国按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_chance);
        mContext = this;
        chooseType=getIntent().getIntExtra("type", 0);
        // initView must run first because initCityList sets the adapter on mListView. initCityList
        // must run before the watcher is attached because searchCity iterates mNewSearchBeanList.
        initView();

        initCityList();

        searchCityEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This is called after every edit, deletions included, so each keystroke rebuilds,
                // re-sorts and re-attaches the filtered list.
                String searchStr=searchCityEt.getText().toString();
                searchCity(searchStr);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.activity_address_chance_shengfen:
                //省份
                initShengList();
                break;

            case R.id.activity_address_chance_quanguo:
                //全国
                Intent intent=new Intent();
                intent.putExtra("name","全国");
                // Every result path uses code 0, which equals Activity.RESULT_CANCELED, so callers
                // must look for the name extra rather than for RESULT_OK.
                setResult(0, intent);
                finish();
                break;
            case R.id.activity_address_chance_dingwei_city:
                Intent intent1=new Intent();
                // This returns the label text, which already had 市 stripped in initView.
                intent1.putExtra("name",dingweiCityTv.getText().toString());
                setResult(0,intent1);
                finish();
                break;
        }
    }

    @Override
    public void onLettersListener(String str) {
        //通过首字母获取列表中对应的位置
        int position = adapter.getPositionForNmae(str.charAt(0));
        //根据获取到的position进行listview的定位
        mListView.setSelection(position);
    }

    private void initView(){
        no_net_image = (LinearLayout) findViewById(R.id.no_net_image);
        main = (LinearLayout) findViewById(R.id.main);

        mListView= (ListView) findViewById(R.id.mListView);
        tvToast= (TextView) findViewById(R.id.tvToast);
        mLettersView= (TideSearchView) findViewById(R.id.mLettersView);
        ll_back= (LinearLayout) findViewById(R.id.ll_back);

        //设置显示当前字母的TextView
        mLettersView.setmTextView(tvToast);
        searchCityEt=(EditText)findViewById(R.id.activity_address_chance_search_city_et);

        dingweiCityTv=(TextView)findViewById(R.id.activity_address_chance_dingwei_city);
        // replace removes every 市 in the located city name, not only a trailing one.
        dingweiCityTv.setText(Mylocation.getCity().replace("市",""));
        dingweiCityTv.setOnClickListener(this);
        ll_back.setOnClickListener(this);

        //设置字母表listview的触摸监听器
        mLettersView.setOnLettersListViewListener(this);

        //设置省份,全国选择按钮

        shengfenLL=(LinearLayout)findViewById(R.id.activity_address_chance_shengfen);
        quanguoLL=(LinearLayout)findViewById(R.id.activity_address_chance_quanguo);
        shengfenLL.setOnClickListener(this);
        quanguoLL.setOnClickListener(this);
        if (chooseType==Settings.CHOOSEADDRESSTYPE){
            // INVISIBLE hides the button but keeps its space in the layout, and the nationwide
            // button stays shown in every mode.
            shengfenLL.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 加载城市地址列表
     */
    private void initCityList(){

        //读取本地城市
        DBHelper dbHelper=new DBHelper(AddressChooseActivity.this);
        ArrayList<City> list = new ArrayList<City>();
        try {
            // If createDataBase throws IOException, the query is skipped and an empty list is
            // shown.
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from city", null);
            while (cursor.moveToNext()){
                // Columns are read by position 1 and 2, so the result depends on the city table
                // keeping its column order.
                City city = new City(cursor.getString(1), cursor.getString(2));
                list.add(city);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        mNewSearchBeanList=new ArrayList<>();

        //开始组装数据
        for(int i=0;i<list.size();i++){
            NewSearchBean newSearchBean=new NewSearchBean();
            newSearchBean.setId(list.get(i).getName());
            newSearchBean.setName(list.get(i).getName());
            // Every name must yield non-empty pinyin, since substring(0,1) throws on an empty
            // string. Only the first letter is kept, so pinyin starting with bei gives B.
            newSearchBean.setLetter(Trans2PinYin.trans2PinYin(list.get(i).getName()).substring(0,1).toUpperCase());
            mNewSearchBeanList.add(newSearchBean);

        }

        //数据组装完毕
        //重新排序
        Collections.sort(mNewSearchBeanList, new Comparator<NewSearchBean>() {
            @Override
            public int compare(NewSearchBean lhs, NewSearchBean rhs) {
                return lhs.getLetter().compareTo(rhs.getLetter());
            }
        });

        //设置adapter
        adapter = new TidePortSearchAdapter(this, mNewSearchBeanList);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //返回选择的名称
                Intent intent=new Intent();
                // The position indexes mNewSearchBeanList, the same list given to the adapter, so
                // the positions match.
                intent.putExtra("name",mNewSearchBeanList.get(position).getName());
                setResult(0, intent);
                finish();
            }
        });
    }

    private void initShengList(){
        //从本地文件读取省份
        String s = CommonUtils.readAssert(this, "address.txt");
        AddressModel addressModel = CommonUtils.parseJson(s, AddressModel.class);
        final List<String> provinceList = new ArrayList<>();

        // A null model leaves provinceList empty and the list goes blank. A null Result instead
        // returns early and keeps the city list on screen.
        if (addressModel != null) {
            AddressDetailsEntity addressDetailsEntity = addressModel.Result;
            if (addressDetailsEntity == null) {
                return;
            }
            if (addressDetailsEntity.ProvinceItems != null && addressDetailsEntity.ProvinceItems.Province != null) {
                List<AddressDetailsEntity.ProvinceEntity> province = addressDetailsEntity.ProvinceItems.Province;
                for (int i = 0; i < province.size(); i++) {
                    Log.e("zlj", province.get(i).Name);
                    provinceList.add(province.get(i).Name);
                }
            }
        }

        // Replacing the shared list here makes later searches filter provinces instead of cities.
        mNewSearchBeanList=new ArrayList<>();

        //开始组装数据
        for(int i=0;i<provinceList.size();i++){
            NewSearchBean newSearchBean=new NewSearchBean();
            newSearchBean.setId(provinceList.get(i));
            newSearchBean.setName(provinceList.get(i));
            newSearchBean.setLetter(Trans2PinYin.trans2PinYin(provinceList.get(i)).substring(0,1).toUpperCase());
            mNewSearchBeanList.add(newSearchBean);
        }

        //数据组装完毕
        //重新排序
        Collections.sort(mNewSearchBeanList, new Comparator<NewSearchBean>() {
            @Override
            public int compare(NewSearchBean lhs, NewSearchBean rhs) {
                return lhs.getLetter().compareTo(rhs.getLetter());
            }
        });

        //设置adapter
        adapter = new TidePortSearchAdapter(this, mNewSearchBeanList);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //返回选择的名称
                Intent intent=new Intent();
                intent.putExtra("name",mNewSearchBeanList.get(position).getName());
                setResult(0, intent);
                finish();
            }
        });
    }

    private void searchCity(String searchStr){
        //存储搜索结果
        final List<NewSearchBean> searchList=new ArrayList<>();
        //开始遍历
        for (int i=0;i<mNewSearchBeanList.size();i++){
            //如果存在
            if (mNewSearchBeanList.get(i).getName().indexOf(searchStr)>-1){
                //加入到searchList里
                NewSearchBean newSearchBean=new NewSearchBean();
                newSearchBean.setId(mNewSearchBeanList.get(i).getName());
                newSearchBean.setName(mNewSearchBeanList.get(i).getName());
                // The letter is computed again from the name rather than copied from the source
                // bean, and it gives the same value.
                newSearchBean.setLetter(Trans2PinYin.trans2PinYin(mNewSearchBeanList.get(i).getName()).substring(0,1).toUpperCase());
                searchList.add(newSearchBean);
            }
        }

        //重新排序
        Collections.sort(searchList, new Comparator<NewSearchBean>() {
            @Override
            public int compare(NewSearchBean lhs, NewSearchBean rhs) {
                return lhs.getLetter().compareTo(rhs.getLetter());
            }
        });

        //设置adapter
        adapter = new TidePortSearchAdapter(this, searchList);

        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //返回选择的名称
                Intent intent=new Intent();
                // This reads searchList, the filtered list this adapter shows, because its
                // positions differ from those in mNewSearchBeanList.
                intent.putExtra("name",searchList.get(position).getName());
                setResult(0, intent);
                finish();
            }
        });
    }
}
