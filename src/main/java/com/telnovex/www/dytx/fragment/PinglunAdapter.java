/*
 * Fills ListView rows for the comments on a post, each with a decoded user name, floor, message,
 * time, like count and avatar, plus a nested reply list. Every row's nested list uses one
 * PPAdapter over the static Settings.ppList, and the static Settings.pCount names the single row
 * allowed to show it. Tapping "expand" sets pCount and fetches that comment's replies with Volley.
 * On success the request refills Settings.ppList, then messages the host activity's handler or
 * redraws this adapter. The constructor resets both statics, and tapping the reply area opens a
 * SignPopupWindow only over SecondhandGoodsShowSellActivity.
 */
package com.telnovex.www.dytx.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.MainActivity;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.fishshop.FishingShopShowActivity;
import com.telnovex.www.dytx.secondhand.PPReturnData;
import com.telnovex.www.dytx.secondhand.PPReturnDataData;
import com.telnovex.www.dytx.secondhand.SecondhandGoodsShowSellActivity;
import com.telnovex.www.dytx.secondhand.Settings;
import com.telnovex.www.dytx.secondhand.SignPopupWindow;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinglunAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private List<Map<String, Object>> data;
	/**
	 * Created in the first getView call and shared by every row's nested list, so all of those
	 * lists show the same Settings.ppList content.
	 */
	private PPAdapter ppAdapter;
	private String Tag = "PinglunAdapter";
	private static Bitmap bitmap1;
	private RequestQueue requestQueue;

	public PinglunAdapter(Context context, List<Map<String, Object>> data) {
		this.context = context;
		this.data = data;
		layoutInflater = LayoutInflater.from(context);
		// The shared Volley queue from Applications, used by getPinglunsPinglunList.
		requestQueue = Applications.getRequestQueue();
		// -1 matches no position, so no row starts expanded, and clearing the static list drops
		// replies fetched for an earlier adapter.
		Settings.pCount = -1;
		Settings.ppList.clear();
	}

	/**
	 * Casts the activity to Context and delegates, so the same reset of the Settings statics runs.
	 */
	public PinglunAdapter(FishingShopShowActivity fishingShopShowActivity, List<Map<String, Object>> pinglun_list) {
		this((Context) fishingShopShowActivity, pinglun_list);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// With every row disabled, taps reach only the listeners set on a row's child views.
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The adapter must exist before the listeners or setAdapter below use it; the response
		// handler calls ppAdapter.notifyDataSetChanged and is only started from a bound row.
		if (ppAdapter == null) {
			ppAdapter = new PPAdapter(context, Settings.ppList);
		}

		final int Position = position;
		Zujian zujian = null;
		if (convertView == null) {
			zujian = new Zujian();
			convertView = layoutInflater.inflate(R.layout.secondhand_user_pinglun, null);
			zujian.user_im = (ImageView) convertView.findViewById(R.id.secondhand_pl_userim);
			zujian.user_name = (TextView) convertView.findViewById(R.id.secondhand_pl_username);
			zujian.louceng = (TextView) convertView.findViewById(R.id.secondhand_pl_louceng);
			zujian.msg = (TextView) convertView.findViewById(R.id.secondhand_pl_msg);
			zujian.time = (TextView) convertView.findViewById(R.id.secondhand_pl_time);
			zujian.zan_count = (TextView) convertView.findViewById(R.id.secondhand_pl_zan_count);
			zujian.zhankai = (TextView) convertView.findViewById(R.id.pinglun_zhankai);
			zujian.pinglunListView = (ListViewForScrollView) convertView.findViewById(R.id.pinglun_pinglun_listview);
			zujian.pinglun = (LinearLayout) convertView.findViewById(R.id.pinglun_huifu);
			convertView.setTag(zujian);

		} else {
			zujian = (Zujian) convertView.getTag();
		}
		zujian.user_name.setText(PinglunAdapter.decode((String) data.get(position).get("user_name")));
		zujian.louceng.setText((String) data.get(position).get("louceng"));

		// The message is decoded first and then has its first "<.../>" tag cut out, the same way
		// PPAdapter does.
		String msg = PinglunAdapter.decode((String) data.get(position).get("pl_msg"));
		int tou = msg.indexOf("<");
		int wei = msg.indexOf("/>");
		if (tou > -1 && wei > tou) {
			String dele_str = msg.substring(tou, wei + 2);
			msg = msg.replace(dele_str, "");
		}

		zujian.msg.setText(msg);
		// pl_time holds seconds, and appending "000" to its text makes milliseconds, e.g.
		// "1500000000" becomes 1500000000000; a missing or non-numeric value throws
		// NumberFormatException.
		zujian.time.setText(Applications.transferLongToDate("MM-dd HH:mm",
				Long.parseLong(data.get(position).get("pl_time") + "000")));
		zujian.zan_count.setText((String) data.get(position).get("zan_count"));
		String url1 = (String) data.get(position).get("user_im");
		// An empty URL skips loading; the key must hold a String, because equals is called on it.
		if (!url1.equals("")) {
			ImageLoader.getInstance().displayImage(url1, zujian.user_im);
		}

		// Replaced on every bind so that the popup gets this row's position.
		zujian.pinglun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(Tag, "点击了评论的内容！！！楼层是" + (String) data.get(Position).get("louceng"));
				// The reply box posts through the second-hand item screen's handler, so it opens
				// only over that screen, the one showing this list.
				if (!(context instanceof SecondhandGoodsShowSellActivity)) {
					return;
				}
				SignPopupWindow popupWindow = new SignPopupWindow((SecondhandGoodsShowSellActivity) context, position);
				popupWindow.showAtLocation(
						((SecondhandGoodsShowSellActivity) context).findViewById(R.id.pinglunlayout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

		});

		zujian.zhankai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(Tag, "点击展开");
				// Setting pCount first marks this row as the one to expand, and because there is
				// only one pCount, at most one row shows replies at a time.
				Settings.pCount = position;
				// goods_id, pid and louzhu_id must all be present, since toString is called on
				// each.
				String id = data.get(position).get("goods_id").toString();
				String pid = data.get(position).get("pid").toString();
				String member_id = data.get(position).get("louzhu_id").toString();
				getPinglunsPinglunList(id, pid, member_id);
			}
		});

		// Every row gets the shared adapter but starts hidden, so a reused row that was expanded
		// before is collapsed, and only the row at pCount becomes visible again.
		zujian.pinglunListView.setAdapter(ppAdapter);
		zujian.pinglunListView.setVisibility(View.GONE);
		if (Settings.pCount == position) {
			 Log.e(Tag, "相等大小是" + Settings.ppList.size());
			zujian.pinglunListView.setVisibility(View.VISIBLE);
			ppAdapter.notifyDataSetChanged();
		}

		return convertView;
	}

	public final class Zujian {
		private ImageView user_im;
		private TextView user_name;
		private TextView louceng;
		private TextView msg;
		private TextView time;
		private TextView zan_count;
		private TextView zhankai;
		private ListViewForScrollView pinglunListView;
		private LinearLayout pinglun;
	}

	public static String decode(String unicodeStr) {
		if (unicodeStr == null) {
			return null;
		}
		StringBuffer retBuf = new StringBuffer();
		int maxLoop = unicodeStr.length();
		for (int i = 0; i < maxLoop; i++) {
			if (unicodeStr.charAt(i) == '\\') {
				if ((i < maxLoop - 5) && ((unicodeStr.charAt(i + 1) == 'u') || (unicodeStr.charAt(i + 1) == 'U')))
					try {
						retBuf.append((char) Integer.parseInt(unicodeStr.substring(i + 2, i + 6), 16));
						i += 5;
					} catch (NumberFormatException localNumberFormatException) {
						retBuf.append(unicodeStr.charAt(i));
					}
				else {
					retBuf.append(unicodeStr.charAt(i));
				}
			} else {
				retBuf.append(unicodeStr.charAt(i));
			}
		}
		return retBuf.toString();
	}

	/**
	 * 获取指定评论的评论列表
	 */
	private void getPinglunsPinglunList(String goodId, String pid, String louzhuId) {

		// The reply list is chosen by goods id, the comment's pid and the floor owner's member id,
		// with the session token from MainActivity as key.
		String url = NetworkConstant.SECONDHAND_SHOP_PINGLUN_PINGLUN + "&goods_id=" + goodId + "&tomember=" + louzhuId
				+ "&key=" + CommonUtils.getToken(MainActivity.instance) + "&pid=" + pid;
		Log.e(Tag, "请求url:" + NetworkConstant.SECONDHAND_SHOP_PINGLUN_PINGLUN);
		// The wait dialog is dismissed at the start of the success path and in the error listener.
		final DrawableDialog dialog = new DrawableDialog(context);
		dialog.setMessage("请稍等...");
		dialog.show();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				// The body is decoded with Settings.decode before the marker tests below.
				s = Settings.decode(s);
				Log.e(Tag, "返回的数据：" + s);
				try {
					dialog.dismiss();

					// indexOf(...) > 0 skips a marker at index 0, so only text after the first
					// char counts. A reply with data is a list even when a reply's text holds a marker.
					if (s.indexOf("没有") > 0 && s.indexOf("\"data\"") < 0) {
						Settings.ppList.clear();
						ppAdapter.notifyDataSetChanged();
						Log.e(Tag, "没有评论");
						Toast.makeText(context.getApplicationContext(), "当前评论下没有评论", Toast.LENGTH_SHORT).show();

					} else if (s.indexOf("请登录") > 0 && s.indexOf("\"data\"") < 0) {
						Toast.makeText(context.getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
					} else {
						// Any other body is parsed as JSON. A parse error is reported by the
						// catch below and leaves Settings.ppList unchanged.
						PPReturnData ppReturnData = Applications.getGson().fromJson(s, PPReturnData.class);
						Settings.ppList.clear();
						// A missing data list throws inside the try and is reported by the catch
						// as a load failure.
						List<PPReturnDataData> pp_list = ppReturnData.getData();

						int size = pp_list.size();
						for (int i = 0; i < size; i++) {
							// Each reply becomes a map with the "name" and "msg" keys that
							// PPAdapter reads.
							Map<String, Object> map = new HashMap<String, Object>();

							map.put("name", pp_list.get(i).getMember_name());
							map.put("msg", pp_list.get(i).getConsult_content());

							Settings.ppList.add(map);
						}

						// Sent only after Settings.ppList is refilled, so the activity's handler
						// or this adapter's redraw sees the new rows. The "no replies" branch clears the list without
						// sending it.
						Message msg = new Message();
						msg.what = 0;
						if (context instanceof SecondhandGoodsShowSellActivity) {
							((SecondhandGoodsShowSellActivity) context).handler.sendMessage(msg);
						} else {
							notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					Log.e(Tag, "解析错误：" + e.getMessage());
					Toast.makeText(context.getApplicationContext(), "数据加载失败", Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e(Tag, "链接错误：" + volleyError.getMessage());
				dialog.dismiss();
			}

		}) {
			// Every request sends flea_id and key headers with fixed values.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> param = new HashMap<String, String>();
				param.put("flea_id", "");
				param.put("key", "");
				return param;
			}
		};

		// The request runs asynchronously, and Volley delivers both listeners on the main thread.
		requestQueue.add(stringRequest);

	}

}
