/*
 * Lets a user ask for a refund on a shop order, with the flow chosen by the static
 * Applications.orderTypeShop value. initView reads that value to show or hide a product summary
 * filled from intent extras, and onClick reads it again to send the commit through refundJson,
 * refundJson2 or nothing. Both request methods show a DrawableDialog, check login first and fall
 * back to loginDialog, then post form fields built from intent extras and the typed explanation.
 * selectReasonDialog only fills the reason label. orderTypeShop must be set and non-null before
 * this screen opens, because equals is called on it directly.
 */
package com.telnovex.www.dytx.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telnovex.www.dytx.Applications;
import com.telnovex.www.dytx.R;
import com.telnovex.www.dytx.activity.login.LoginActivity;
import com.telnovex.www.dytx.adapter.OrderDetailAdapter;
import com.telnovex.www.dytx.beans.orderBean.shop.Refund;
import com.telnovex.www.dytx.constant.NetworkConstant;
import com.telnovex.www.dytx.ui.DrawableDialog;
import com.telnovex.www.dytx.utils.CommonUtils;
import com.telnovex.www.dytx.utils.ImageAsyncTaskUtil;
import com.telnovex.www.dytx.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class RefundActivity extends Activity implements View.OnClickListener
{

	private LinearLayout ll_back;
	private LinearLayout ll_select_reason;
	
	private TextView text_refund_reason;
	private EditText edittext_refund_explain;
	/**
	 * Same object as this, set in onCreate; the anonymous listeners use it for toasts, the token
	 * lookup and the login intent.
	 */
	private Context mContext;

	/**
	 * Both are fetched from Applications when a request starts, not in onCreate, so they stay null
	 * until the first refund call.
	 */
	private Gson gson;
	private RequestQueue requestQueue;

	private OrderDetailAdapter adapter2;

	private LinearLayout ll_return;
	private TextView text_commit;

	private TextView secondName;
	private TextView tv_price;
	private TextView tv_num;
	private ImageView image_product;

	/**
	 * Maps an image URL to its Bitmap and is handed to ImageAsyncTaskUtil with the view; it is
	 * created per activity instance, so it is empty each time the screen opens.
	 */
	private Map<String, Bitmap> cacheImage = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, or every findViewById there would return null.
		setContentView(R.layout.activity_refund);

		mContext = this;
		initView();
	}

	private void initView()
	{
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_return = (LinearLayout) findViewById(R.id.ll_return);
		ll_select_reason = (LinearLayout) findViewById(R.id.ll_select_reason);

		text_refund_reason = (TextView) findViewById(R.id.text_refund_reason);
		edittext_refund_explain = (EditText) findViewById(R.id.edittext_refund_explain);
		text_commit = (TextView) findViewById(R.id.text_commit);

		secondName = (TextView) findViewById(R.id.secondName);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_num = (TextView) findViewById(R.id.tv_num);
		image_product = (ImageView) findViewById(R.id.image_product);

		ll_back.setOnClickListener(this);
		ll_select_reason.setOnClickListener(this);
		text_commit.setOnClickListener(this);
		// For "state_new", "state_receive" and "" the product block is hidden; "state_send" and
		// "state_noeval" show and fill it; any other value leaves the block as the layout declares
		// it.
		if(Applications.orderTypeShop.equals("state_new")){
			ll_return.setVisibility(View.GONE);
		}else{
			if(Applications.orderTypeShop.equals("state_receive")){
				ll_return.setVisibility(View.GONE);
			}else{
				if(Applications.orderTypeShop.equals("state_send")){
					ll_return.setVisibility(View.VISIBLE);
					// Extras come from the caller; a missing "price" or "num" is concatenated as
					// the text "null", for example "¥ null".
					Intent intent = getIntent();
					secondName.setText(intent.getStringExtra("name"));
					tv_price.setText("¥ "+intent.getStringExtra("price"));
					tv_num.setText("x"+intent.getStringExtra("num"));
					// The URL is set as the view's tag, then, since the map is still empty when
					// called from onCreate, the placeholder drawable is shown and the URL, view
					// and map go to ImageAsyncTaskUtil.
					image_product.setTag(intent.getStringExtra("image"));
					if(cacheImage.containsKey(intent.getStringExtra("image"))){
						image_product.setImageBitmap(cacheImage.get(intent.getStringExtra("image")));
					}else{
						image_product.setImageResource(R.drawable.diaoyou);
						new ImageAsyncTaskUtil(mContext, image_product,intent.getStringExtra("image"),cacheImage).execute(intent.getStringExtra("image"));
					}
				}else{
					// Same display path as "state_send"; both statuses later submit through
					// refundJson2.
					if(Applications.orderTypeShop.equals("state_noeval")){
						ll_return.setVisibility(View.VISIBLE);

						Intent intent = getIntent();
						secondName.setText(intent.getStringExtra("name"));
						tv_price.setText("¥ "+intent.getStringExtra("price"));
						tv_num.setText("x"+intent.getStringExtra("num"));
						image_product.setTag(intent.getStringExtra("image"));
						if(cacheImage.containsKey(intent.getStringExtra("image"))){
							image_product.setImageBitmap(cacheImage.get(intent.getStringExtra("image")));
						}else{
							image_product.setImageResource(R.drawable.diaoyou);
							new ImageAsyncTaskUtil(mContext, image_product,intent.getStringExtra("image"),cacheImage).execute(intent.getStringExtra("image"));
						}

					}else{
						if(Applications.orderTypeShop.equals("")){
							ll_return.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()){
			case R.id.ll_back:
				finish();
				break;
			case R.id.ll_select_reason:
				selectReasonDialog();
				break;
			case R.id.text_commit:
				// Commit dispatch mirrors initView: "state_receive" goes to refundJson,
				// "state_send" and "state_noeval" go to refundJson2, and "state_new", "" or any
				// other value do nothing on tap.
				if(Applications.orderTypeShop.equals("state_new")){

				}else{
					if(Applications.orderTypeShop.equals("state_receive")){
						refundJson();
					}else{
						if(Applications.orderTypeShop.equals("state_send")){
							refundJson2();
						}else{
							if(Applications.orderTypeShop.equals("state_noeval")){
								refundJson2();
							}else{
								if(Applications.orderTypeShop.equals("")){

								}
							}
						}
					}
				}
				break;

		}
	}

	/**
	 * Refund request for "state_receive" orders; it posts only the token, the "orderId" extra and
	 * the typed explanation. When datas equals 1 it shows a success toast and closes the screen,
	 * otherwise it shows a failure toast and stays.
	 */
	public void refundJson(){
		final DrawableDialog dialog = new DrawableDialog(this);
		dialog.show();
		// The progress dialog is shown before this check, so the logged-out branch must dismiss it
		// before opening loginDialog.
		if (CommonUtils.isLogin(this))
		{

			String url = NetworkConstant.ORDER_SHOP_ORDER_REFUND;
			LogUtil.e("未发货时退款:"+url);
			gson = Applications.getGson();
			requestQueue = Applications.getRequestQueue();
			StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					LogUtil.postJson("未发货时退款:"+response);
					// Malformed JSON makes fromJson throw here, so the dismiss below would not be
					// reached.
					Refund refund = gson.fromJson(response, Refund.class);
					if(refund.getDatas() == 1){
						Toast.makeText(mContext,"提交成功",Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Toast.makeText(mContext,"提交失败",Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					// Network and HTTP errors only log and close the dialog; no toast is shown, so
					// the screen looks unchanged to the user.
					Log.e("devlog", error.getMessage(), error);
					dialog.dismiss();

				}
			})
			{
				@Override
				protected Map<String, String> getParams() throws AuthFailureError
				{
					Intent intent = getIntent();
					Map<String, String> map = new HashMap<>();
					map.put("key", CommonUtils.getToken(mContext));
					map.put("order_id", intent.getStringExtra("orderId"));
					map.put("buyer_message", edittext_refund_explain.getText().toString());
					return map;
				}
			};
			// This only queues the request; the listeners run later on the main thread, after this
			// method has returned.
			requestQueue.add(request);
		} else
		{
			dialog.dismiss();
			loginDialog();
		}
	}

	/**
	 * Refund request for orders in "state_send" or "state_noeval". It also sends the order goods
	 * id, taken from the "id" extra. Success is shown only when the server answers code 200, and
	 * the screen stays open either way.
	 */
	public void refundJson2(){
		final DrawableDialog dialog = new DrawableDialog(this);
		dialog.show();
		if (CommonUtils.isLogin(this))
		{

			String url = NetworkConstant.ORDER_SHOP_ORDER_REFUND2;
			LogUtil.e("发货时退款url:"+url);
			gson = Applications.getGson();
			requestQueue = Applications.getRequestQueue();
			StringRequest request = new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					LogUtil.postJson("发货时退款:"+response);
					// A refused request carries an error object in datas, so only the code is read.
					if(gson.fromJson(response, JsonObject.class).get("code").getAsInt() == 200){
						// Because this path does not finish the activity, the form stays filled
						// and another tap sends another request.
						Toast.makeText(mContext,"提交成功",Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext,"提交失败",Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					Log.e("devlog", error.getMessage(), error);
					dialog.dismiss();

				}
			})
			{
				@Override
				protected Map<String, String> getParams() throws AuthFailureError
				{
					Intent intent = getIntent();
					Map<String, String> map = new HashMap<>();
					map.put("key", CommonUtils.getToken(mContext));
					map.put("order_id", intent.getStringExtra("orderId"));
					map.put("order_goods_id", intent.getStringExtra("id"));
					// reason_id and refund_type are fixed values and do not depend on the label
					// chosen in selectReasonDialog.
					map.put("reason_id", "95");
					map.put("buyer_message", edittext_refund_explain.getText().toString());
					map.put("refund_type", "1");
					// refund_amount is the raw "price" extra that initView displayed, without the
					// "¥ " prefix it added there.
					map.put("refund_amount", intent.getStringExtra("price"));
					return map;
				}
			};
			requestQueue.add(request);
		} else
		{
			dialog.dismiss();
			loginDialog();
		}
	}
	//选择退款原因
	private void selectReasonDialog()
	{
		// Offers five options from the dialog layout; tapping one copies its text into
		// text_refund_reason and closes the dialog, while touching outside does not close it.
		final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
		// Inflated with a null parent, so layout_ attributes on the XML root are dropped and the
		// dialog theme decides the size.
		View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_select_refund_reason, null);
		mDialog.setContentView(layoutView);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		final TextView text1 = (TextView) layoutView.findViewById(R.id.text1);
		final TextView text2 = (TextView) layoutView.findViewById(R.id.text2);
		final TextView text3 = (TextView) layoutView.findViewById(R.id.text3);
		final TextView text4 = (TextView) layoutView.findViewById(R.id.text4);
		final TextView text5 = (TextView) layoutView.findViewById(R.id.text5);

		text1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				text_refund_reason.setText(text1.getText().toString());
				mDialog.dismiss();
			}
		});
		text2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				text_refund_reason.setText(text2.getText().toString());
				mDialog.dismiss();
			}
		});
		text3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				text_refund_reason.setText(text3.getText().toString());
				mDialog.dismiss();
			}
		});
		text4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				text_refund_reason.setText(text4.getText().toString());
				mDialog.dismiss();
			}
		});
		text5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				text_refund_reason.setText(text5.getText().toString());
				mDialog.dismiss();
			}
		});
	}



	// 登录提示窗口
	private void loginDialog()
	{
		// Cancel only closes the prompt; confirm opens LoginActivity without finishing this
		// screen, so after logging in the user comes back here and must tap commit again.
		final Dialog mDialog = new Dialog(this, R.style.CustomDialogTheme);
		View layoutView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dailog_custom, null);
		mDialog.setContentView(layoutView);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
		TextView text = (TextView) layoutView.findViewById(R.id.text);
		TextView bt_cancel = (TextView) layoutView.findViewById(R.id.bt_cancel);
		TextView bt_sure = (TextView) layoutView.findViewById(R.id.bt_sure);
		text.setText(R.string.login_hint_dialog);
		bt_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDialog.dismiss();
			}
		});
		bt_sure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				mDialog.dismiss();
			}
		});
	}
}
