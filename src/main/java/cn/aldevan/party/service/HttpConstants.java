/*
 * Collects the app's fixed values in one holder class: server endpoint URLs, integer codes, key
 * names, an exam-state lookup and the list of home-menu entries. Each endpoint URL is built when
 * the class is initialized, by appending a path to one base address. That base is read from the
 * system property party.server, or falls back to a built-in default. All members are static, so
 * callers read them without creating an instance. The exam-state helpers turn an integer state
 * into a label and a button text by array index, and several fields are not final, so any caller
 * can reassign them at runtime.
 */
package cn.aldevan.party.service;

import cn.aldevan.party.R;
import cn.aldevan.party.bean.MainBean;

import java.util.ArrayList;
import java.util.List;

public class HttpConstants {

    /**
     * Public and not final, so any code may change it at runtime and every reader sees the current
     * value. Unlike ACTIVITY_FINISH, it is not a compile-time constant, so its value is not copied
     * into other classes when they are compiled.
     */
    public static int EXTERNAL_STORAGE = 10086;
    /**
     * A constant int expression, so the compiler inlines its value into every class that uses it;
     * changing it means recompiling those classes too.
     */
    public static final int ACTIVITY_FINISH = 10087;
    /**
     * Shared key names: code that writes and reads a key through these fields always agrees on its
     * spelling.
     */
    public static final String RESULT = "result";
    public static final String OBJECTS = "objects";
    /**
     * Read once, when the class is initialized, so setting the party.server property later leaves
     * every URL below unchanged. Each endpoint is this base followed by its path, so the base has
     * to end in a slash. For example, the default base plus getImgs.do gives an address ending in
     * /appserver/getImgs.do.
     */
    private static final String SERVER = System.getProperty("party.server", "https://app.server.example/appserver/");
    /**
     * Not final, so it can be assigned at runtime before it is read; readers get whatever value is
     * current at that moment.
     */
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Each URL is a plain string concatenation, evaluated once in declaration order. SERVER is
     * declared above, so it already holds its value when these initializers run.
     */
    public static final String GET_IMGS = SERVER + "getImgs.do";
    public static final String GETLOGIN_STATE = SERVER + "getLoginState.do";
    public static final String GET_NEWS = SERVER + "article/getArticleList.do";
    public static final String LOGIN = SERVER + "loginSecond.do";
    public static final String LOGOUT = SERVER + "logout.do";
    public static final String SEND_SMS_NEW = SERVER + "sendSMSNew.do";
    public static final String MODI_PSW = SERVER + "modiPsw.do";
    public static final String FORGOT_PSW_NEW = SERVER + "forgotPswNew.do";
    public static final String GET_TOPICS = SERVER + "getTopics.do";

    public static final String GET_TOPIC_DETAIL = SERVER + "getTopicDetail.do";
    public static final String BEGIN_ANSWER = SERVER + "beginAnswer.do";
    public static final String UPDATE_ANSWER = SERVER + "updateAnswer.do";
    public static final String GET_ANSWERD = SERVER + "getAnswerd.do";
    public static final String SUBMIT_TOPICS = SERVER + "submitTopics.do";
    public static final String GET_DISCUSSIONS_TOPICS = SERVER + "getDiscussionsTopics.do";
    public static final String SUBMIT_GREAD = SERVER + "submitGread.do";
    public static final String GET_VOTE_TOPICS = SERVER + "getVoteTopics.do";
    public static final String SUBMIT_VOTE = SERVER + "submitVote.do";
    public static final String GET_TOPICS_LIST = SERVER + "getTopicsList.do";
    /**
     * Ends with an open nId= query parameter, so callers append the id directly. For example,
     * appending 42 yields a URL ending in getTopics_Content.do?nId=42.
     */
    public static final String GET_TOPICS_CONTENT = SERVER + "getTopics_Content.do?nId=";
    public static final String GET_OPINION_TOPICS = SERVER + "getOpinionTopics.do";
    public static final String SUBMIT_OPINION = SERVER + "submitOpinion.do";
    public static final String START_PHOTO = SERVER + "startphoto.do";
    public static final String GET_ALL_MY_INFO = SERVER + "getAllMyInfo.do";
    public static final String UPDATE_HEAD_IMG = SERVER + "updateHeadImg.do";
    public static final String UPDATE = SERVER + "update.do";
    public static final String BIND_PUSH_INFO = SERVER + "push/savePushId.do";
    public static final String UNBIND_PUSH_INFO = SERVER + "push/unbindPushId.do";
    public static final String GET_UN_READ_LIST = SERVER + "getUnReadList.do";
    public static final String GET_PARTY_ARTICLE_LIST = SERVER + "partyarticle/getPartyArticleList.do";
    /**
     * Like GET_TOPICS_CONTENT, this and GET_ARTICLE end in an empty query value that the caller
     * completes by appending the id.
     */
    public static final String MEETING_WEB = SERVER + "meet/getMeetingDetail.do?nId=";
    public static final String GET_ARTICLE = SERVER + "about.do?nCommitteeId=";
    public static final String GET_SINGLE_READ_STATUS = SERVER + "article/getSingleReadStatus.do";
    public static final String GET_ARTICLE_READ_STATUS = SERVER + "partyarticle/getPartyArticleStatus.do";
    public static final String GET_POCKET_TUTOR_LOG = SERVER + "article/getArtileLog.do";
    public static final String GET_PARTY_TYPE_LIST = SERVER + "partyarticle/getPartyTypeList.do";
    public static final String GET_PARTY_ARTICLE_LIST_BY_TYPE = SERVER + "meet/getMeetingList.do";
    public static final String LEAVE = SERVER + "meet/confirmLeave.do";
    public static final String GET_MEETING_ATTACH = SERVER + "meet/getMeetingAttach.do";
    public static final String GET_MESSAGER_LIST = SERVER + "messager/getMessagerList.do";
    public static final String GET_MESSAGE_COUNT = SERVER + "messager/getMessageCount.do";
    public static final String HANDLE_AUDIT = SERVER + "audit/handleAudit.do";
    public static final String RESULT_AUDIT = SERVER + "audit/resultAudit.do";
    public static final String CONFIRM_MEETING = SERVER + "meet/confirmMeeting.do";
    public static final String SIGNIN = SERVER + "meet/signIn.do";
    public static final String AUDIT_LEAVE = SERVER + "meet/auditLeave.do";
    public static final String AUDIT_LEAVE_RESULT = SERVER + "meet/auditLeaveResult.do";
    public static final String PARTY_ALI_PAYCHECK = SERVER + "partyAliPayCheck.do";
    public static final String PARTY_WX_PAY = SERVER + "wxPay.do";
    public static final String WX_GETPAY_RESULT = SERVER + "wxGetPayResult.do";

    public static final String GET_ARTICLE_PUBLISH_STATICS = SERVER + "ArticlePublish/getArticlePublishStatics.do";

    public static final String GET_MYPARTYLOG = SERVER + "getMyPartyLog.do";
    public static final String SEARCH_NEWS = SERVER + "article/searchNews.do";
    /**
     * Names the same path as GET_TOPICS_CONTENT but without the trailing nId= parameter, for
     * callers that pass parameters another way.
     */
    public static final String GETTOPICS_CONTENT = SERVER + "getTopics_Content.do";
    public static final String GETCOMMIT_LIST = SERVER + "module/getCommitteeList.do";

    public static final String GET_MYTOKEN_MONEY = SERVER + "getMyTokenMoney.do";
    public static final String GET_MYTOKEN_PAYLOG = SERVER + "getMyTokenPayLog.do";
    public static final String GET_HOMEDATA = SERVER + "module/getHomeDataSecond.do";
    public static final String GET_ARTICLE_TAG = SERVER + "article/getArticleTagList.do";
    public static final String GET_QINIU_UP_TOKEN = SERVER + "meet/getQiNiuToken.do";
    public static final String SEND_SMS_PARTY = SERVER + "sendSMSParty.do";
    public static final String VERIFY_SMS_PARTY = SERVER + "verifySMSParty.do";

    public static final String GET_FIRST_RECOMMED_LIVE_LIST = SERVER + "live/getFirstRecommedLiveList.do";
    public static final String GET_LIVE_TAB = SERVER + "live/getLiveTypeList.do";
    public static final String GET_ALL_LIVE_LIST = SERVER + "live/getAllLiveList.do";
    public static final String GET_RECOMMED_LIVE_LIST = SERVER + "live/getRecommedLiveList.do";
    public static final String GET_LIVE_INFO = SERVER + "live/getLiveInfo.do";
    public static final String LIVE_GIFT_OR_PRESENT = SERVER + "live/visitOrPresentGiftToLive.do";
    public static final String LIVE_UPDATE_FLOWERS = SERVER + "live/updateUserFlowers.do";
    public static final String LIVE_FLOWER_LIST = SERVER + "live/getLiveReapOfFlowersList.do";
    public static final String LIVE_REAP_NUM = SERVER + "live/getLiveReapNum.do";
    public static final String LIVE_RECORD_LIST = SERVER + "live/getLivePlayBackVideoList.do";
    public static final String RECORD_VIDEO_VISIT = SERVER + "live/recordVideoVisit.do";

    //详情标准接口
    public static final String GET_MESSAGE_COUNT_2 = SERVER + "messagetwo/getMessageCount.do";
    public static final String GET_MESSAGE_2 = SERVER + "messagetwo/getMessage.do";
    public static final String REMOVE_UNHANDLE_MSG = SERVER + "messagetwo/keyToRemove.do";
    public static final String GET_TRAINING_MEETING_DETAIL = SERVER + "training/getTrainingMessage.do";
    public static final String GET_STUDY_MEETING_DETAIL = SERVER + "messagetwo/getLearningAndStatus.do";
    public static final String GET_MSG_MEETING_DETAILL = SERVER + "messageSecond/getMeetingMessage.do";
    public static final String GET_AUDIT_DETAIL = SERVER + "growup/getAuditDetail.do";
    public static final String TRAINING_MEETING_SIGN = SERVER + "trainingMessage/getSigninCondition.do";
    public static final String STUDY_MEETING_SIGN = SERVER + "messagetwo/sigin.do";
    public static final String MEETING_SIGN = SERVER + "messageSecond/sigin.do";
    public static final String MEETING_ASK_LEAVE = SERVER + "messageSecond/meetLeave.do";
    public static final String MESSAGE_HTML = SERVER + "messagetwo/getMessageDetial.do";
    public final static String VOTE_HTML = SERVER + "/ballot/goMain.do";
    public static final String GET_LEARNING_LIST = SERVER + "messagetwo/getLearningList.do";
    public static final String GET_VOTE_LIST = SERVER + "/ballot/getExcellentAndBallot.do";

    //考评接口
    public static final String GET_MINE_TRAINING_LIST = SERVER + "evaluationSecond/getTrainingEvaluationList.do";
    public static final String GET_MINE_TRAINING_TOPIC_ANSWER = SERVER + "evaluationSecond/getTopicAnswerList.do";
    public static final String GET_MINE_TRAINING_TOPIC = SERVER + "evaluationSecond/getTopicParentList.do";
    public static final String MINE_TRAINING_SUBMIT_ANSWER = SERVER + "evaluationSecond/addTopicAnswerList.do";

    //课堂审批接口
    public static final String GET_TRAINING_LIST = SERVER + "trainingMessage/getTrainingList.do";
    public static final String GET_PARTY_TRAINING_LIST = SERVER + "/partyTrainingInfo/getPartyTrainingList.do";
    public static final String GET_PROPOSAL_REPLY = SERVER + "/proposalMessage/getProposalReply.do";
    public static final String PARTY_TRAINING_REPLY = SERVER + "/partyTrainingInfo/partyTrainingReply.do";
    public static final String LEARNING_LIST_APPROVAL = SERVER + "messagetwo/approvalLearning.do";
    public static final String GET_TRAINING_GROUP_LIST = SERVER + "trainingMessage/getPartyList.do";
    public static final String TRAINING_PLAN_APPROVAL = SERVER + "trainingMessage/trainingReply.do";
    public static final String GROW_UP_AUDIT = SERVER + "growup/audit.do";

    //请假常用请假接口
    public static final String GET_LEAVE = SERVER + "messageSecond/getLeave.do";
    public static final String GET_LEAVE_CHECK = SERVER + "messageSecond/updateLeaveStatus.do";
    public static final String GET_TRAINING_LEAVE = SERVER + "trainingMessage/getLeaveMessage.do";
    public static final String GET_TRAINING_LEAVE_CHECK = SERVER + "trainingMessage/getLeaveCheck.do";
    public static final String GET_MSG_PDF = SERVER + "messageSecond/getPdf.do";
    public static final String APPROVAL_MSG_PDF = SERVER + "messageSecond/approvalProcess.do";

    public static final String GET_PROPOSAL_DETAIL = SERVER + "proposalMessage/getProposalDetails.do";
    public static final String APPROVAL_PROPOSAL_DETAIL = SERVER + "/proposalMessage/approvalProposalDetails.do";

    /**
     * Exam states double as indexes into types and buttons. BEGIN, CONTINUE and FINISH are 0, 1
     * and 2, so each state selects the entry at the same position in both arrays.
     */
    public static class ExamTopicType {
        public static final int BEGIN = 0;
        public static final int CONTINUE = 1;
        public static final int FINISH = 2;
        /**
         * Both arrays must keep three entries in state order for the getters to line up with the
         * constants above. The arrays are public and their elements can be replaced by any caller,
         * which changes what the getters return.
         */
        public static final String[] types = {"", "未完成", "已完成"};
        public static final String[] buttons = {"开始答题", "继续答题", "查看结果"};

        /**
         * Returns the state label by direct indexing, with no range check. getExamTopic(CONTINUE)
         * returns types[1], the unfinished label, while a value below 0 or above 2 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static String getExamTopic(int type) {
            return types[type];
        }

        /**
         * The same lookup against buttons: getExamButtonText(FINISH) returns buttons[2], the
         * view-result text, and out-of-range input throws in the same way.
         */
        public static String getExamButtonText(int type) {
            return buttons[type];
        }
    }

    /**
     * Two key names kept as mutable statics, so an assignment anywhere changes the key that every
     * later reader uses.
     */
    public static class ReturnResult {
        public static String NRES = "nRes";
        public static String VCRES = "vcRes";
    }

    /**
     * Built once at class initialization with double-brace syntax, which declares an anonymous
     * ArrayList subclass whose instance initializer adds the entries. It holds nine entries in the
     * order shown, each pairing a label with a drawable resource id from R, so a given position
     * always maps to the same menu entry. The field is public and not final, and the list itself
     * can be modified, so changes made by any caller are seen everywhere.
     */
    public static List<MainBean> mainList = new ArrayList<MainBean>() {{
        add(new MainBean("中央精神", R.drawable.icon_spirit));
        add(new MainBean("专题教育", R.drawable.icon_notice));
        add(new MainBean("党章党规", R.drawable.icon_rule));
        add(new MainBean("任务活动", R.drawable.icon_police));
        add(new MainBean("先进典型", R.drawable.icon_power));
        add(new MainBean("民主评议", R.drawable.icon_comment));
        add(new MainBean("掌上课堂", R.drawable.icon_course));
        add(new MainBean("在线考试", R.drawable.icon_answer));
        add(new MainBean("问卷调查", R.drawable.icon_examine));
    }};
}
