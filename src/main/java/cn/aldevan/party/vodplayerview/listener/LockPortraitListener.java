package cn.aldevan.party.vodplayerview.listener;

/**
 * Set on a player view whose screen stays in portrait: the player does not turn the screen and
 * reports the wanted mode here instead.
 */
public interface LockPortraitListener {

    int FIX_MODE_SMALL = 0;
    int FIX_MODE_FULL = 1;

    /**
     * mode is FIX_MODE_SMALL or FIX_MODE_FULL.
     */
    void onLockScreenMode(int mode);
}
