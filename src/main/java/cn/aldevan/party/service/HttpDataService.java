/*
 * Each public method names one endpoint and its form fields. The fields go through params into an
 * insertion-ordered map, post hands that map with the endpoint constant to HttpUtils.post, and
 * toResult wraps the returned body. updateHeadImg is the one call that skips post: it passes a
 * file path list and an empty field map to another HttpUtils.post overload, then uses the same
 * toResult step. The only state the methods share is the static logger, used when a body fails to
 * parse. Every other value lives in each call's own locals, so calls do not depend on each other
 * through this class.
 */
package cn.aldevan.party.service;

import cn.aldevan.party.utils.http.HttpUtils;
import cn.aldevan.party.utils.logs.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All calls to the app's server. Each one posts a form (UTF-8) to its HttpConstants URL and
 * returns {HttpConstants.RESULT -> the whole response body as a JSONObject}, or null when there is
 * no answer or the answer is not a JSON object. The server knows the user by the session cookie
 * it set at login (MyHttpClient keeps it), so calls about "me" send no user id.
 * Called on worker threads (getDataFunction), never on the UI thread.
 */
public class HttpDataService {

    /**
     * Used only by toResult, to log a body that cannot be parsed; no other method writes to it.
     */
    private static Logger logger = Logger.getLogger();

    // ---------------------------------------------------------------- account / start

    /** Both arguments are Base64 of the UTF-8 user name and password. */
    public static Map<String, JSONObject> login(String encodedUser, String encodedPwd) {
        // No encoding happens here: the two strings go into the form exactly as given, under
        // username and password.
        return post(HttpConstants.LOGIN, params("username", encodedUser, "password", encodedPwd));
    }

    public static Map<String, JSONObject> logout() {
        // params() with no arguments yields an empty map, so this request carries no form fields
        // at all.
        return post(HttpConstants.LOGOUT, params());
    }

    public static Map<String, JSONObject> bindPushInfo(String registrationId, String appKey, String appName, String deviceType) {
        // The Java parameter names and the form field names differ here: appName is sent as
        // vcPlatform and deviceType as vcDeviceType.
        return post(HttpConstants.BIND_PUSH_INFO, params("registrationId", registrationId, "appKey", appKey,
                "vcPlatform", appName, "vcDeviceType", deviceType));
    }

    public static Map<String, JSONObject> unbindPushInfo(String registrationId, String username) {
        // Unlike the calls that rely on the session user, this one names the user explicitly in
        // the username field, next to the registration id.
        return post(HttpConstants.UNBIND_PUSH_INFO, params("registrationId", registrationId, "username", username));
    }

    public static Map<String, JSONObject> startphoto() {
        return post(HttpConstants.START_PHOTO, params());
    }

    public static Map<String, JSONObject> update() {
        return post(HttpConstants.UPDATE, params());
    }

    public static Map<String, JSONObject> sendSMSNew(String telNum, String deviceId) {
        // telNum is sent under vcTel, the same field name forgotPswNew uses for the phone number.
        return post(HttpConstants.SEND_SMS_NEW, params("vcTel", telNum, "deviceId", deviceId));
    }

    /** The new password is sent as typed. */
    public static Map<String, JSONObject> forgotPswNew(String telNum, String password, String code) {
        // The code goes in vcCode, the same field name verifySMSParty uses.
        return post(HttpConstants.FORGOT_PSW_NEW, params("vcTel", telNum, "password", password, "vcCode", code));
    }

    /** Both passwords are sent as typed; the user is the session user. */
    public static Map<String, JSONObject> modiPsw(String oldPassword, String newPassword) {
        // The old and new passwords go as password and newPassword; nothing here checks that they
        // differ or are non-empty.
        return post(HttpConstants.MODI_PSW, params("password", oldPassword, "newPassword", newPassword));
    }

    /** Sends an SMS code to the session user's phone. */
    public static Map<String, JSONObject> sendSMSParty() {
        return post(HttpConstants.SEND_SMS_PARTY, params());
    }

    public static Map<String, JSONObject> verifySMSParty(String code) {
        return post(HttpConstants.VERIFY_SMS_PARTY, params("vcCode", code));
    }

    // ---------------------------------------------------------------- home / news / articles

    public static Map<String, JSONObject> getHomeData(String nCommitteeId, String appVersionName) {
        // appVersionName is sent as vcVersion. Both values are strings, so the committee id must
        // already be text when it reaches this call.
        return post(HttpConstants.GET_HOMEDATA, params("nCommitteeId", nCommitteeId, "vcVersion", appVersionName));
    }

    public static Map<String, JSONObject> getCommitteeList() {
        return post(HttpConstants.GETCOMMIT_LIST, params());
    }

    /** vcType is the module name (or "首页广告"); nTagId may be "" for no tag. Pages start at 1. */
    public static Map<String, JSONObject> getNews(String vcType, String nPage, String nPageSize, String nCommitteeId, String nTagId) {
        // The Java parameter nPage is sent as nPageNo. params stores an empty nTagId like any
        // other string, so the map holds that field with an empty value rather than leaving it
        // out.
        return post(HttpConstants.GET_NEWS, params("vcType", vcType, "nPageNo", nPage, "nPageSize", nPageSize,
                "nCommitteeId", nCommitteeId, "nTagId", nTagId));
    }

    public static Map<String, JSONObject> getSingleReadStatus(String nId) {
        return post(HttpConstants.GET_SINGLE_READ_STATUS, params("nId", nId));
    }

    public static Map<String, JSONObject> getArticleTagList(String nModuleId) {
        return post(HttpConstants.GET_ARTICLE_TAG, params("nModuleId", nModuleId));
    }

    public static Map<String, JSONObject> searchNews(int nPageNo, int nPageSize, String vcKey, String nCommitteeId) {
        // The int paging values go through s, so 2 and 20 become "2" and "20". An int is never
        // null, so both paging fields are always in the map.
        return post(HttpConstants.SEARCH_NEWS, params("nPageNo", s(nPageNo), "nPageSize", s(nPageSize),
                "vcKey", vcKey, "nCommitteeId", nCommitteeId));
    }

    public static Map<String, JSONObject> getPocketTutorLog(String nPage, String nPageSize, String nCommitteeId) {
        return post(HttpConstants.GET_POCKET_TUTOR_LOG, params("nPageNo", nPage, "nPageSize", nPageSize,
                "nCommitteeId", nCommitteeId));
    }

    public static Map<String, JSONObject> getPartyTypeList() {
        return post(HttpConstants.GET_PARTY_TYPE_LIST, params());
    }

    public static Map<String, JSONObject> getPartyArticleListByType(String nCommitteeId, String vcType, int page, int pageSize) {
        // The paging ints are converted the same way as in searchNews. The fields keep the order
        // written here, because params keeps insertion order.
        return post(HttpConstants.GET_PARTY_ARTICLE_LIST_BY_TYPE, params("nCommitteeId", nCommitteeId, "vcType", vcType,
                "nPageNo", s(page), "nPageSize", s(pageSize)));
    }

    public static Map<String, JSONObject> getArticleReadStatus(String nId) {
        return post(HttpConstants.GET_ARTICLE_READ_STATUS, params("nId", nId));
    }

    public static Map<String, JSONObject> getArticlePublishStatics() {
        return post(HttpConstants.GET_ARTICLE_PUBLISH_STATICS, params());
    }

    // ---------------------------------------------------------------- exams, votes, discussions, opinions

    public static Map<String, JSONObject> getTopics(String vcType, String nCommitteeId, int page) {
        // Only the page number is sent. Unlike getNews, this form has no page size field.
        return post(HttpConstants.GET_TOPICS, params("vcType", vcType, "nCommitteeId", nCommitteeId, "nPageNo", s(page)));
    }

    public static Map<String, JSONObject> getTopicsList() {
        return post(HttpConstants.GET_TOPICS_LIST, params());
    }

    public static Map<String, JSONObject> getTopicDetail(String nId) {
        return post(HttpConstants.GET_TOPIC_DETAIL, params("nId", nId));
    }

    public static Map<String, JSONObject> beginAnswer(String nId) {
        return post(HttpConstants.BEGIN_ANSWER, params("nId", nId));
    }

    public static Map<String, JSONObject> getAnswerd(String nId) {
        return post(HttpConstants.GET_ANSWERD, params("nId", nId));
    }

    /** answerList is the JSON array of ExamQuestionAnswered ({nTitleId, vcAnswer "A,B,", isSubmit}) of exam nId. */
    public static Map<String, JSONObject> updateAnswer(String nId, String answerList) {
        // answerList is a single string field, so the caller must serialise the array before this
        // call; nothing here checks that it is valid JSON.
        return post(HttpConstants.UPDATE_ANSWER, params("nId", nId, "answerList", answerList));
    }

    /** Hands in exam nId; the server scores the answers saved by updateAnswer. */
    public static Map<String, JSONObject> submitTopics(String nId) {
        return post(HttpConstants.SUBMIT_TOPICS, params("nId", nId));
    }

    public static Map<String, JSONObject> getVoteTopics() {
        return post(HttpConstants.GET_VOTE_TOPICS, params());
    }

    /** voteOptions is VoteAnswer.getVoteOptions(), e.g. "3,5,". */
    public static Map<String, JSONObject> submitVote(String nId, String voteOptions) {
        // voteOptions is sent as is, trailing comma included; no trimming or splitting happens
        // here.
        return post(HttpConstants.SUBMIT_VOTE, params("nId", nId, "voteOptions", voteOptions));
    }

    public static Map<String, JSONObject> getVoteList() {
        return post(HttpConstants.GET_VOTE_LIST, params());
    }

    public static Map<String, JSONObject> getDiscussionsTopics() {
        return post(HttpConstants.GET_DISCUSSIONS_TOPICS, params());
    }

    /** answers holds "answer_<choice nId>" -> score; its entries are sent as form fields too. */
    public static Map<String, JSONObject> submitGread(String nId, String vcTel, Map<String, String> answers) {
        // params returns a new LinkedHashMap on each call, so adding the answers to it changes no
        // shared map. nId and vcTel stay first in iteration order.
        Map<String, String> params = params("nId", nId, "vcTel", vcTel);
        // With a null answers map, only nId and vcTel are sent, instead of the call failing.
        if (answers != null) {
            // putAll overwrites on a key clash, so an answers entry named nId or vcTel would
            // replace the value set above. Keys of the answer_<id> form cannot clash with those
            // two names.
            params.putAll(answers);
        }
        return post(HttpConstants.SUBMIT_GREAD, params);
    }

    public static Map<String, JSONObject> getOpinionTopics(String nCommitteeId) {
        return post(HttpConstants.GET_OPINION_TOPICS, params("nCommitteeId", nCommitteeId));
    }

    public static Map<String, JSONObject> submitOpinion(String nTopicsId, String vcContent) {
        return post(HttpConstants.SUBMIT_OPINION, params("nTopicsId", nTopicsId, "vcContent", vcContent));
    }

    // ---------------------------------------------------------------- mine / messages (old API)

    public static Map<String, JSONObject> getAllMyInfo() {
        return post(HttpConstants.GET_ALL_MY_INFO, params());
    }

    /** Uploads the picture file as multipart part "file0". */
    public static Map<String, JSONObject> updateHeadImg(String picPath) {
        // Calls a different HttpUtils.post overload: a one-element list holding the path, plus an
        // empty field map, since this upload has no form fields. The reply still goes through
        // toResult like every other call.
        return toResult(HttpUtils.post(HttpConstants.UPDATE_HEAD_IMG, Collections.singletonList(picPath),
                new HashMap<String, String>()));
    }

    public static Map<String, JSONObject> getMessageCount() {
        return post(HttpConstants.GET_MESSAGE_COUNT, params());
    }

    /** status 0 = not handled yet, 1 = handled. */
    public static Map<String, JSONObject> getMessagerList(int status) {
        // s turns the int into "0" or "1". Any other int is converted the same way, with no range
        // check.
        return post(HttpConstants.GET_MESSAGER_LIST, params("nStatus", s(status)));
    }

    public static Map<String, JSONObject> getMyPartyLog() {
        return post(HttpConstants.GET_MYPARTYLOG, params());
    }

    public static Map<String, JSONObject> getMyTokenMoney() {
        return post(HttpConstants.GET_MYTOKEN_MONEY, params());
    }

    public static Map<String, JSONObject> getMyTokenPayLog() {
        return post(HttpConstants.GET_MYTOKEN_PAYLOG, params());
    }

    // ---------------------------------------------------------------- meetings / audits (old API)

    public static Map<String, JSONObject> getMeetingAttach(String nId) {
        return post(HttpConstants.GET_MEETING_ATTACH, params("nId", nId));
    }

    public static Map<String, JSONObject> signIn(String nId, String type) {
        return post(HttpConstants.SIGNIN, params("nId", nId, "type", type));
    }

    public static Map<String, JSONObject> confirmMeeting(String nId) {
        return post(HttpConstants.CONFIRM_MEETING, params("nId", nId));
    }

    public static Map<String, JSONObject> leave(String nId, String vcReason) {
        return post(HttpConstants.LEAVE, params("nId", nId, "vcReason", vcReason));
    }

    public static Map<String, JSONObject> handleAudit(String nId) {
        return post(HttpConstants.HANDLE_AUDIT, params("nId", nId));
    }

    /** nResult "1" agrees, "0" refuses. */
    public static Map<String, JSONObject> resultAudit(String nId, String vcStepNo, String nResult, String vcAuditNo) {
        // The four fields are sent in the order nId, vcStepNo, nResult, vcAuditNo. nResult is a
        // string, so callers pass "1" or "0" rather than a boolean.
        return post(HttpConstants.RESULT_AUDIT, params("nId", nId, "vcStepNo", vcStepNo, "nResult", nResult,
                "vcAuditNo", vcAuditNo));
    }

    public static Map<String, JSONObject> auditLeave(String nId) {
        return post(HttpConstants.AUDIT_LEAVE, params("nId", nId));
    }

    /** nResult "1" agrees, "0" refuses. */
    public static Map<String, JSONObject> auditLeaveResult(String nId, String nResult) {
        return post(HttpConstants.AUDIT_LEAVE_RESULT, params("nId", nId, "nResult", nResult));
    }

    // ---------------------------------------------------------------- payments

    public static Map<String, JSONObject> getAliPartyInfo(String nMoney, String vcSource) {
        // nMoney is a string, so any formatting of the amount must be done by the caller.
        return post(HttpConstants.PARTY_ALI_PAYCHECK, params("nMoney", nMoney, "vcSource", vcSource));
    }

    public static Map<String, JSONObject> getWeChatPartyInfo(String nMoney, String vcSource) {
        // Sends the same two fields as getAliPartyInfo, but to the WeChat payment URL.
        return post(HttpConstants.PARTY_WX_PAY, params("nMoney", nMoney, "vcSource", vcSource));
    }

    public static Map<String, JSONObject> wxGetPayResult(String nOrderId) {
        return post(HttpConstants.WX_GETPAY_RESULT, params("nOrderId", nOrderId));
    }

    // ---------------------------------------------------------------- message centre (messageId = MessageEntity.nId)

    public static Map<String, JSONObject> getMessageCount2() {
        return post(HttpConstants.GET_MESSAGE_COUNT_2, params());
    }

    /** nModuleType "1" system, "2" meeting, "3" to-do; nMessageStatus "0" not handled, "1" handled. */
    public static Map<String, JSONObject> getMessage2(String nModuleType, String nMessageStatus) {
        return post(HttpConstants.GET_MESSAGE_2, params("nModuleType", nModuleType, "nMessageStatus", nMessageStatus));
    }

    public static Map<String, JSONObject> removeUnhandleMsg(String messageId) {
        return post(HttpConstants.REMOVE_UNHANDLE_MSG, params("messageId", messageId));
    }

    public static Map<String, JSONObject> getMeetingMsgDetail(String messageId, String nModeles) {
        return post(HttpConstants.GET_MSG_MEETING_DETAILL, params("messageId", messageId, "nModeles", nModeles));
    }

    public static Map<String, JSONObject> getMeetingSign(String nId, String type) {
        return post(HttpConstants.MEETING_SIGN, params("nId", nId, "type", type));
    }

    public static Map<String, JSONObject> meetingAskLeave(String nOriginId, String nModeles, String vcReason) {
        // The meeting is named by nOriginId here, not by the messageId that the neighbouring
        // message-centre calls take.
        return post(HttpConstants.MEETING_ASK_LEAVE, params("nOriginId", nOriginId, "nModeles", nModeles, "vcReason", vcReason));
    }

    public static Map<String, JSONObject> getLeave(String messageId) {
        return post(HttpConstants.GET_LEAVE, params("messageId", messageId));
    }

    /** status "1" agrees, "-1" refuses. */
    public static Map<String, JSONObject> getLeaveCheck(String leaveId, String status, String opinion) {
        return post(HttpConstants.GET_LEAVE_CHECK, params("leaveId", leaveId, "status", status, "opinion", opinion));
    }

    public static Map<String, JSONObject> getTrainingLeave(String messageId) {
        return post(HttpConstants.GET_TRAINING_LEAVE, params("messageId", messageId));
    }

    /** status "1" agrees, "-1" refuses. */
    public static Map<String, JSONObject> getTrainingLeaveCheck(String leaveId, String status, String opinion) {
        return post(HttpConstants.GET_TRAINING_LEAVE_CHECK, params("leaveId", leaveId, "status", status, "opinion", opinion));
    }

    public static Map<String, JSONObject> getAuditDetail(String messageId) {
        return post(HttpConstants.GET_AUDIT_DETAIL, params("messageId", messageId));
    }

    /** status "1" agrees, "-1" refuses. */
    public static Map<String, JSONObject> growUpAudit(String messageId, String status, String opinion) {
        return post(HttpConstants.GROW_UP_AUDIT, params("messageId", messageId, "status", status, "opinion", opinion));
    }

    public static Map<String, JSONObject> getMsgPdfDetail(String messageId) {
        return post(HttpConstants.GET_MSG_PDF, params("messageId", messageId));
    }

    /** status "1" passes, "0" fails. */
    public static Map<String, JSONObject> approvalMsgPdf(String approvalnId, String status, String vcRegister, String nStepId) {
        // The approval id field is spelled approvalnId. Refusal here is "0", not the "-1" used by
        // the neighbouring approval calls.
        return post(HttpConstants.APPROVAL_MSG_PDF, params("approvalnId", approvalnId, "status", status,
                "vcRegister", vcRegister, "nStepId", nStepId));
    }

    public static Map<String, JSONObject> getStudyPlanList(String messageId) {
        return post(HttpConstants.GET_LEARNING_LIST, params("messageId", messageId));
    }

    /** nId is the approval's nId; status "1" approves, "-1" rejects. */
    public static Map<String, JSONObject> approvalStudyPlanList(String nId, String status, String opinion, String vcRegister) {
        return post(HttpConstants.LEARNING_LIST_APPROVAL, params("nId", nId, "status", status, "opinion", opinion,
                "vcRegister", vcRegister));
    }

    public static Map<String, JSONObject> getTrainingGroupList(String messageId) {
        return post(HttpConstants.GET_TRAINING_GROUP_LIST, params("messageId", messageId));
    }

    /** status "1" approves, "-1" rejects. */
    public static Map<String, JSONObject> approvalTrainingPlan(String messageId, String status) {
        return post(HttpConstants.TRAINING_PLAN_APPROVAL, params("messageId", messageId, "status", status));
    }

    public static Map<String, JSONObject> getTrainingPlanList(String vcGroupNo) {
        return post(HttpConstants.GET_TRAINING_LIST, params("vcGroupNo", vcGroupNo));
    }

    public static Map<String, JSONObject> getPartyTrainingList(String messageId) {
        return post(HttpConstants.GET_PARTY_TRAINING_LIST, params("messageId", messageId));
    }

    /** approvalResult "1" approves, "-1" rejects; opinion may be null (not sent). */
    public static Map<String, JSONObject> partyTrainingReply(String messageId, String approvalResult, String opinion, String username) {
        // params stores a null opinion under its key like any other value, so the map always has
        // four entries.
        return post(HttpConstants.PARTY_TRAINING_REPLY, params("messageId", messageId, "approvalResult", approvalResult,
                "opinion", opinion, "username", username));
    }

    public static Map<String, JSONObject> getProposalDetails(String messageId) {
        return post(HttpConstants.GET_PROPOSAL_DETAIL, params("messageId", messageId));
    }

    /** nStatus "1" approves, "2" rejects. */
    public static Map<String, JSONObject> approvalProposalDetails(String messageId, String nStatus, String vcOpinion) {
        return post(HttpConstants.APPROVAL_PROPOSAL_DETAIL, params("messageId", messageId, "nStatus", nStatus,
                "vcOpinion", vcOpinion));
    }

    // ---------------------------------------------------------------- training evaluation

    public static Map<String, JSONObject> getMineTrainingList() {
        return post(HttpConstants.GET_MINE_TRAINING_LIST, params());
    }

    public static Map<String, JSONObject> getMineTrainingTopic(String vcKind) {
        return post(HttpConstants.GET_MINE_TRAINING_TOPIC, params("vcKind", vcKind));
    }

    public static Map<String, JSONObject> getMineTrainingTopicAnswer(int nTrainingId, String vcKind) {
        // The training id arrives as an int and goes through s, while
        // submitMineTrainingTopicAnswer takes it already as a string.
        return post(HttpConstants.GET_MINE_TRAINING_TOPIC_ANSWER, params("nTrainingId", s(nTrainingId), "vcKind", vcKind));
    }

    /** answerList is the JSON array of TopicAnswerItemData. */
    public static Map<String, JSONObject> submitMineTrainingTopicAnswer(String nTrainingId, String answerList, String vcKind) {
        // answerList is one string field, so the array of answers must be serialised before this
        // call.
        return post(HttpConstants.MINE_TRAINING_SUBMIT_ANSWER, params("nTrainingId", nTrainingId, "answerList", answerList,
                "vcKind", vcKind));
    }

    // ---------------------------------------------------------------- live

    public static Map<String, JSONObject> getLiveTab() {
        return post(HttpConstants.GET_LIVE_TAB, params());
    }

    public static Map<String, JSONObject> getFirstRecommedLiveList() {
        return post(HttpConstants.GET_FIRST_RECOMMED_LIVE_LIST, params());
    }

    /** liveType is a tab's vcDCName. */
    public static Map<String, JSONObject> getRecommedLiveList(String liveType) {
        return post(HttpConstants.GET_RECOMMED_LIVE_LIST, params("liveType", liveType));
    }

    /** liveName filters by name; "" or null lists all. */
    public static Map<String, JSONObject> getAllLiveList(String liveName) {
        // liveName is passed through unchanged: a null becomes a null map value, and "" becomes an
        // empty one.
        return post(HttpConstants.GET_ALL_LIVE_LIST, params("liveName", liveName));
    }

    public static Map<String, JSONObject> getLiveRoomInfo(Integer liveId) {
        // The boxed liveId goes through s, so a null id gives a null value in the map rather than
        // the text "null".
        return post(HttpConstants.GET_LIVE_INFO, params("liveId", s(liveId)));
    }

    public static Map<String, JSONObject> getReapNum(Integer liveId) {
        return post(HttpConstants.LIVE_REAP_NUM, params("liveId", s(liveId)));
    }

    /** reapType 1 sends a flower, 2 likes. */
    public static Map<String, JSONObject> givePresent(int reapType, Integer liveHourId, Integer liveId) {
        // reapType is a primitive and so always present, while liveHourId and liveId may be null;
        // s then maps them to null values.
        return post(HttpConstants.LIVE_GIFT_OR_PRESENT, params("reapType", s(reapType), "liveHourId", s(liveHourId),
                "liveId", s(liveId)));
    }

    public static Map<String, JSONObject> updateFlowers(Integer ownFlowers, Integer liveHourId) {
        return post(HttpConstants.LIVE_UPDATE_FLOWERS, params("ownFlowers", s(ownFlowers), "liveHourId", s(liveHourId)));
    }

    public static Map<String, JSONObject> getFlowersList(Integer liveHourId, Integer liveId) {
        return post(HttpConstants.LIVE_FLOWER_LIST, params("liveHourId", s(liveHourId), "liveId", s(liveId)));
    }

    public static Map<String, JSONObject> getRecordList(int liveId) {
        return post(HttpConstants.LIVE_RECORD_LIST, params("liveId", s(liveId)));
    }

    public static Map<String, JSONObject> visitRecordVideo(int id) {
        // The field here is named id, not the nId used by most other id fields in this class.
        return post(HttpConstants.RECORD_VIDEO_VISIT, params("id", s(id)));
    }

    // ---------------------------------------------------------------- uploads

    /** Token for uploads to Qiniu (UploadFileBean: token, uploadUrl). */
    public static Map<String, JSONObject> getQiNiuToken() {
        return post(HttpConstants.GET_QINIU_UP_TOKEN, params());
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, JSONObject> post(String url, Map<String, String> params) {
        // Every form-based call funnels through here, so a change to request sending or result
        // wrapping affects all of them except updateHeadImg.
        return toResult(HttpUtils.post(url, params));
    }

    /** {RESULT -> body}; null when the body is missing or not a JSON object. */
    private static Map<String, JSONObject> toResult(String body) {
        // A null body becomes a null result without logging. Callers therefore see the same null
        // as for an unparsable body; only the parse failure is logged.
        if (body == null) {
            return null;
        }
        try {
            // Each call gets a new one-entry HashMap, and the whole body object is stored under
            // RESULT, not just one field of it.
            Map<String, JSONObject> map = new HashMap<String, JSONObject>();
            // new JSONObject throws JSONException when the text is not a JSON object, for example
            // a JSON array or an HTML error page; the catch below turns that into null.
            map.put(HttpConstants.RESULT, new JSONObject(body));
            return map;
        } catch (JSONException e) {
            // The exception is logged and swallowed, so the caller only ever sees null.
            logger.e(e);
            return null;
        }
    }

    /** Name/value pairs in order; a null value is left out of the request by HttpUtils. */
    private static Map<String, String> params(String... namesAndValues) {
        // LinkedHashMap keeps the pairs in the order they are written, which becomes the field
        // order. A repeated name keeps its first position but takes the later value.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Pairs are read two at a time. With an odd count, such as ("a","1","b"), i=0 stores a→1,
        // then i=2 fails 3<3, so the trailing name is dropped without an exception.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    private static String s(Object value) {
        // Null stays null, so a missing Integer is not turned into the text "null". Anything else
        // goes through String.valueOf; for example, 20 becomes "20".
        return value == null ? null : String.valueOf(value);
    }
}
