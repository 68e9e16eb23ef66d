package com.veldeza.game.common.sdk.utils;

/**
 * The game mode that the server's init config gives under "is_online": 0 single-player, any other
 * value online. Until that reply arrives the mode is unknown and the SDK is locked.
 */
public class GameModeUtils {
    private static final int MODE_UNKNOWN = -1;

    private static int gameMode = MODE_UNKNOWN;

    public static void setGameMode(int mode) {
        gameMode = mode;
    }

    public static boolean isLocked() {
        return gameMode == MODE_UNKNOWN;
    }

    public static boolean isSingleMode() {
        return gameMode == 0;
    }
}
