// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static standin.StandInServer.find;
import static standin.StandInServer.html;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.now;
import static standin.StandInServer.str;

/**
 * News and articles: tags of a module, article lists by type/committee/tag, reading an article
 * (counts a click and records the read of the session user), keyword search, the user's study
 * record (articles read), the "三会一课" types (MeetingEndpoints lists their meetings), publicity
 * statistics counted from the publication records, questionnaires (list, page with a form, answers kept), and
 * the article pages. CoreEndpoints reads the articles for the home banners and unread badges.
 * Data: news.json; users from account.json.
 */
public class NewsEndpoints {

    public static void register(StandInServer s) {
        s.on("article/getArticleTagList.do", r -> tags(s, r));
        s.on("article/getArticleList.do", r -> news(s, r));
        s.on("article/getSingleReadStatus.do", r -> readArticle(s, r));
        s.on("article/searchNews.do", r -> search(s, r));
        s.on("article/getArtileLog.do", r -> studyRecord(s, r));
        s.on("article/page.do", r -> articlePage(s, r));
        s.on("partyarticle/getPartyTypeList.do", r -> partyTypes(s));
        s.on("ArticlePublish/getArticlePublishStatics.do", r -> publishStatistics(s));
        s.on("getTopicsList.do", r -> questionnaires(s));
        s.on("getTopics_Content.do", r -> questionnairePage(s, r));
        s.on("getTopics_Answer.do", r -> answerQuestionnaire(s, r));
    }

    static JsonObject data(StandInServer s) {
        return s.data("news");
    }

    // ------------------------------------------------------------------ articles

    /** Param nModuleId. Tags carry both vcTagName (read by the app) and nTagName. */
    private static JsonObject tags(StandInServer s, Request r) {
        JsonArray result = new JsonArray();
        for (JsonObject t : list(data(s), "tags")) {
            if (str(t, "nModuleId").equals(r.param("nModuleId"))) {
                result.add(json("nId", t.get("nId"), "vcTagName", str(t, "vcTagName"), "nTagName", str(t, "vcTagName"),
                        "nModuleId", t.get("nModuleId")));
            }
        }
        return json("result", result);
    }

    /** Params vcType, nPageNo, nPageSize, nCommitteeId, nTagId (each may be empty). Newest first. */
    private static JsonObject news(StandInServer s, Request r) {
        String tag = "0".equals(r.param("nTagId")) ? "" : r.param("nTagId");
        return items(s, r, articles(s, r.param("vcType"), r.intParam("nCommitteeId", 0), tag));
    }

    /**
     * Params vcKey, nCommitteeId, nPageNo, nPageSize: the committee's articles whose title,
     * summary or text contains the keyword. An empty keyword finds nothing.
     */
    private static JsonObject search(StandInServer s, Request r) {
        String key = r.param("vcKey");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : articles(s, "", r.intParam("nCommitteeId", 0), "")) {
            if (!key.isEmpty() && (str(a, "vcTitle").contains(key) || str(a, "vcDescribe").contains(key)
                    || str(a, "vcContent").contains(key))) {
                found.add(a);
            }
        }
        return items(s, r, found);
    }

    /** Params nPageNo, nPageSize: the articles the session user has read, last read first. */
    private static JsonObject studyRecord(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        List<JsonObject> reads = new ArrayList<>();
        for (JsonObject read : list(data(s), "reads")) {
            if (user != null && str(read, "username").equals(str(user, "username"))) {
                reads.add(read);
            }
        }
        // stable sort: of two reads in the same second the later recorded comes first
        Collections.reverse(reads);
        reads.sort((x, y) -> str(y, "dtRead").compareTo(str(x, "dtRead")));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject read : reads) {
            JsonObject a = find(list(data(s), "articles"), str(read, "nId"));
            if (a != null) {
                found.add(a);
            }
        }
        return items(s, r, found);
    }

    /** One page (nPageNo, nPageSize) of articles as IndexImages for the session user. */
    private static JsonObject items(StandInServer s, Request r, List<JsonObject> articles) {
        JsonObject user = s.user(r);
        JsonArray items = new JsonArray();
        for (JsonObject a : articles) {
            items.add(newsItem(s, a, user));
        }
        return json("result", true, "objects",
                StandInServer.page(items, r.intParam("nPageNo", 1), r.intParam("nPageSize", 10)));
    }

    /** An IndexImage: nStatus 1 when the user has read it. */
    static JsonObject newsItem(StandInServer s, JsonObject a, JsonObject user) {
        return json("nId", a.get("nId"), "vcTitle", str(a, "vcTitle"), "vcDescribe", str(a, "vcDescribe"),
                "vcPath", s.imageUrl("article" + str(a, "nId")), "url", articleUrl(s, a), "dtReg", str(a, "dtReg"),
                "nclick", a.get("nclick"), "nStatus", hasRead(s, user, a) ? 1 : 0, "nShared", a.get("nShared"),
                "vcType", str(a, "vcType"));
    }

    /** Param nId. Counts a click and, for a logged-in user, records the read (once). */
    private static JsonObject readArticle(StandInServer s, Request r) {
        JsonObject article = find(list(data(s), "articles"), r.param("nId"));
        if (article == null) {
            return json("result", 0, "nClick", "0");
        }
        article.addProperty("nclick", article.get("nclick").getAsInt() + 1);
        JsonObject user = s.user(r);
        if (user != null && !hasRead(s, user, article)) {
            data(s).getAsJsonArray("reads").add(json("username", str(user, "username"), "nId", article.get("nId"),
                    "dtRead", now()));
        }
        return json("result", hasRead(s, user, article) ? 1 : 0, "nClick", str(article, "nclick"));
    }

    private static String articlePage(StandInServer s, Request r) {
        JsonObject a = find(list(data(s), "articles"), r.param("nId"));
        if (a == null) {
            return html("文章不存在", "没有编号为" + r.param("nId") + "的文章。");
        }
        return html(str(a, "vcTitle"), str(a, "dtReg") + "\n\n" + str(a, "vcContent"));
    }

    /** Articles of a type (all when ""), committee (all when 0) and tag (all when ""), newest first. */
    static List<JsonObject> articles(StandInServer s, String type, int committeeId, String tag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list(data(s), "articles")) {
            if ((type.isEmpty() || type.equals(str(a, "vcType")))
                    && (committeeId == 0 || committeeId == a.get("nCommitteeId").getAsInt())
                    && (tag.isEmpty() || tag.equals(str(a, "nTagId")))) {
                found.add(a);
            }
        }
        found.sort((x, y) -> str(y, "dtReg").compareTo(str(x, "dtReg")));
        return found;
    }

    static String articleUrl(StandInServer s, JsonObject article) {
        return s.baseUrl() + "article/page.do?nId=" + str(article, "nId");
    }

    static boolean hasRead(StandInServer s, JsonObject user, JsonObject article) {
        return user != null && readOf(list(data(s), "reads"), user, str(article, "nId")) != null;
    }

    private static JsonObject readOf(List<JsonObject> reads, JsonObject user, String id) {
        for (JsonObject read : reads) {
            if (str(read, "username").equals(str(user, "username")) && str(read, "nId").equals(id)) {
                return read;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 三会一课

    /** result: the types as {nId, nTagName, norder}; objects: their names (the older screen's shape). */
    private static JsonObject partyTypes(StandInServer s) {
        JsonArray names = new JsonArray();
        for (JsonObject t : list(data(s), "partyTypes")) {
            names.add(str(t, "nTagName"));
        }
        return json("result", data(s).getAsJsonArray("partyTypes"), "objects", names);
    }

    // ------------------------------------------------------------------ publicity statistics

    /** One row per unit (publishUnits order), one count per channel key: the publications of that unit there. */
    private static JsonObject publishStatistics(StandInServer s) {
        JsonArray objects = new JsonArray();
        for (JsonElement unit : data(s).getAsJsonArray("publishUnits")) {
            JsonObject row = json("vcUnit", unit.getAsString());
            for (JsonObject channel : list(data(s), "publishChannels")) {
                int count = 0;
                for (JsonObject p : list(data(s), "publications")) {
                    if (str(p, "vcUnit").equals(unit.getAsString()) && str(p, "vcChannel").equals(str(channel, "vcName"))) {
                        count++;
                    }
                }
                row.addProperty(str(channel, "key"), count);
            }
            objects.add(row);
        }
        return json("result", true, "objects", objects);
    }

    // ------------------------------------------------------------------ questionnaires

    /** Every questionnaire: nId, vcTitle, dtReg and how many answers it has. */
    private static JsonObject questionnaires(StandInServer s) {
        JsonArray objects = new JsonArray();
        for (JsonObject q : list(data(s), "questionnaires")) {
            objects.add(json("nId", q.get("nId"), "vcTitle", str(q, "vcTitle"), "dtReg", str(q, "dtReg"),
                    "nAnswers", answers(s, str(q, "nId"))));
        }
        return json("result", true, "objects", objects);
    }

    private static int answers(StandInServer s, String id) {
        int count = 0;
        for (JsonObject a : list(data(s), "questionnaireAnswers")) {
            if (str(a, "nId").equals(id)) {
                count++;
            }
        }
        return count;
    }

    /** GET nId: the questionnaire as a form (one radio group q<i> per question) posting to getTopics_Answer.do. */
    private static String questionnairePage(StandInServer s, Request r) {
        JsonObject q = find(list(data(s), "questionnaires"), r.param("nId"));
        if (q == null) {
            return html("问卷不存在", "没有编号为" + r.param("nId") + "的问卷。");
        }
        StringBuilder body = new StringBuilder("<form method=\"post\" action=\"getTopics_Answer.do\">")
                .append("<input type=\"hidden\" name=\"nId\" value=\"").append(str(q, "nId")).append("\">");
        List<JsonObject> questions = list(q, "questions");
        for (int i = 0; i < questions.size(); i++) {
            body.append("<p>").append(i + 1).append(". ").append(esc(str(questions.get(i), "vcTitle"))).append("</p>");
            for (JsonElement option : questions.get(i).getAsJsonArray("options")) {
                body.append("<p><label><input type=\"radio\" name=\"q").append(i).append("\" value=\"")
                        .append(esc(option.getAsString())).append("\"> ").append(esc(option.getAsString()))
                        .append("</label></p>");
            }
        }
        body.append("<p><button type=\"submit\">提交</button></p></form><p>已有").append(answers(s, str(q, "nId")))
                .append("人参与</p>");
        return page(str(q, "vcTitle"), body.toString());
    }

    /** Form fields nId and q0, q1, ...: every question must be answered with one of its options. */
    private static String answerQuestionnaire(StandInServer s, Request r) {
        JsonObject q = find(list(data(s), "questionnaires"), r.param("nId"));
        if (q == null) {
            return html("问卷不存在", "没有编号为" + r.param("nId") + "的问卷。");
        }
        JsonArray chosen = new JsonArray();
        List<JsonObject> questions = list(q, "questions");
        for (int i = 0; i < questions.size(); i++) {
            String answer = r.param("q" + i);
            if (!questions.get(i).getAsJsonArray("options").contains(new JsonPrimitive(answer))) {
                return html(str(q, "vcTitle"), "请回答第" + (i + 1) + "题后再提交。");
            }
            chosen.add(answer);
        }
        data(s).getAsJsonArray("questionnaireAnswers").add(json("nId", q.get("nId"), "answers", chosen, "dtReg", now()));
        return html(str(q, "vcTitle"), "提交成功，感谢您的参与！");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
