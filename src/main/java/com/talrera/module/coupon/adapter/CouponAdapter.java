/*
 * Binds coupon rows for a BaseQuickAdapter list, styling every row by one list-wide status and
 * each row by its coupon type. The library calls convert once per bound row, and convert hands the
 * cast item to bindCoupon. bindCoupon first picks colors, the state background and the badge by
 * status, then fills the title, explanation, name, date and button by type, and for usable coupons
 * wires the button to open a screen. The date line comes from showUsableDate or showUsedDate,
 * which both read the end seconds and the endless flag. Rows are recycled, so each branch sets
 * every view it touches, clearing the badge and click listener wherever a coupon cannot be used.
 */
package com.talrera.module.coupon.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.bean.CouponEntity;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.voicebroadcast.R;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter {
    /**
     * One status value is shared by every row, so a single adapter shows only one kind of coupon
     * at a time. Without a setStatus call it stays 0, which matches neither 2001 nor 2002, so
     * every row then takes the expired branch.
     */
    private int status;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter uses raw types, so nothing checks item types at compile time; an item that
        // is not a ListBean throws ClassCastException here while binding.
        bindCoupon(helper,(CouponEntity.DataBean.ListBean)item);
    }

    /**
     * Only stores the value and does not refresh any row. Rows already on screen keep their old
     * styling until the library binds them again.
     */
    public void setStatus(int status){
        this.status=status;
    }

    /**
     * The layout given here must contain every view id that bindCoupon sets: viewTitle, tv_type,
     * tv_explain, tv_date, tv_state, ll_state and iv_almost.
     */
    public CouponAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }
    // status 2001: usable, 2002: used, anything else: expired
    protected void bindCoupon(BaseViewHolder helper, final CouponEntity.DataBean.ListBean item){
        // Usable coupons set their own text colors first, because a recycled row may still carry
        // the grey colors of a used or expired coupon.
        if(status==2001){
            helper.setTextColor(R.id.tv_type,Color.parseColor("#FF5E00"));
            helper.setTextColor(R.id.tv_explain,Color.parseColor("#262626"));
            helper.setTextColor(R.id.tv_date,Color.parseColor("#262626"));
            helper.setTextColor(R.id.tv_state,Color.parseColor("#ffffff"));
            // Both values are whole hours since the epoch, and getEnd() is in seconds, as
            // showUsableDate's *1000L shows. Unless the coupon is endless, the badge shows when the
            // end is at most 24 hours away, and also once it is past, since the difference is then
            // negative. For example, an end 90000 s from now gives 25 hours, so no badge (hidden
            // again on a reused row).
            long time=System.currentTimeMillis()/1000/3600;
            helper.setVisible(R.id.iv_almost,item.getEndless()!=1&&item.getEnd()/3600-time<=24);
            helper.setBackgroundRes(R.id.ll_state,R.drawable.hm_youhuiquan_keshiyong);
            helper.setTextColor(R.id.viewTitle, ContextCompat.getColor(mContext, R.color.c_262626));
            // Type is matched by exact string. A null or unknown type falls to the final else and
            // renders as free shipping, since "charge".equals(null) is false.
            if("charge".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                String title="";
                // For charge coupons extra is a whole coin count shown as is, unlike reduce, where
                // extra is divided by 100. With extra 30 the title is "30 " followed by the
                // happy_coin string.
                title+=String.valueOf(item.getExtra())+" "+mContext.getString(R.string.happy_coin);
                tvTitle.setText(title);
                // Condition is in hundredths of a yuan. Below 100 it uses float division, so 50
                // prints "0.5". Above that whole yuan print without ".0": 2000 gives "20", 1990
                // "19.9".
                if(item.getCondition()<100){
                    String text="单次充值满"+String.valueOf((float)item.getCondition()/100)
                            +"元送"+String.valueOf(item.getExtra())+mContext.getString(R.string.happy_coin);
                    helper.setText(R.id.tv_explain,text);
                }else{
                    String text="单次充值满"+APPUtils.subZeroAndDot(String.valueOf(item.getCondition()/100f))
                            +"元送"+String.valueOf(item.getExtra())+mContext.getString(R.string.happy_coin);
                    helper.setText(R.id.tv_explain,text);
                }
                // Coupons in this branch show their end date, or the endless text, under the
                // end_date label.
                showUsableDate(helper,item);
                helper.setText(R.id.tv_state,"立即使用");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text);
                helper.setText(R.id.tv_type,item.getName());
                helper.setTextColor(R.id.tv_state,Color.parseColor("#FFFFFF"));
                // The listener is set again on every bind, so a recycled row always opens the
                // screen for its current coupon type. Tapping a charge coupon opens BuyActivity.
                helper.setOnClickListener(R.id.ll_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, BuyActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            }else if("revive".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                String title=mContext.getString(R.string.revive_second,String.valueOf(item.getTotal_times()));
                tvTitle.setText(title);
                // An empty or null descr sets "" instead of skipping the call, so a recycled row
                // does not keep the previous coupon's explanation.
                if(!TextUtils.isEmpty(item.getDescr())){
                    helper.setText(R.id.tv_explain,item.getDescr());
                }else {
                    helper.setText(R.id.tv_explain,"");
                }
                helper.setText(R.id.tv_type,item.getName());
                showUsableDate(helper,item);
                helper.setText(R.id.tv_state,"立即使用");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text);
                helper.setTextColor(R.id.tv_state,Color.parseColor("#FFFFFF"));
                helper.setOnClickListener(R.id.ll_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a revive coupon opens HomeActivity.
                        mContext.startActivity(new Intent(mContext, HomeActivity.class));
                    }
                });
            }else if("reduce".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                String title="";
                // Reduce amounts are in hundredths, printed with String.valueOf(float) and not
                // trimmed. Extra 500 gives "5.0 元", and a condition of 2000 in the next line
                // prints "20.0".
                float value = (float)item.getExtra() / 100;
                title+=String.valueOf(value)+" 元";
                tvTitle.setText(title);
                String text="单次充值满"+String.valueOf((float)item.getCondition()/100)
                        +"元减"+String.valueOf((float)item.getExtra()/100)+"元";
                helper.setText(R.id.tv_explain,text);
                helper.setText(R.id.tv_type,item.getName());
                showUsableDate(helper,item);
                helper.setText(R.id.tv_state,"立即使用");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text);
                helper.setTextColor(R.id.tv_state,Color.parseColor("#FFFFFF"));
                helper.setOnClickListener(R.id.ll_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, BuyActivity.class));
                    }
                });
            }else{
                // Every type other than charge, revive and reduce is drawn as a free-shipping
                // coupon with a fixed title and the no_add explanation.
                TextView tvTitle=helper.getView(R.id.viewTitle);
                tvTitle.setText(mContext.getString(R.string.free_shipping)+mContext.getString(R.string.one_second));
                helper.setText(R.id.tv_explain,mContext.getResources().getString(R.string.no_add));
                helper.setText(R.id.tv_type,item.getName());
                showUsableDate(helper,item);
                helper.setText(R.id.tv_state,"立即使用");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text);
                helper.setTextColor(R.id.tv_state,Color.parseColor("#FFFFFF"));
                helper.setOnClickListener(R.id.ll_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping opens the doll screen through MyDollActivity.start instead of a
                        // bare Intent.
                        MyDollActivity.start(mContext);
                    }
                });
            }
        }else if(status==2002){
            helper.setTextColor(R.id.tv_type,Color.parseColor("#909090"));
            helper.setTextColor(R.id.tv_explain,Color.parseColor("#262626"));
            helper.setTextColor(R.id.tv_date,Color.parseColor("#262626"));
            helper.setTextColor(R.id.tv_state,Color.parseColor("#909090"));
            helper.setBackgroundRes(R.id.ll_state,R.drawable.hm_youhuiquan_yishiyong);
            helper.setVisible(R.id.iv_almost,false);
            // The cast tells the compiler which parameter type the null literal has. Passing null
            // replaces any listener left on ll_state by an earlier bind.
            helper.setOnClickListener(R.id.ll_state,(View.OnClickListener)null);
            helper.setTextColor(R.id.viewTitle, ContextCompat.getColor(mContext, R.color.c_909090));
            if("charge".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                String title="";
                // Unlike the usable branch, this title has no space between the coin count and the
                // happy_coin string.
                title+=String.valueOf(item.getExtra())+mContext.getString(R.string.happy_coin);
                tvTitle.setText(title);
                if(item.getCondition()<100){
                    String text="单次充值满"+String.valueOf((float)item.getCondition()/100)
                            +"元送"+String.valueOf(item.getExtra())+mContext.getString(R.string.happy_coin);
                    helper.setText(R.id.tv_explain,text);
                }else{
                    String text="单次充值满"+APPUtils.subZeroAndDot(String.valueOf(item.getCondition()/100f))
                            +"元送"+String.valueOf(item.getExtra())+mContext.getString(R.string.happy_coin);
                    helper.setText(R.id.tv_explain,text);
                }
                // The date shown is still the coupon's end field, only now under the used_date
                // label; no separate time of use is read.
                showUsedDate(helper,item);
                helper.setText(R.id.tv_state,"已使用");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text1);
                // In this branch only the charge case recolors tv_state again, to the same grey
                // already set above.
                helper.setText(R.id.tv_type,item.getName());
                helper.setTextColor(R.id.tv_state,Color.parseColor("#909090"));
            }else if("reduce".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                String title="";
                title+=String.valueOf((float)item.getExtra()/100)+" 元";
                tvTitle.setText(title);
                String text="单次充值满"+String.valueOf((float)item.getCondition()/100)
                        +"元减"+String.valueOf((float)item.getExtra()/100)+"元";
                helper.setText(R.id.tv_explain,text);
                helper.setText(R.id.tv_type,item.getName());
                showUsedDate(helper,item);
                helper.setText(R.id.tv_state,"已使用");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text1);
                helper.setTextColor(R.id.tv_state,Color.parseColor("#909090"));
            }else if("revive".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                tvTitle.setText(mContext.getString(R.string.revive_second,String.valueOf(item.getTotal_times())));
                if(!TextUtils.isEmpty(item.getDescr())){
                    helper.setText(R.id.tv_explain,item.getDescr());
                }else{
                    helper.setText(R.id.tv_explain,"");
                }
                helper.setText(R.id.tv_type,item.getName());
                showUsedDate(helper,item);
                helper.setText(R.id.tv_state,"已使用");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text1);
                helper.setTextColor(R.id.tv_state,Color.parseColor("#909090"));
            }else{
                TextView tvTitle=helper.getView(R.id.viewTitle);
                tvTitle.setText(mContext.getString(R.string.free_shipping)+mContext.getString(R.string.one_second));
                helper.setText(R.id.tv_explain,mContext.getResources().getString(R.string.no_add));
                helper.setText(R.id.tv_type,item.getName());
                showUsedDate(helper,item);
                helper.setText(R.id.tv_state,"已使用");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text1);
                helper.setTextColor(R.id.tv_state,Color.parseColor("#909090"));
            }

        }else{
            // Expired rows take their grey from color resources, not parsed hex strings, and, like
            // used rows, hide the badge and clear the listener.
            helper.setBackgroundRes(R.id.ll_state,R.drawable.hm_youhuiquan_yishixiao);
            helper.setVisible(R.id.iv_almost,false);
            helper.setOnClickListener(R.id.ll_state,(View.OnClickListener)null);
            helper.setTextColor(R.id.viewTitle, ContextCompat.getColor(mContext, R.color.c_909090));
            helper.setTextColor(R.id.tv_type,ContextCompat.getColor(mContext,R.color.c_909090));
            helper.setTextColor(R.id.tv_explain,ContextCompat.getColor(mContext,R.color.c_909090));
            helper.setTextColor(R.id.tv_date,ContextCompat.getColor(mContext,R.color.c_909090));
            helper.setTextColor(R.id.tv_state,ContextCompat.getColor(mContext,R.color.c_909090));
            if("charge".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                String title="";
                title+=String.valueOf(item.getExtra())+mContext.getString(R.string.happy_coin);
                tvTitle.setText(title);
                if(item.getCondition()<100){
                    String text="单次充值满"+String.valueOf((float)item.getCondition()/100)
                            +"元送"+String.valueOf(item.getExtra())+mContext.getString(R.string.happy_coin);
                    helper.setText(R.id.tv_explain,text);
                }else{
                    String text="单次充值满"+APPUtils.subZeroAndDot(String.valueOf(item.getCondition()/100f))
                            +"元送"+String.valueOf(item.getExtra())+mContext.getString(R.string.happy_coin);
                    helper.setText(R.id.tv_explain,text);
                }
                // Expired coupons reuse showUsableDate, so their date reads under the end_date
                // label, not used_date.
                showUsableDate(helper,item);
                helper.setText(R.id.tv_state,"已失效");
                // Expired rows use a third text background, shape_coupon_text2, where usable rows
                // use shape_coupon_text and used rows use shape_coupon_text1.
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text2);
                helper.setText(R.id.tv_type,item.getName());
            }else if("revive".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                String title=mContext.getString(R.string.revive_second,String.valueOf(item.getTotal_times()));
                tvTitle.setText(title);
                if(!TextUtils.isEmpty(item.getDescr())){
                    helper.setText(R.id.tv_explain,item.getDescr());
                }else {
                    helper.setText(R.id.tv_explain,"");
                }
                helper.setText(R.id.tv_type,item.getName());
                showUsableDate(helper,item);
                helper.setText(R.id.tv_state,"已失效");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text2);
            }else  if("reduce".equals(item.getType())){
                TextView tvTitle=helper.getView(R.id.viewTitle);
                String title="";
                float value = (float) item.getExtra() / 100;
                title+=String.valueOf(value)+" 元";
                tvTitle.setText(title);
                String text="单次充值满"+String.valueOf((float)item.getCondition()/100)
                        +"元减"+String.valueOf((float)item.getExtra()/100)+"元";
                helper.setText(R.id.tv_explain,text);
                helper.setText(R.id.tv_type,item.getName());
                showUsableDate(helper,item);
                helper.setText(R.id.tv_state,"已失效");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text2);
            }else{
                TextView tvTitle=helper.getView(R.id.viewTitle);
                tvTitle.setText(mContext.getString(R.string.free_shipping)+mContext.getString(R.string.one_second));
                helper.setText(R.id.tv_explain,mContext.getResources().getString(R.string.no_add));
                helper.setText(R.id.tv_type,item.getName());
                showUsableDate(helper,item);
                helper.setText(R.id.tv_state,"已失效");
                helper.setBackgroundRes(R.id.tv_state,R.drawable.shape_coupon_text2);
            }
        }
        
    }

    /**
     * Fills tv_date for usable and expired rows. An endless value of exactly 1 shows the endless
     * string; any other value formats the end time.
     */
    private void showUsableDate(BaseViewHolder helper, CouponEntity.DataBean.ListBean item) {
        String temp;
        if (item.getEndless() == 1) {//表示无限期
            temp=mContext.getString(R.string.endless);
        }else{
            // The 1000L literal makes the product a long even if getEnd returns int. For example,
            // 1,700,000,000 seconds times 1000 is far beyond the int limit of about 2.1 billion
            // and would wrap as an int product.
            temp=DateUtils.formatDate(item.getEnd()*1000L);
        }
        // The chosen text fills the single placeholder of the end_date format string, and the
        // result replaces whatever date a recycled row showed.
        String text=mContext.getString(R.string.end_date, temp);
        helper.setText(R.id.tv_date,text);
    }
    /**
     * Identical to showUsableDate except for the label: the same end-time or endless text goes
     * into the used_date format string.
     */
    private void showUsedDate(BaseViewHolder helper, CouponEntity.DataBean.ListBean item) {
        String temp;
        if (item.getEndless() == 1) {//表示无限期
            temp=mContext.getString(R.string.endless);
        }else{
            temp=DateUtils.formatDate(item.getEnd()*1000L);
        }
        String text=mContext.getString(R.string.used_date, temp);
        helper.setText(R.id.tv_date,text);
    }
}
