/*
 * Lets the user search second-hand listings by keyword and opens a detail screen for a tapped
 * result. Each change that leaves the field non-empty bumps searchSeq, empties the shared list and
 * calls searchData for page "0". Each successful response appends one map per item to list, then
 * requests the next page while page_total exceeds now_page, so all pages build up into one list.
 * The adapter holds the same list object, so every change here is followed by
 * notifyDataSetChanged. A response whose captured sequence differs from searchSeq is dropped,
 * which also stops an older keyword's page chain.
 */
package com.telnovex.www.dytx.secondhand;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondhandSearchActivity extends Activity {
	private RequestQueue requestQueue;
	// 全部布局
	private RecyclerView recyclerView;
	private SecondhandSearchAdapter adapter;
	private EditText editText;
	/**
	 * Shared by reference with the adapter; each map uses the String-valued keys written in
	 * searchData and read by the click handler and the adapter.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private String Tag = "SecondhandSearchActivi";
	/**
	 * Overwritten from each response's now_page and page_total, and compared after parsing to
	 * decide whether another page is fetched.
	 */
	private int nowP = 0, allP = 0;
	/** Bumped for each new keyword; responses carrying an older value are ignored. */
	private int searchSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secondhand_search);
		requestQueue = Applications.getRequestQueue();

		// 头部标题设置
		TextView textViewTitle = (TextView) findViewById(R.id.base_top_title);
		textViewTitle.setText("搜索二手商品");

		recyclerView = (RecyclerView) findViewById(R.id.secondhand_search_recyclerview);
		editText = (EditText) findViewById(R.id.secondhand_search_edit_text);
		
		adapter = new SecondhandSearchAdapter(list);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListener(new SecondhandSearchAdapter.ItemClickListener() {
			@Override
			public void onItemClicked(View view, int position) {
				// position indexes list directly, so this relies on the adapter showing the same
				// list in the same order; every value is stored as a String, so the casts hold.
				String sp_id = (String) list.get(position).get("sp_id");
				Log.e(Tag, "position=" + position + "  商品.编号是：" + sp_id);
				Intent intent = new Intent(getApplicationContext(),
						SecondhandGoodsShowSellActivity.class);
				// 传递参数到详情页面
				intent.putExtra("user_id",
						(String) list.get(position).get("user_id"));
				intent.putExtra("goods_id", sp_id);
				intent.putExtra("goods_name",
						(String) list.get(position).get("name"));
				intent.putExtra("goods_time",
						(String) list.get(position).get("time"));
				intent.putExtra("goods_msg",
						(String) list.get(position).get("details"));
				// 现价
				intent.putExtra("goods_pice",
						(String) list.get(position).get("price"));
				// 原价
				intent.putExtra("goods_oldpice",
						(String) list.get(position).get("price_old"));
				// 新旧
				intent.putExtra("goods_new",
						(String) list.get(position).get("pnew"));
				// 浏览次数
				intent.putExtra("goods_readcount",
						(String) list.get(position).get("read_count"));
				// 点赞次数
				intent.putExtra("goods_zancount",
						(String) list.get(position).get("zan"));
				// Each picture URL is an empty string unless the item's picture array gave three
				// entries.
				intent.putExtra("goods_url1",
						(String) list.get(position).get("url1"));
				intent.putExtra("goods_url2",
						(String) list.get(position).get("url2"));
				intent.putExtra("goods_url3",
						(String) list.get(position).get("url3"));

				// 卖家名
				intent.putExtra("user_name",
						(String) list.get(position).get("user_name"));
				// 卖家性别
				intent.putExtra("user_sex",
						(String) list.get(position).get("user_sex"));
				intent.putExtra("user_url",
						(String) list.get(position).get("user_im"));
				startActivity(intent);
			}
		});
		
		
		// 对输入框添加TextChangedListener监听器
		// 当文本内容改变时重新加载数据
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyValue = editText.getText().toString();
				// An emptied field starts no request, so the previous results stay on screen.
				if (keyValue.length() > 0) {
					// The bump comes before clearing so that any in-flight response for the
					// previous text, which captured the old value, is discarded instead of
					// appended to the new results.
					searchSeq++;
					list.clear();
					adapter.notifyDataSetChanged();
					searchData(keyValue, "0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 头部返回按钮设置
		ImageView imageView = (ImageView) findViewById(R.id.base_top_back);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void searchData(final String keyValue, final String nowPage) {
		requestQueue = Applications.getRequestQueue();
		String token = CommonUtils.getToken(this);
		// The keyword goes through Uri.encode so spaces or Chinese characters survive in the query
		// string.
		String url = NetworkConstant.SECONDHAND_SHOP_LIST + "&key="
				+ token
				+ "&order_price=1&order_hot=2&now_page=" + nowPage
				+ "&flea_name=" + Uri.encode(keyValue);
		// 日志中不输出令牌
		Log.e(Tag, "请求url：" + url.replace("&key=" + token, "&key=***"));
		final DrawableDialog dialog = new DrawableDialog(this);
		// Captured per request; each follow-up page request captures searchSeq again, which still
		// matches unless the user typed in between.
		final int seq = searchSeq;
		dialog.show();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Dismissed before the sequence check, so each request closes the dialog
						// it opened even when its data is dropped.
						dialog.dismiss();
						if (seq != searchSeq) {
							return;
						}
						// The raw response passes through Settings.decode before being parsed as
						// JSON.
						String returnStr = Settings.decode(response);
						Log.e(Tag, "返回：" + returnStr);
						try {
							JSONObject jsonObject = new JSONObject(returnStr);
							nowP = jsonObject.getInt("now_page");
							allP = jsonObject.getInt("page_total");
							String flea_date = jsonObject
									.getString("flea_date");
							JSONArray jsonArray = new JSONArray(flea_date);
							Log.e(Tag, "0000");
							int size = jsonArray.length();
							if (size > 0) {
								for (int i = 0; i < size; i++) {
									JSONObject jsonObject2 = (JSONObject) jsonArray
											.get(i);
									String goods_id = jsonObject2
											.getString("goods_id");
									String goods_name = jsonObject2
											.getString("goods_name");
									// Values that are read and discarded still go through
									// getString, so a missing key throws JSONException and ends
									// parsing of this response, which the catch below logs.
									jsonObject2.getString("gc_id");
									String flea_quality = jsonObject2
											.getString("flea_quality");
									String commentnum = jsonObject2
											.getString("commentnum");
									Log.e(Tag, "1111");
									jsonObject2.getString("gc_name");
									String member_id = jsonObject2
											.getString("member_id");
									String member_name = jsonObject2
											.getString("member_name");
									jsonObject2.getString("goods_tag");
									String goods_price = jsonObject2
											.getString("goods_price");
									Log.e(Tag, "2222");
									String goods_store_price = jsonObject2
											.getString("goods_store_price");
									String goods_click = jsonObject2
											.getString("goods_click");
									String flea_collect_num = jsonObject2
											.getString("flea_collect_num");
									String goods_add_time = jsonObject2
											.getString("goods_add_time");
									String flea_pname = jsonObject2
											.getString("flea_pname");
									Log.e(Tag, "3333");
									jsonObject2.getString("has_favourite");
									String goods_pic = jsonObject2
											.getString("goods_pic");
									String member_sex = jsonObject2
											.getString("member_sex");
									String member_png = jsonObject2
											.getString("member_png");
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("user_name", member_name);
									// For example, goods_click "12" is stored as "查看12次".
									map.put("read_count", "查看" + goods_click + "次");
									map.put("user_sex", member_sex);
									map.put("pinglun_count", commentnum);
									map.put("zan", flea_collect_num);
									// goods_add_time is in seconds; multiplying by 1000 gives
									// milliseconds, formatted as yyyy-MM-dd. A non-numeric value
									// makes Long.parseLong throw, and the generic catch logs it.
									map.put("time",
											Applications
													.transferLongToDate(
															"yyyy-MM-dd",
															Long.parseLong(goods_add_time) * 1000));
									map.put("user_im", member_png);
									map.put("name", goods_name);
									map.put("details", flea_pname);
									map.put("price", goods_price);
									map.put("price_old", goods_store_price);
									map.put("pnew", flea_quality);
									// 商品编号
									map.put("sp_id", goods_id);
									// 商家编号
									map.put("user_id", member_id);
									// These defaults make sure the adapter's equals("") checks
									// always see a String, even when picture parsing fails.
									map.put("url1", "");
									map.put("url2", "");
									map.put("url3", "");
									// All three keys are written only after indexes 0, 1 and 2 are
									// read; with fewer than three pictures get throws, so all
									// three stay empty.
									try {
										JSONArray jsonArraypicture = new JSONArray(
												goods_pic);
										String url1 = jsonArraypicture.get(0)
												.toString();
										Log.e(Tag, "url1" + url1);
										String url2 = jsonArraypicture.get(1)
												.toString();
										Log.e(Tag, "url2" + url2);
										String url3 = jsonArraypicture.get(2)
												.toString();

										map.put("url1", url1);
										map.put("url2", url2);
										map.put("url3", url3);
									} catch (Exception e) {
										Log.i(Tag, "第" + i + "条图片数据解析失败");
									}
									list.add(map);
								}
								// For example, now_page 1 with page_total 3 requests page 2, and a
								// response with now_page 3 and page_total 3 ends the chain. Each
								// follow-up starts from the previous response, so pages arrive in
								// order.
								if (allP > nowP) {
									int nP = nowP + 1;
									nowP = nP;
									searchData(keyValue, "" + nP);
								}
							} else {
								Toast.makeText(getApplicationContext(),
										"没有符合的数据", Toast.LENGTH_LONG).show();
							}

							// Runs after the next page is queued, not after it arrives, so results
							// appear page by page.
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
							Log.e(Tag, "json数据解析错误");
						} catch (Exception e) {
							Log.e(Tag, "报错" + e.getMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// This path has no sequence check, so a failed request for an older
						// keyword also shows the toast.
						dialog.dismiss();
						Toast.makeText(getApplicationContext(), "无法获取数据",
								Toast.LENGTH_LONG).show();
					}
				});
		requestQueue.add(stringRequest);

	}

}
