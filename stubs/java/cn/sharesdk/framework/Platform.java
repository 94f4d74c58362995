// Stand-in for ShareSDK (cn.sharesdk.framework) Platform: one share target; sharing sends nothing over the network and reports completion.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * share() answers on the main thread, as the SDK's callbacks arrive: onComplete with the shared
 * fields when there is something to share (a text, title or URL), onError otherwise.
 */
public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /**
     * In this stub share contacts no platform app or server: it only checks that a text, title or
     * URL is set and reports those fields back through onComplete, ignoring imageUrl, titleUrl,
     * site and siteUrl, whereas ShareSDK hands the content to the chosen platform.
     */
    public void share(final ShareParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (params == null || (isEmpty(params.getText()) && isEmpty(params.getTitle()) && isEmpty(params.getUrl()))) {
                    listener.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                res.put("platform", getName());
                res.put("title", params.getTitle());
                res.put("text", params.getText());
                res.put("url", params.getUrl());
                listener.onComplete(Platform.this, ACTION_SHARE, res);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * What is shared.
     */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String site;
        private String siteUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
