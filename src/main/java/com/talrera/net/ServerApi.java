package com.talrera.net;

import com.talrera.bean.TaskBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The task centre's endpoints (the task list on the game-hall server, rewards on the economy
 * server).
 */
public interface ServerApi {

    @GET("task/userTasks")
    Call<TaskBean> userTasks(@Query("sessionId") String sessionId, @Query("version") String version);

    @GET("task/reward")
    Call<Reward> reward(@Query("sessionId") String sessionId, @Query("taskId") String taskId);
}
