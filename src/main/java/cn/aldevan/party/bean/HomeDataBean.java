/*
 * Holds the home screen payload under objects: the current committee, the module entries to show,
 * the article list and one notice, plus a result flag. Each nested class mirrors one part of that
 * payload.
 */
package cn.aldevan.party.bean;

import java.util.List;

public class HomeDataBean {

    public ObjectsBean objects;
    public boolean result;

    public static class ObjectsBean {
        /**
         * The committee whose home page this is, with its level and display names.
         */
        public CommitteeBean committee;
        /**
         * Home modules, each with an icon, a jump link, a sort value and flags.
         */
        public List<ModuleListBean> moduleList;
        public List<ArticleListBean> articleList;
        public NoticeBean notice;

        public static class CommitteeBean {
            public int nId;
            public int nModuleType;
            public int nLevel;
            public String vcPartyAppName;
            public String vcPartyName;
        }

        public static class ModuleListBean {
            public int nId;
            public int nTemplate;
            public String vcModule;
            /**
             * Sort key for the module.
             */
            public int nSort;
            public String vcIconUrl;
            public String vcJumpLink;
            public int nUse;
            public String vcRemark;
            /**
             * Int flag for whether the module needs a login.
             */
            public int nNeedLogin;
            /**
             * An unread count for the module.
             */
            public int unRead;
        }

        /**
         * One article row, with title, description, image path, registration time, click count and
         * display fields.
         */
        public static class ArticleListBean {


            public int nId;
            public String vcTitle;
            public String vcDescribe;
            public String vcType;
            public String vcPath;
            public String dtReg;
            public String vcUrl;
            public String vcRegister;
            public int nLogin;
            /**
             * Click count stored as an int.
             */
            public int nclick;
            public int nOrder;
            public String vcGroupId;
            public int nShow;
            /**
             * The only boolean field in this class; the other flags are ints.
             */
            public boolean bCustom;
            public String vcMemo;
            public String vcPlatform;
            public String url;
        }

        /**
         * A single notice with title, description, image path, article link and int flags for
         * sharing, jumping and showing.
         */
        public static class NoticeBean {
            /**
             * vcTitle : 10月份支部活动
             * vcDescribe : 10月份支部活动
             * nShared : 0
             * vcType : 0
             * vcArticleUrl : 10月份支部活动
             * nJump : 0
             * nShow : 0
             */

            public String vcTitle;
            public String vcDescribe;
            public int nShared;
            public String vcType;
            public String vcImagePath;
            public String vcArticleUrl;
            public int nJump;
            public int nShow;
        }

    }
}
