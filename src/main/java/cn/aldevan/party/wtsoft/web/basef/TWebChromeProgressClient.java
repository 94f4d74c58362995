package cn.aldevan.party.wtsoft.web.basef;

public interface TWebChromeProgressClient {

    /**
     * newProgress runs from 0 to 100.
     */
    void onProgressChanged(int newProgress);
}
