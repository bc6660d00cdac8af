/*
 * Shows one doll's details. newInstance stores the dollId in the arguments, and initData shows a
 * placeholder text, then requests the details for that id through Retrofit. On a successful reply
 * the callback hides the placeholder and fills in the name, the size and two images. The callback
 * holds the root view found at load time and writes into that view.
 */
package com.talrera.module.dolls.dollsdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.MainDolls;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.net.Tcallback;
import com.talrera.util.image.ImageUtil;
import com.talrera.voicebroadcast.R;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The 娃娃详情 tab of the live room's doll panel: the name, size and pictures of the doll it is
 * created with (dollId).
 */
public class DollsDetailsFragment extends BaseFragment {

    /** One doll's details on the main server. */
    public interface DetailsApi {
        @GET("roomController/dollDetails")
        Call<BaseEntity<MainDolls>> getDollDetails(@Query("dollId") String dollId);
    }

    /**
     * The id goes into the fragment arguments, not a field, so it survives the system recreating
     * the fragment; initData reads it back under the same "dollId" key.
     */
    public static DollsDetailsFragment newInstance(String dollId) {
        DollsDetailsFragment fragment = new DollsDetailsFragment();
        Bundle args = new Bundle();
        args.putString("dollId", dollId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_dolls_details;
    }

    @Override
    protected void initData() {
        final View view = getMyView();
        final TextView tvContent = view.findViewById(R.id.tv_content);
        // The placeholder text is set before the request, so it is what the page keeps showing if
        // the call fails.
        tvContent.setText("暂无娃娃详情");
        App.retrofit.create(DetailsApi.class).getDollDetails(getArguments().getString("dollId"))
                .enqueue(new Tcallback<BaseEntity<MainDolls>>(this) {
                    @Override
                    public void onCallback(BaseEntity<MainDolls> entity, int code) {
                        // Any negative code returns here, which leaves the placeholder shown and
                        // the name, size and image views unfilled.
                        if (code < 0) return;
                        MainDolls doll = entity.data;
                        tvContent.setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tv_doll_name)).setText(doll.getDollName());
                        ((TextView) view.findViewById(R.id.tv_doll_size)).setText("尺寸：" + doll.getDollsize());
                        ImageUtil.loadImg((ImageView) view.findViewById(R.id.iv_image1), doll.getImage1());
                        ImageUtil.loadImg((ImageView) view.findViewById(R.id.iv_image2), doll.getImage2());
                    }
                }.showToast(false));
    }
}
