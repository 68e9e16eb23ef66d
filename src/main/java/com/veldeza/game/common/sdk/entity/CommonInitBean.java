package com.veldeza.game.common.sdk.entity;

/**
 * Game start-up parameters handed to initSdk; the game sets none yet.
 */
public class CommonInitBean {
}
