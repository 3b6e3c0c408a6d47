/*
 * Builds a bottom popup in code, with a button row over three side-by-side NumberPicker wheels,
 * and keeps the wheels in step with the province list given to setProvince. Selection cascades
 * downwards: a new province refills the cities and selects the first, which in turn refills the
 * districts for that city, while a new city refills only the districts. setProvince must be called
 * before defaultValue and before show, since both rely on the list it stores. The confirm button
 * reads each wheel's current entry and reports the three as names.
 */
package com.telnovex.www.dytx.activity.personal.address.wheelview.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.telnovex.www.dytx.activity.personal.address.wheelview.model.AddressDetailsEntity;
import com.telnovex.www.dytx.activity.personal.address.wheelview.view.listener.OnAddressChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with three wheels (province, city, district) over the region tree of address.txt.
 * "确定" reports the three names to the OnAddressChangeListener.
 */
public class ChooseAddressWheel {
    private final Activity context;
    private final PopupWindow popupWindow;
    private final NumberPicker provinceWheel, cityWheel, districtWheel;
    /**
     * Starts empty so the confirm button and currentProvince work before setProvince is called;
     * its indexes match the province wheel's values.
     */
    private List<AddressDetailsEntity.ProvinceEntity> provinces = new ArrayList<>();
    private OnAddressChangeListener onAddressChangeListener;

    public ChooseAddressWheel(Activity context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button sure = new Button(context);
        sure.setText("确定");
        View space = new View(context);
        buttons.addView(cancel);
        // A zero-width view with weight 1 takes the free space, pushing 取消 to the left edge and 确定
        // to the right.
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        buttons.addView(sure);
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = newWheel(wheels);
        cityWheel = newWheel(wheels);
        districtWheel = newWheel(wheels);
        root.addView(wheels);

        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any province change resets the city to the first entry, and fillCities then
                // refills the districts too.
                fillCities(0);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistricts(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup closes even when nothing is reported; with no provinces loaded the
                // listener is never called.
                if (onAddressChangeListener != null && !provinces.isEmpty()) {
                    onAddressChangeListener.onAddressChange(nameOf(provinceWheel), nameOf(cityWheel),
                            nameOf(districtWheel));
                }
            }
        });

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The true argument makes the popup focusable; with a background set, taps outside it
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    private NumberPicker newWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard, so entries can only be scrolled.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Zero width with weight 1 gives the three wheels equal thirds of the row.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static String nameOf(NumberPicker wheel) {
        String[] names = wheel.getDisplayedValues();
        // Returns the text of the current entry; an empty level holds the single name "", which is
        // what gets reported for it.
        return names == null ? "" : names[wheel.getValue()];
    }

    private static void setNames(NumberPicker wheel, List<String> names, int selected) {
        // An empty list gets one blank entry, because the wheel's range 0..size-1 needs at least
        // one value.
        if (names.isEmpty()) {
            names.add("");
        }
        // Old names are cleared before the range changes, so the picker never holds a names array
        // shorter than its new range while max is updated.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.size() - 1);
        wheel.setDisplayedValues(names.toArray(new String[names.size()]));
        // A selection beyond the new list falls back to 0: asking for 4 on a 3-name list selects
        // index 0.
        wheel.setValue(selected < names.size() ? selected : 0);
    }

    private AddressDetailsEntity.ProvinceEntity currentProvince() {
        return provinces.isEmpty() ? null : provinces.get(provinceWheel.getValue());
    }

    private AddressDetailsEntity.CityEntity currentCity() {
        AddressDetailsEntity.ProvinceEntity province = currentProvince();
        if (province == null || province.City == null || province.City.isEmpty()) {
            return null;
        }
        // Clamps the wheel value to the last city: value 5 with 3 cities gives index 2.
        return province.City.get(Math.min(cityWheel.getValue(), province.City.size() - 1));
    }

    private void fillCities(int selected) {
        List<String> names = new ArrayList<>();
        AddressDetailsEntity.ProvinceEntity province = currentProvince();
        if (province != null && province.City != null) {
            for (AddressDetailsEntity.CityEntity city : province.City) {
                names.add(city.Name);
            }
        }
        setNames(cityWheel, names, selected);
        fillDistricts(0);
    }

    private void fillDistricts(int selected) {
        List<String> names = new ArrayList<>();
        AddressDetailsEntity.CityEntity city = currentCity();
        if (city != null && city.Area != null) {
            for (AddressDetailsEntity.AreaEntity area : city.Area) {
                names.add(area.Name);
            }
        }
        setNames(districtWheel, names, selected);
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        this.onAddressChangeListener = listener;
    }

    public void setProvince(List<AddressDetailsEntity.ProvinceEntity> provinces) {
        // Null is stored as an empty list, leaving each wheel with one blank entry.
        this.provinces = provinces == null ? new ArrayList<AddressDetailsEntity.ProvinceEntity>() : provinces;
        List<String> names = new ArrayList<>();
        for (AddressDetailsEntity.ProvinceEntity province : this.provinces) {
            names.add(province.Name);
        }
        setNames(provinceWheel, names, 0);
        fillCities(0);
    }

    /**
     * Selects the given names where they exist; unknown names leave the first entry selected.
     */
    public void defaultValue(String province, String city, String district) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).Name != null && provinces.get(i).Name.equals(province)) {
                // Only the first matching name is selected, and the cities are then refilled for
                // that province.
                provinceWheel.setValue(i);
                fillCities(0);
                break;
            }
        }
        // Runs even when no province matched, so the city is looked up in whichever province is
        // already selected.
        selectName(cityWheel, city);
        // Districts are refilled for the city just selected before the district name is looked up.
        fillDistricts(0);
        selectName(districtWheel, district);
    }

    private static void selectName(NumberPicker wheel, String name) {
        String[] names = wheel.getDisplayedValues();
        if (names == null || name == null) {
            return;
        }
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i])) {
                wheel.setValue(i);
                return;
            }
        }
    }

    public void show(View parent) {
        // Anchored to the bottom of the window that holds parent, at full width.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
