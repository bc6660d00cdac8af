/*
 * Checks the contact-row adapter on its own, inside a RecyclerView placed in a bare Activity.
 * Three contacts parsed with fastjson cover states 0, 1 and 2. The list is measured and laid out
 * by hand so that each row holder exists. The test then checks row text, state colors and the
 * child-click wiring of the state button.
 */
package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.ContactsInfoBean;
import com.talrera.voicebroadcast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The contact rows (no screen in the code lists contacts: shown in a plain list). */
@RunWith(RobolectricTestRunner.class)
public class GetContactsAdapterTest {

    @Test
    public void rowsShowEachStateAndTheStateButtonIsTappable() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        GetContactsAdapter adapter = new GetContactsAdapter() {
        };
        adapter.setNewData(JSON.parseArray("[{\"name\":\"欧阳小明\",\"phone\":\"+86 138-0013-8000\",\"lebi\":\"+10乐币\",\"state\":0},"
                + "{\"name\":\"小红\",\"phone\":\"13900139000\",\"state\":1},{\"name\":\"小刚\",\"phone\":\"13700137000\",\"state\":2}]", ContactsInfoBean.class));
        List<Integer> tapped = new ArrayList<>();
        // Collects the adapter position of every child click, so the final check can compare the
        // whole list of taps.
        adapter.setOnItemChildClickListener((a, v, position) -> tapped.add(position));
        list.setAdapter(adapter);
        // A measure and layout pass at 1080×2000 makes RecyclerView create holders for all three
        // rows; without it, findViewHolderForAdapterPosition would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The four-character name is cut to three characters plus "...".
        assertEquals("欧阳小...", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // "+86 138-0013-8000" becomes "138****8000": the prefix and separators are dropped, and
        // the middle four digits are masked.
        assertEquals("138****8000", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());
        TextView invite = first.findViewById(R.id.tv_state);
        assertEquals("邀请加入", invite.getText().toString());
        // Colors are compared as full ARGB ints: the state-0 label must be opaque 0xEF371F, and
        // the state-1 label 0xDCDCDC.
        assertEquals(0xFFEF371F, invite.getCurrentTextColor());
        TextView invited = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_state);
        assertEquals("已邀请", invited.getText().toString());
        assertEquals(0xFFDCDCDC, invited.getCurrentTextColor());
        assertEquals("已注册", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_state)).getText().toString());

        invite.performClick();
        // A single tap on the first row's state view must report exactly position 0 once.
        assertEquals(List.of(0), tapped);
    }
}
