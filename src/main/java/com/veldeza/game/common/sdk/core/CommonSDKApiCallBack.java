package com.veldeza.game.common.sdk.core;

/**
 * Results the SDK hands back to the game. Each carries the server's answer as a JSON string.
 */
public interface CommonSDKApiCallBack {
    void initFinish(String result);

    void payComplete(String result);

    void changeAccount(String result);

    void changeServer(String json);

    void startGame(String json);

    void shareSuccess(String json);

    void exchangeGift(String json);

    void adAwardSuccess(String json);

    void rebateComplete(String json);

    void payHistory(String json);
}
