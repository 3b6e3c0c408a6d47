/*
 * Builds a search result screen by inflating a layout and then appending three identical rows to
 * its table. Each row holds one inflated list item with two clickable tabs, and tapping a tab only
 * writes a log message.
 */
package com.telnovex.www.dytx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.telnovex.www.dytx.R;

public class VideoSearchResultFragment extends Fragment {
	private String Tag = "VideoSearchResultFra";
	private TableLayout tableLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_search_result_fragment_layout,
				null);
		tableLayout = (TableLayout) view
				.findViewById(R.id.video_search_result_tblo);
		// The three calls add three copies of the same row. Each call must come after tableLayout
		// is assigned above, because addTableRow appends to it.
		addTableRow(inflater);
		addTableRow(inflater);
		addTableRow(inflater);
		return view;
	}

	private void addTableRow(LayoutInflater inflater) {
		View v1 = inflater.inflate(R.layout.video_index_video_list_layout, null);
		LinearLayout tab1 = (LinearLayout) v1
				.findViewById(R.id.video_list_tab1);
		LinearLayout tab2 = (LinearLayout) v1
				.findViewById(R.id.video_list_tab2);
		// getActivity() supplies the row's context, so this needs the fragment to be attached,
		// which holds during onCreateView.
		TableRow tableRow = new TableRow(getActivity());
		tableRow.addView(v1);
		tab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(Tag, "点击第一个");
			}
		});
		tab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(Tag, "点击第二个");
			}
		});
		tableLayout.addView(tableRow);
	}
}
