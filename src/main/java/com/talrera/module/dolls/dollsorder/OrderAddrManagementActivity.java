/*
 * Shows and edits one receiving address. initData first shows the address stored through SPUtils
 * under "address_" plus the user id; when there is none it fetches the server's default. It then
 * wires the region, street and save actions. The region and street pickers fill the province,
 * city, area, areaId and street fields. Save joins these into a new address, shows it and stores
 * it as JSON under the same key. In select mode a tap on the address, or saving one, then returns
 * it through pick.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.bean.City;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.talrera.bean.AddressEntity;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.DefaultAddress;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's receiving address: the one last entered here (kept on this device), else the
 * server's default address. Below it an editor takes a receiver, phone, region (from
 * CityPicker.citys), street (from the area's town list) and address. Opened from "me", and from
 * the shipping page with extra "enter" = 3001 to pick: a tap on the address, or saving a new one,
 * then returns addressID, to_name, addr, phone and addressbean.
 */
public class OrderAddrManagementActivity extends BaseActivity {

    /**
     * Value of the "enter" extra that turns on select mode; any other value, or none, only shows
     * and edits.
     */
    public static final int ENTER_SELECT = 3001;

    /**
     * The address now shown; it stays null until one is loaded or saved, so a tap on the address
     * returns nothing before then.
     */
    private AddressEntity.DataBean.AddrsBean address;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddr;
    private TextView tvEmpty;
    private TextView tvRegion;
    private TextView tvStreet;
    /**
     * Region picked through pickRegion; area stays null until a region is picked, which is what
     * blocks save, and city or area become empty when the pick ends above their level.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Id of the last region picked, whatever its level; the street list is requested for it.
     */
    private String areaId;
    /**
     * Street chosen from the town list; it is reset to empty whenever a new region is picked and
     * put in front of the typed address on save.
     */
    private String street = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order_addr;
    }

    @Override
    protected void initData() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final boolean select = getIntent().getIntExtra("enter", 0) == ENTER_SELECT;
        tvName = findViewById(R.id.tv_real_name);
        tvPhone = findViewById(R.id.tv_phone_number);
        tvAddr = findViewById(R.id.tv_receive_addr);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRegion = findViewById(R.id.tv_region);
        tvStreet = findViewById(R.id.tv_street);
        // One stored address per user id, so another account on the same device does not see it.
        final String key = "address_" + App.myAccount.data.getUser_id();
        String saved = (String) SPUtils.get(this, key, "");
        // A stored address wins over the server default, and no request is made in that case.
        if (!saved.isEmpty()) {
            show(new Gson().fromJson(saved, AddressEntity.DataBean.AddrsBean.class));
        } else {
            showLoadingProgress();
            getApi().getDefaulAddr(App.myAccount.data.getUser_id()).enqueue(new Tcallback<BaseEntity<DefaultAddress>>() {
                @Override
                public void onCallback(BaseEntity<DefaultAddress> entity, int code) {
                    dismissLoadingProgress();
                    // A failed call, or a reply without an address, shows the empty text instead.
                    if (code > -1 && entity != null && entity.data != null && entity.data.getAddress() != null) {
                        show(entity.data.getAddress());
                    } else {
                        showView(tvEmpty);
                    }
                }
            });
        }
        findViewById(R.id.rl_receive_addr).setOnClickListener(v -> {
            // A tap returns an address only in select mode and only once one is shown.
            if (select && address != null) pick();
        });
        tvRegion.setOnClickListener(v -> {
            // CityPicker.citys is a static field that may be unset; the picker opens only when its
            // region tree is present.
            if (CityPicker.citys == null || CityPicker.citys.data == null || CityPicker.citys.data.regions == null) {
                ToastUtil.showToast(this, "暂无地区数据");
                return;
            }
            // Starts at the top level with an empty path; each level's choice is appended to this
            // list.
            pickRegion(CityPicker.citys.data.regions, new ArrayList<>());
        });
        tvStreet.setOnClickListener(v -> {
            if (areaId == null) {
                ToastUtil.showToast(this, "请先选择地区");
                return;
            }
            getApi().reqMyAddressTownList(areaId).enqueue(new Tcallback<BaseEntity<List<String>>>(this) {
                @Override
                public void onCallback(BaseEntity<List<String>> entity, int code) {
                    // A failed call or an empty town list opens no dialog.
                    if (code < 0 || entity.data.isEmpty()) return;
                    DialogUtils.showEditJiedao(OrderAddrManagementActivity.this, entity.data.toArray(new String[0]), (dialog, which, picked) -> {
                        // Here which == 1 means confirm; any other value, or an empty choice,
                        // returns without dismissing the dialog.
                        if (which != 1 || picked.isEmpty()) return;
                        dialog.dismissDialog();
                        street = picked;
                        tvStreet.setText(picked);
                    });
                }
            });
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            String name = ((TextView) findViewById(R.id.et_name)).getText().toString().trim();
            String phone = ((TextView) findViewById(R.id.et_phone)).getText().toString().trim();
            String detail = ((TextView) findViewById(R.id.et_addr)).getText().toString().trim();
            if (name.isEmpty() || phone.isEmpty() || area == null || detail.isEmpty()) {
                ToastUtil.showToast(this, "请填写完整的收货信息");
                return;
            }
            // The new address has id 0, and its addr is street and detail joined with no space,
            // e.g. "X Road" and "No. 5" give "X RoadNo. 5".
            show(new AddressEntity.DataBean.AddrsBean(0, name, phone, province, city, area, street + detail));
            // Runs after show because show assigns the address field serialized here.
            SPUtils.put(this, key, new Gson().toJson(address));
            if (select) pick();
        });
    }

    /**
     * Sets the current address and fills the three views; hiding the empty text also undoes it
     * when a failed server call showed it earlier.
     */
    private void show(AddressEntity.DataBean.AddrsBean shown) {
        address = shown;
        tvName.setText(address.getToname());
        tvPhone.setText(address.getPhone());
        tvAddr.setText(APPUtils.getAddress(address));
        hideView(tvEmpty);
    }

    /**
     * Province, then city, then area, each in the street picker; path holds the ones chosen. A
     * region without children ends the pick at its level.
     */
    private void pickRegion(final List<City.Region> regions, final List<City.Region> path) {
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) names[i] = regions.get(i).name;
        DialogUtils.showEditJiedao(this, names, (dialog, which, picked) -> {
            if (which != 1) return;
            dialog.dismissDialog();
            // The picked name is matched back to its region by name; with duplicate names the
            // first match wins.
            for (City.Region region : regions) {
                if (!region.name.equals(picked)) continue;
                path.add(region);
                // Descent stops at the third level, or earlier at a region without children; e.g.
                // a province with no children ends with a path of size 1, so city and area are
                // empty and areaId is the province's id.
                if (path.size() < 3 && region.children != null && !region.children.isEmpty()) {
                    pickRegion(region.children, path);
                    return;
                }
                province = path.get(0).name;
                city = path.size() > 1 ? path.get(1).name : "";
                area = path.size() > 2 ? region.name : "";
                areaId = region.id;
                street = "";
                // trim drops the trailing spaces left by an empty city or area.
                tvRegion.setText((province + " " + city + " " + area).trim());
                tvStreet.setText("");
                return;
            }
        });
    }

    /**
     * Returns the shown address as separate extras plus the whole bean, then closes; both callers
     * check that address is not null first.
     */
    private void pick() {
        Intent data = new Intent();
        data.putExtra("addressID", address.getId());
        data.putExtra("to_name", address.getToname());
        data.putExtra("addr", address.getAddr());
        data.putExtra("phone", address.getPhone());
        data.putExtra("addressbean", address);
        setResult(RESULT_OK, data);
        finish();
    }
}
