/*
 * A form screen for editing a fishing spot's details, which returns them to the caller as a
 * result. If the launching intent carries a "startBundle" extra, initView prefills the text fields
 * and the two toggle icons from it. Taps on the huiyu and shoufei icons flip each toggle's flag,
 * icon and string code. The shoufei toggle also shows or hides the phone row. The push control
 * calls setResultData, which packs every field under the same keys into a bundle stored as the
 * "ddd" extra, sets result code 111 and finishes.
 */
package com.telnovex.www.dytx.diaodian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovex.www.dytx.R;

public class FabuDiaodianActivity2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each EditText matches one bundle key that initView reads and setResultData writes, so adding
     * a field means changing both methods.
     */
    private EditText yudaxiaoEt,diaofaEt,erliaoEt,fupiaoEt,dgzhongleiEt,dgchangduEt,dgxiancuEt,dxpzdaxiaoEt;
    private EditText shijianEt,renshuEt,tipEt,shuishenEt,yuzhongleiEt,phoneEt;
    private ImageView huiyuIm,shoufeiIm;
    /**
     * Each toggle keeps a boolean for its icon state and a string code to send back, and every
     * branch updates the two together. huiyu uses "1" for selected and "2" for unselected, while
     * shoufei uses "2" for selected and "1" for unselected.
     */
    private boolean huiyuSelected=false;
    private boolean shoufeiSelected=false;
    /**
     * These defaults match the unselected state, so a form opened without a start bundle returns
     * huiyu "2" and shoufei "1" unless the user taps a toggle.
     */
    private String huiyuStr="2";
    private String shoufeiStr="1";
    /**
     * This row is visible only while shoufei is selected, and it holds phoneEt.
     */
    private LinearLayout phoneLL;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_diaodian2);
        // initView has to run before the listeners are attached, because it assigns huiyuIm and
        // shoufeiIm, which are still null before it runs.
        initView();
        findViewById(R.id.activity_fabu_diaodian_push_touch).setOnClickListener(this);
        huiyuIm.setOnClickListener(this);
        shoufeiIm.setOnClickListener(this);
    }

    private void initView(){
        ((TextView)findViewById(R.id.base_top_title)).setText("完善钓点信息");
        findViewById(R.id.base_top_back).setOnClickListener(this);
        yudaxiaoEt=(EditText) findViewById(R.id.activity_fabu_diaodian_yudaxiao_et);
        diaofaEt=(EditText) findViewById(R.id.activity_fabu_diaodian_diaofa_et);
        erliaoEt=(EditText) findViewById(R.id.activity_fabu_diaodian_erliao_et);
        fupiaoEt=(EditText) findViewById(R.id.activity_fabu_diaodian_fupiao_et);
        dgzhongleiEt=(EditText) findViewById(R.id.activity_fabu_diaodian_diaoganzhonglei_et);
        dgchangduEt=(EditText) findViewById(R.id.activity_fabu_diaodian_diaoganchangdu_et);
        dgxiancuEt=(EditText) findViewById(R.id.activity_fabu_diaodian_diaoganxiancu_et);
        dxpzdaxiaoEt=(EditText) findViewById(R.id.activity_fabu_diaodian_pinzhongdaxiao_et);
        shijianEt=(EditText) findViewById(R.id.activity_fabu_diaodian_chuidiaoshijian_et);
        renshuEt=(EditText) findViewById(R.id.activity_fabu_diaodian_renshu_et);
        tipEt=(EditText) findViewById(R.id.activity_fabu_diaodian_tip_et);
        shuishenEt=(EditText) findViewById(R.id.activity_fabu_diaodian_shuishen_et);
        yuzhongleiEt=(EditText) findViewById(R.id.activity_fabu_diaodian_yuzhonglei_et);
        huiyuIm=(ImageView) findViewById(R.id.activity_fabu_diaodian_huiyu_im);
        shoufeiIm=(ImageView) findViewById(R.id.activity_fabu_diaodian_shoufei_im);
        phoneLL=(LinearLayout) findViewById(R.id.activity_fabu_diaodian_phone_ll);
        phoneEt=(EditText) findViewById(R.id.activity_fabu_diaodian_phone_et);
        // Prefilling happens only when the caller passes "startBundle". Otherwise the fields keep
        // their layout contents and the toggles keep their field defaults.
        if(getIntent().getBundleExtra("startBundle")!=null){
            Bundle bundle=getIntent().getBundleExtra("startBundle");
            String yudaxiao=bundle.getString("yudaxiao","");
            yudaxiaoEt.setText(yudaxiao);
            String diaofa=bundle.getString("diaofa","");
            diaofaEt.setText(diaofa);
            String erliao=bundle.getString("erliao","");
            erliaoEt.setText(erliao);
            String fupiao=bundle.getString("fupiao","");
            fupiaoEt.setText(fupiao);
            String dgzhonglei=bundle.getString("dgzhonglei","");
            dgzhongleiEt.setText(dgzhonglei);
            String dgchangdu=bundle.getString("dgchangdu","");
            dgchangduEt.setText(dgchangdu);
            String dgxiancu=bundle.getString("dgxiancu","");
            dgxiancuEt.setText(dgxiancu);
            String dgpzdaxiao=bundle.getString("dxpzdaxiao","");
            dxpzdaxiaoEt.setText(dgpzdaxiao);
            String zjcdshijian=bundle.getString("zjcdshijian","");
            shijianEt.setText(zjcdshijian);
            String huiyu=bundle.getString("huiyu","");
            String renshu=bundle.getString("renshu","");
            renshuEt.setText(renshu);
            String shoufei=bundle.getString("shoufei","");
            String tipS=bundle.getString("tip","");
            tipEt.setText(tipS);
            // These three keys are read with no default, so a missing key gives null here instead
            // of the empty string used above.
            String shuishen=bundle.getString("shuishen");
            shuishenEt.setText(shuishen);
            String yuzhonglei=bundle.getString("yuzhonglei");
            yuzhongleiEt.setText(yuzhonglei);
            String phone=bundle.getString("phone");
            phoneEt.setText(phone);
            // Only an exact "1" selects huiyu. A missing key comes back as "", which falls to the
            // else branch and leaves huiyuStr at "2".
            if("1".equals(huiyu)){
                huiyuIm.setImageResource(R.drawable.ershou_duanxin_on);
                huiyuStr="1";
                huiyuSelected=true;
            }else{
                huiyuIm.setImageResource(R.drawable.ershou_duanxin_off);
            }
            // Only an exact "2" selects shoufei, which also reveals the phone row. Any other value
            // hides the row and keeps shoufeiStr at "1".
            if("2".equals(shoufei)){
                shoufeiIm.setImageResource(R.drawable.ershou_duanxin_on);
                shoufeiStr="2";
                shoufeiSelected=true;
                phoneLL.setVisibility(View.VISIBLE);
            }else{
                shoufeiIm.setImageResource(R.drawable.ershou_duanxin_off);
                phoneLL.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_top_back:
                finish();
                break;
            case R.id.activity_fabu_diaodian_huiyu_im:
                // A tap flips the flag, switches the code between "2" and "1", and swaps the icon
                // to match the new state.
                if(huiyuSelected){
                    //当前为选中状态
                    huiyuSelected=false;
                    huiyuStr="2";
                    huiyuIm.setImageResource(R.drawable.ershou_duanxin_off);

                }else{
                    huiyuSelected=true;
                    huiyuStr="1";
                    huiyuIm.setImageResource(R.drawable.ershou_duanxin_on);
                }
                break;
            case R.id.activity_fabu_diaodian_shoufei_im:
                // Deselecting shoufei clears phoneEt as well as hiding the row, so the result then
                // carries an empty phone string.
                if(shoufeiSelected){
                    //当前为选中状态
                    phoneLL.setVisibility(View.GONE);
                    phoneEt.setText("");
                    shoufeiSelected=false;
                    shoufeiStr="1";
                    shoufeiIm.setImageResource(R.drawable.ershou_duanxin_off);

                }else{
                    phoneLL.setVisibility(View.VISIBLE);
                    shoufeiSelected=true;
                    shoufeiStr="2";
                    shoufeiIm.setImageResource(R.drawable.ershou_duanxin_on);

                }
                break;
            case R.id.activity_fabu_diaodian_push_touch:
                setResultData();
                break;
        }
    }


    /**
     * Reads the text fields, which may be empty strings, and takes the two toggle codes from the
     * fields rather than from the icons. It uses the same keys initView reads, so the result can
     * be passed back in as a later "startBundle".
     */
    private void setResultData(){
        String yudaxiao=yudaxiaoEt.getText().toString();
        String diaofa=diaofaEt.getText().toString();
        String erliao=erliaoEt.getText().toString();
        String fupiao=fupiaoEt.getText().toString();
        String dgzhonglei=dgzhongleiEt.getText().toString();
        String dgchangdu=dgchangduEt.getText().toString();
        String dgxiancu=dgxiancuEt.getText().toString();
        String dxpzdaxiao=dxpzdaxiaoEt.getText().toString();
        String zjcdshijian=shijianEt.getText().toString();
        String huiyu=huiyuStr;
        String renshu=renshuEt.getText().toString();
        String shoufei=shoufeiStr;
        String tip=tipEt.getText().toString();
        String shuishen=shuishenEt.getText().toString();
        String yuzhonglei=yuzhongleiEt.getText().toString();
        String phone=phoneEt.getText().toString();
        Bundle bundle=new Bundle();
        bundle.putString("yudaxiao",yudaxiao);
        bundle.putString("diaofa",diaofa);
        bundle.putString("erliao",erliao);
        bundle.putString("fupiao",fupiao);
        bundle.putString("dgzhonglei",dgzhonglei);
        bundle.putString("dgchangdu",dgchangdu);
        bundle.putString("dgxiancu",dgxiancu);
        bundle.putString("dxpzdaxiao",dxpzdaxiao);
        bundle.putString("zjcdshijian",zjcdshijian);
        bundle.putString("huiyu",huiyu);
        bundle.putString("renshu",renshu);
        bundle.putString("shoufei",shoufei);
        bundle.putString("tip",tip);
        bundle.putString("shuishen",shuishen);
        bundle.putString("yuzhonglei",yuzhonglei);
        bundle.putString("phone",phone);
        Intent intent=new Intent();
        intent.putExtra("ddd",bundle);
        // The result code is 111, not RESULT_OK, so the caller must check for 111 and read the
        // bundle from the "ddd" extra.
        setResult(111,intent);
        finish();
    }
}
