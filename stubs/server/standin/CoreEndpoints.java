// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.StandInServer.find;
import static standin.StandInServer.html;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.str;

/**
 * Start and main screens: start image, version check, home page (committee, modules, banners and
 * unread badges from NewsEndpoints' articles, notice), profile and its head image, message counts,
 * and the pages and images those answers link to. Data: core.json (committees, modules, version),
 * account.json (users); the users' messages are TodoEndpoints' (counted here).
 */
public class CoreEndpoints {

    public static void register(StandInServer s) {
        s.on("startphoto.do", r -> json("vcIcon", s.imageUrl("start")));
        s.on("update.do", r -> version(s));
        s.on("download.do", r -> html("下载新版本", str(s.data("core").getAsJsonObject("version"), "vcVersionName")));
        s.on("module/getHomeDataSecond.do", r -> homeData(s, r));
        s.on("module/page.do", r -> modulePage(s, r));
        s.on("about.do", r -> aboutPage(s, r));
        s.on("getAllMyInfo.do", r -> myInfo(s, r));
        s.on("updateHeadImg.do", r -> headImage(s, r));
        s.on("messager/getMessageCount.do", r -> messageCount(s, r));
        s.on("messagetwo/getMessageCount.do", r -> messageCounts(s, r));
    }

    /** The version in core.json; its download page is on this server. */
    private static JsonObject version(StandInServer s) {
        JsonObject version = s.data("core").getAsJsonObject("version").deepCopy();
        if (!version.has("vcUrl")) {
            version.addProperty("vcUrl", s.baseUrl() + "download.do");
        }
        return version;
    }

    /** Params nCommitteeId, vcVersion. An unknown committee gets the first one's page. */
    private static JsonObject homeData(StandInServer s, Request r) {
        JsonObject committee = committee(s, r.param("nCommitteeId"));
        int committeeId = committee.get("nId").getAsInt();
        JsonObject user = s.user(r);

        JsonArray modules = new JsonArray();
        for (JsonObject m : list(s.data("core"), "modules")) {
            if (m.get("nCommitteeId").getAsInt() == committeeId) {
                modules.add(module(s, m, user));
            }
        }
        JsonArray banners = new JsonArray();
        for (JsonObject a : NewsEndpoints.articles(s, "首页广告", committeeId, "")) {
            if (banners.size() < 5) {
                banners.add(json("nId", a.get("nId"), "vcTitle", str(a, "vcTitle"), "vcDescribe", str(a, "vcDescribe"),
                        "vcType", str(a, "vcType"), "vcPath", s.imageUrl("article" + str(a, "nId")),
                        "dtReg", str(a, "dtReg"), "nclick", a.get("nclick"), "nShow", 1,
                        "url", NewsEndpoints.articleUrl(s, a), "vcUrl", NewsEndpoints.articleUrl(s, a)));
            }
        }
        JsonObject notice = committee.has("notice") ? committee.getAsJsonObject("notice") : json("nShow", 0);
        JsonObject objects = json(
                "committee", json("nId", committeeId, "nModuleType", committee.get("nModuleType"),
                        "nLevel", committee.get("nLevel"), "vcPartyAppName", str(committee, "vcPartyAppName"),
                        "vcPartyName", str(committee, "vcPartyName")),
                "moduleList", modules, "articleList", banners, "notice", notice);
        return json("result", true, "objects", objects);
    }

    /** A home tile. unRead counts the module's articles the user has not read (0 when logged out). */
    private static JsonObject module(StandInServer s, JsonObject m, JsonObject user) {
        int unRead = 0;
        if (user != null && m.get("nTemplate").getAsInt() == 1) {
            for (JsonObject a : NewsEndpoints.articles(s, str(m, "vcModule"), m.get("nCommitteeId").getAsInt(), "")) {
                if (!NewsEndpoints.hasRead(s, user, a)) {
                    unRead++;
                }
            }
        }
        int template = m.get("nTemplate").getAsInt();
        String link = template == 3 || template == 6 ? s.baseUrl() + "module/page.do?nId=" + str(m, "nId") : "";
        return json("nId", m.get("nId"), "nTemplate", template, "vcModule", str(m, "vcModule"), "nSort", m.get("nSort"),
                "vcIconUrl", s.imageUrl("module" + str(m, "nId")), "vcJumpLink", link, "nUse", 1,
                "vcRemark", str(m, "vcRemark"), "nNeedLogin", m.get("nNeedLogin"), "unRead", unRead);
    }

    private static String modulePage(StandInServer s, Request r) {
        JsonObject m = find(list(s.data("core"), "modules"), r.param("nId"));
        return m == null ? html("页面不存在", "") : html(str(m, "vcModule"), str(m, "vcRemark"));
    }

    /** Param nCommitteeId: the committee's "about us" page. */
    private static String aboutPage(StandInServer s, Request r) {
        JsonObject c = committee(s, r.param("nCommitteeId"));
        return html("关于" + str(c, "vcName"), str(c, "vcAbout"));
    }

    /** MineInfo of the session user. palmExam is empty until its area fills it; discussions: appraisals received (VoteEndpoints). */
    private static JsonObject myInfo(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        String head = user.has("vcHeadImgUrl") ? str(user, "vcHeadImgUrl") : s.imageUrl("head_" + str(user, "username"));
        return json(
                "baseInfo", json("vcHeadImgUrl", head, "vcName", str(user, "vcName"),
                        "vcDeptName", str(user, "partyGroupName"), "nPocketTutorPoint", user.get("nPocketTutorPoint")),
                "level", json("vcLevel", str(user, "vcLevel")),
                "nLevelPoint", user.get("nLevelPoint"),
                "about", s.baseUrl() + "about.do?nCommitteeId=" + str(user, "nCommitteeId"),
                "palmExam", ExamEndpoints.palmExam(s, user),
                "discussions", VoteEndpoints.discussed(s, user));
    }

    /** Multipart file part "file0" becomes the session user's head image. */
    private static JsonObject headImage(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        byte[] picture = r.files.get("file0");
        if (picture == null || picture.length == 0) {
            return StandInServer.fail("没有收到图片");
        }
        String fileName = r.fileNames.get("file0");
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String url = s.storeUpload("head_" + str(user, "username") + "_" + System.currentTimeMillis() + ext, picture);
        user.addProperty("vcHeadImgUrl", url);
        JsonObject reply = StandInServer.ok("上传成功");
        reply.addProperty("vcHeadImgUrl", url);
        return reply;
    }

    /** Old API: the session user's messages not handled yet (MeetingEndpoints' "my messages"). */
    private static JsonObject messageCount(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        return json("messageCount", MeetingEndpoints.unhandled(s, user));
    }

    /** nSystem, nMeet, nBacklog: unhandled messages of module type "1", "2", "3"; nAll their sum. */
    private static JsonObject messageCounts(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int system = unhandled(s, user, "1");
        int meet = unhandled(s, user, "2");
        int backlog = unhandled(s, user, "3");
        return json("nSystem", system, "nMeet", meet, "nBacklog", backlog, "nAll", system + meet + backlog);
    }

    private static int unhandled(StandInServer s, JsonObject user, String moduleType) {
        int count = 0;
        for (JsonObject m : TodoEndpoints.messages(s)) {
            if (str(m, "toUser").equals(str(user, "username")) && m.get("nMessageStatus").getAsInt() == 0
                    && (moduleType == null || moduleType.equals(str(m, "nModuleType")))) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ helpers

    /** The committee with that id, or the first one. */
    static JsonObject committee(StandInServer s, String id) {
        List<JsonObject> committees = list(s.data("core"), "committees");
        JsonObject c = find(committees, id);
        return c != null ? c : committees.get(0);
    }
}
