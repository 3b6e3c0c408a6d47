package com.telnovex.www.dytx.view.addressselector.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-level region picker (province, city, district) over the asset address.txt
 * (Result.ProvinceItems.Province[].{Name, City[].{Name, Area[].{Name}}}).
 * With "have_all" the city and district lists start with "全部", meaning the whole level above.
 */
public class AddressSelectorDialog extends AddressDialog {

    private static final String ALL = "全部";

    private boolean haveAll;
    private JSONArray provinces = new JSONArray();
    private List<String> provinceNames = new ArrayList<>();
    private List<String> cityNames = new ArrayList<>();
    private List<String> districtNames = new ArrayList<>();
    private ArrayAdapter<String> provinceAdapter, cityAdapter, districtAdapter;
    private int provinceIndex, cityIndex, districtIndex;
    private TextView selectedText;

    public AddressSelectorDialog(Context context, String value) {
        super(context);
        haveAll = "have_all".equals(value);
        try {
            JSONObject root = new JSONObject(CommonUtils.readAssert(context, "address.txt"));
            provinces = root.getJSONObject("Result").getJSONObject("ProvinceItems").getJSONArray("Province");
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < provinces.length(); i++) {
            provinceNames.add(provinces.optJSONObject(i).optString("Name"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_address_selector);
        selectedText = (TextView) findViewById(R.id.address_selected);
        ListView provinceList = (ListView) findViewById(R.id.address_province_list);
        ListView cityList = (ListView) findViewById(R.id.address_city_list);
        ListView districtList = (ListView) findViewById(R.id.address_district_list);
        provinceAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, provinceNames);
        cityAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, cityNames);
        districtAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, districtNames);
        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
        districtList.setAdapter(districtAdapter);
        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                fillCities();
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                fillDistricts();
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
                showSelected();
            }
        });
        findViewById(R.id.address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressChangedListener != null) {
                    onAddressChangedListener.onCanceled();
                }
            }
        });
        findViewById(R.id.address_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressChangedListener != null && provinceNames.size() > 0) {
                    onAddressChangedListener.onConfirmed(provinceNames.get(provinceIndex), nameAt(cityNames, cityIndex),
                            nameAt(districtNames, districtIndex), "");
                }
            }
        });
        fillCities();
    }

    private static String nameAt(List<String> names, int index) {
        return index < names.size() ? names.get(index) : ALL;
    }

    private JSONArray cities() {
        JSONObject province = provinces.optJSONObject(provinceIndex);
        JSONArray array = province == null ? null : province.optJSONArray("City");
        return array == null ? new JSONArray() : array;
    }

    private void fillCities() {
        cityNames.clear();
        if (haveAll) {
            cityNames.add(ALL);
        }
        JSONArray cities = cities();
        for (int i = 0; i < cities.length(); i++) {
            cityNames.add(cities.optJSONObject(i).optString("Name"));
        }
        cityIndex = 0;
        cityAdapter.notifyDataSetChanged();
        fillDistricts();
    }

    private void fillDistricts() {
        districtNames.clear();
        if (haveAll) {
            districtNames.add(ALL);
        }
        int index = haveAll ? cityIndex - 1 : cityIndex;
        JSONObject city = index >= 0 ? cities().optJSONObject(index) : null;
        JSONArray areas = city == null ? null : city.optJSONArray("Area");
        if (areas != null) {
            for (int i = 0; i < areas.length(); i++) {
                districtNames.add(areas.optJSONObject(i).optString("Name"));
            }
        }
        districtIndex = 0;
        districtAdapter.notifyDataSetChanged();
        showSelected();
    }

    private void showSelected() {
        if (provinceNames.size() == 0) {
            selectedText.setText("");
            return;
        }
        selectedText.setText(provinceNames.get(provinceIndex) + " " + nameAt(cityNames, cityIndex) + " "
                + nameAt(districtNames, districtIndex));
    }
}
