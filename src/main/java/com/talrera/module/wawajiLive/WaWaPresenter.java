/*
 * Each method sends one WaWaApi request through model and hands the reply, with its status code,
 * to the matching WaWaView method through a NetCallback; nothing is stored between calls.
 */
package com.talrera.module.wawajiLive;

import com.talrera.module.app.App;
import com.talrera.module.base.BasePresenter;
import com.talrera.module.wawajiLive.WaWaLiveContract.WaWaApi;
import com.talrera.module.wawajiLive.contract.WaWaView;
import com.talrera.net.NetCallback;

/**
 * The claw room's server calls; each reply goes to the room screen.
 */
public class WaWaPresenter extends BasePresenter<WaWaApi, WaWaView> {

    public void enterRoom(String sid, String roomId) {
        model.enterRoom(sid, roomId, App.curVersion).enqueue(new NetCallback<>((data, code) -> view.showEnterRoom(data, code)));
    }

    public void getAudienceList(String roomId) {
        model.getAudienceList(roomId).enqueue(new NetCallback<>((data, code) -> view.showAudienceList(data, code)));
    }

    public void giveUpTurn(String sid, String roomId) {
        // Giving up a turn and releasing the machine both report to handleComeAgain, so the view
        // gets the same callback for either request.
        model.giveUpTurn(sid, roomId).enqueue(new NetCallback<>((data, code) -> view.handleComeAgain(data, code)));
    }

    public void releaseMachine(String sid, String machineId) {
        // Release goes by machine id, not room id, through the giveUpKeep endpoint.
        model.giveUpKeep(sid, machineId).enqueue(new NetCallback<>((data, code) -> view.handleComeAgain(data, code)));
    }

    public void getRecordTitle(String sid, int from) {
        model.getRecordTitle(sid, from).enqueue(new NetCallback<>((data, code) -> view.showRecordTitle(data, code)));
    }

    public void getRedEnvelope(String sid, String actId, String flow) {
        // Only the entity reaches the view here; the status code is dropped.
        model.getRedEnvelope(sid, actId, flow).enqueue(new NetCallback<>((data, code) -> view.showRedEnvelopeData(data)));
    }
}
