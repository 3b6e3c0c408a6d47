package com.telnovex.www.dytx.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.telnovex.www.dytx.utils.viewutils.MyListView;

/**
 * A list as tall as all its rows, for use inside a ScrollView (the same view as MyListView).
 */
public class ListViewForScrollView extends MyListView {
    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
