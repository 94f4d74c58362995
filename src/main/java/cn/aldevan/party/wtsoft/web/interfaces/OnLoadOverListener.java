package cn.aldevan.party.wtsoft.web.interfaces;

public interface OnLoadOverListener {

    /**
     * success true: url has finished loading; false: loading failed, url then describes the
     * failed request.
     */
    void onLoadOver(boolean success, String url);
}
