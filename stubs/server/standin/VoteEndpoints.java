// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static standin.StandInServer.fail;
import static standin.StandInServer.find;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.now;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/**
 * Votes (topics with options, one vote per user), elections on the ballot web page (one ballot per
 * juror number), democratic appraisal (scores given to the members of a topic; what a member
 * received is read by CoreEndpoints' getAllMyInfo through discussed()) and opinion collection (one
 * opinion per user and topic). Data: votes.json; users from account.json.
 */
public class VoteEndpoints {

    public static void register(StandInServer s) {
        s.on("getVoteTopics.do", r -> voteTopics(s, r));
        s.on("submitVote.do", r -> submitVote(s, r));
        s.on("ballot/getExcellentAndBallot.do", r -> ballots(s, r));
        s.on("ballot/goMain.do", r -> ballotPage(s, r));
        s.on("ballot/submit.do", r -> submitBallot(s, r));
        s.on("getDiscussionsTopics.do", r -> discussionTopics(s, r));
        s.on("submitGread.do", r -> submitGread(s, r));
        s.on("getOpinionTopics.do", r -> opinionTopics(s, r));
        s.on("submitOpinion.do", r -> submitOpinion(s, r));
    }

    // ------------------------------------------------------------------ votes

    /** Every topic; isVoted.voteOptions holds the session user's choices ("" = not voted). */
    private static JsonObject voteTopics(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return noList();
        }
        JsonArray objects = new JsonArray();
        for (JsonObject t : list(data(s), "voteTopics")) {
            JsonObject topic = t.deepCopy();
            JsonObject vote = vote(s, str(t, "nId"), user);
            topic.add("isVoted", json("voteOptions", vote == null ? "" : str(vote, "voteOptions")));
            objects.add(topic);
        }
        return json("objects", objects);
    }

    /** Params nId, voteOptions ("3,5,"): once per user, before dtEnd, 1..nMaxVote options of the topic. */
    private static JsonObject submitVote(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject topic = find(list(data(s), "voteTopics"), r.param("nId"));
        if (topic == null) {
            return fail("投票不存在");
        }
        if (vote(s, r.param("nId"), user) != null) {
            return fail("您已经投过票了");
        }
        if (ended(str(topic, "dtEnd"))) {
            return fail("投票已结束");
        }
        Set<String> options = new LinkedHashSet<>();
        for (String option : r.param("voteOptions").split(",")) {
            if (!option.trim().isEmpty()) {
                options.add(option.trim());
            }
        }
        int max = str(topic, "vcType").contains("单选") ? 1 : topic.get("nMaxVote").getAsInt();
        if (options.isEmpty()) {
            return fail("请投票");
        }
        if (options.size() > max) {
            return fail("最多可以投" + max + "票");
        }
        for (String option : options) {
            if (findBy(list(topic, "choices"), "nOptionId", option) == null) {
                return fail("选项不存在");
            }
        }
        data(s).getAsJsonArray("votes").add(json("nId", topic.get("nId"), "username", str(user, "username"),
                "voteOptions", String.join(",", options) + ","));
        return ok("投票成功");
    }

    private static JsonObject vote(StandInServer s, String topicId, JsonObject user) {
        for (JsonObject v : list(data(s), "votes")) {
            if (str(v, "nId").equals(topicId) && str(v, "username").equals(str(user, "username"))) {
                return v;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ elections (ballot page)

    /** The elections the session user is a juror of, with that juror number and its state. */
    private static JsonObject ballots(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        JsonArray result = new JsonArray();
        for (JsonObject b : list(data(s), "ballots")) {
            JsonObject juror = user == null ? null : findBy(list(b, "jurors"), "username", str(user, "username"));
            if (juror == null) {
                continue;
            }
            String juryNo = str(juror, "vcJuryNo");
            String status = ballotOf(s, str(b, "topicId"), juryNo) != null ? "已完成"
                    : ended(str(b, "dtEnd")) ? "已过期" : "进行中";
            result.add(json("topicId", str(b, "topicId"), "vcJuryNo", juryNo, "vcName", str(b, "vcName"),
                    "vcType", str(b, "vcType"), "nStatus", status, "dtBegin", str(b, "dtBegin"), "dtEnd", str(b, "dtEnd")));
        }
        return user == null ? json("code", 1, "msg", "请先登录", "result", result) : json("code", 0, "msg", "", "result", result);
    }

    /**
     * Params nTopicId, vcJuryNo: the election's ballot form (posting to ballot/submit.do), or the
     * ballot this juror already cast. Its back button calls the app's DSBridge method goBack.
     */
    private static String ballotPage(StandInServer s, Request r) {
        JsonObject ballot = findBy(list(data(s), "ballots"), "topicId", r.param("nTopicId"));
        String juryNo = r.param("vcJuryNo");
        if (ballot == null || findBy(list(ballot, "jurors"), "vcJuryNo", juryNo) == null) {
            return page("投票选举", "<p>没有找到这次选举或您的投票编号。</p>");
        }
        StringBuilder body = new StringBuilder("<h3>" + esc(str(ballot, "vcName")) + "</h3><p>"
                + esc(str(ballot, "vcType")) + "　" + esc(str(ballot, "dtBegin")) + " 至 " + esc(str(ballot, "dtEnd"))
                + "　投票编号 " + esc(juryNo) + "</p>");
        JsonObject cast = ballotOf(s, str(ballot, "topicId"), juryNo);
        if (cast != null) {
            body.append("<p>您已投票：</p><ul>");
            for (JsonElement id : cast.getAsJsonArray("candidates")) {
                body.append("<li>").append(esc(str(findBy(list(ballot, "candidates"), "id", id.getAsString()), "vcName")))
                        .append("</li>");
            }
            body.append("</ul>");
        } else if (ended(str(ballot, "dtEnd"))) {
            body.append("<p>本次选举已结束。</p>");
        } else {
            body.append("<form method=\"post\" action=\"submit.do\">")
                    .append("<input type=\"hidden\" name=\"nTopicId\" value=\"").append(esc(str(ballot, "topicId")))
                    .append("\"><input type=\"hidden\" name=\"vcJuryNo\" value=\"").append(esc(juryNo)).append("\">")
                    .append("<p>最多选").append(str(ballot, "nMaxVote")).append("人：</p>");
            for (JsonObject c : list(ballot, "candidates")) {
                body.append("<p><label><input type=\"checkbox\" name=\"c_").append(esc(str(c, "id"))).append("\"> ")
                        .append(esc(str(c, "vcName"))).append("</label></p>");
            }
            body.append("<p><button type=\"submit\">投票</button></p></form>");
        }
        return page("投票选举", body.toString());
    }

    /** Form fields nTopicId, vcJuryNo and c_<candidate id> for each chosen one: one ballot per juror. */
    private static String submitBallot(StandInServer s, Request r) {
        JsonObject ballot = findBy(list(data(s), "ballots"), "topicId", r.param("nTopicId"));
        String juryNo = r.param("vcJuryNo");
        String error = null;
        JsonArray chosen = new JsonArray();
        if (ballot == null || findBy(list(ballot, "jurors"), "vcJuryNo", juryNo) == null) {
            error = "没有找到这次选举或您的投票编号。";
        } else if (ballotOf(s, str(ballot, "topicId"), juryNo) != null) {
            error = "您已经投过票了。";
        } else if (ended(str(ballot, "dtEnd"))) {
            error = "本次选举已结束。";
        } else {
            for (JsonObject c : list(ballot, "candidates")) {
                if (r.params.containsKey("c_" + str(c, "id"))) {
                    chosen.add(str(c, "id"));
                }
            }
            if (chosen.size() == 0) {
                error = "请选择候选人。";
            } else if (chosen.size() > ballot.get("nMaxVote").getAsInt()) {
                error = "最多选" + str(ballot, "nMaxVote") + "人。";
            }
        }
        if (error != null) {
            return page("投票选举", "<p>" + esc(error) + "</p>");
        }
        data(s).getAsJsonArray("ballotVotes").add(json("topicId", str(ballot, "topicId"), "vcJuryNo", juryNo,
                "candidates", chosen, "dtVote", now()));
        return page("投票选举", "<p>投票成功。</p>");
    }

    private static JsonObject ballotOf(StandInServer s, String topicId, String juryNo) {
        for (JsonObject v : list(data(s), "ballotVotes")) {
            if (str(v, "topicId").equals(topicId) && str(v, "vcJuryNo").equals(juryNo)) {
                return v;
            }
        }
        return null;
    }

    /** An HTML page with a back button that closes the app's screen through DSBridge. */
    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
                // what dsbridge.js's dsBridge.call("goBack", "") sends to the app's _dsbridge object
                + "<script>function goBack(){if(window._dsbridge){_dsbridge.call('goBack',JSON.stringify({data:''}));}"
                + "else{history.back();}}</script></head><body>" + body
                + "<p><button type=\"button\" onclick=\"goBack()\">返回</button></p></body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ democratic appraisal

    /**
     * Topics the session user takes part in; beGreadPerson lists the other members, each with the
     * scores this user gave (optionScore, in choice order; [] = not scored yet). nStatus 1 once ended.
     */
    private static JsonObject discussionTopics(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return noList();
        }
        String me = str(user, "username");
        JsonArray objects = new JsonArray();
        for (JsonObject t : list(data(s), "discussionTopics")) {
            if (!members(t).contains(me)) {
                continue;
            }
            JsonArray people = new JsonArray();
            for (String username : members(t)) {
                JsonObject person = s.findUser("username", username);
                if (username.equals(me) || person == null) {
                    continue;
                }
                JsonObject gread = gread(s, str(t, "nId"), me, username);
                JsonArray scores = new JsonArray();
                if (gread != null) {
                    for (JsonObject c : list(t, "choices")) {
                        JsonElement score = gread.getAsJsonObject("scores").get(str(c, "nId"));
                        scores.add(json("nId", c.get("nId"), "vcOption", str(c, "vcOption"), "nScore", score));
                    }
                }
                people.add(json("beGreadPerson", str(person, "vcName"), "vcTel", str(person, "vcTel"), "optionScore", scores));
            }
            if (people.size() == 0) {
                continue;
            }
            objects.add(json("nId", t.get("nId"), "vcTitle", str(t, "vcTitle"), "dtBegin", str(t, "dtBegin"),
                    "dtEnd", str(t, "dtEnd"), "nStatus", ended(str(t, "dtEnd")) ? 1 : t.get("nStatus").getAsInt(),
                    "choices", t.get("choices"), "beGreadPerson", people));
        }
        return json("objects", objects);
    }

    /**
     * Params nId (topic), vcTel (the member scored), answer_<choice nId> for every choice (0..its
     * nScore). Once per rater and member, while the topic is open.
     */
    private static JsonObject submitGread(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject topic = find(list(data(s), "discussionTopics"), r.param("nId"));
        JsonObject person = s.findUser("vcTel", r.param("vcTel"));
        String me = str(user, "username");
        if (topic == null || person == null || !members(topic).contains(me)
                || !members(topic).contains(str(person, "username")) || me.equals(str(person, "username"))) {
            return fail("评议对象不存在");
        }
        if (topic.get("nStatus").getAsInt() == 1 || ended(str(topic, "dtEnd"))) {
            return fail("评议已结束");
        }
        if (gread(s, str(topic, "nId"), me, str(person, "username")) != null) {
            return fail("您已评议过" + str(person, "vcName"));
        }
        JsonObject scores = new JsonObject();
        for (JsonObject c : list(topic, "choices")) {
            int score;
            try {
                score = Integer.parseInt(r.param("answer_" + str(c, "nId")));
            } catch (NumberFormatException e) {
                return fail("请完成所有选项再提交");
            }
            if (score < 0 || score > c.get("nScore").getAsInt()) {
                return fail(str(c, "vcOption") + "的分数应在0到" + str(c, "nScore") + "之间");
            }
            scores.addProperty(str(c, "nId"), score);
        }
        data(s).getAsJsonArray("greads").add(json("nId", topic.get("nId"), "from", me,
                "to", str(person, "username"), "scores", scores));
        return ok("评议成功");
    }

    /**
     * getAllMyInfo "discussions" of a user: each topic in which others scored them, with the mean
     * score received per choice (content).
     */
    static JsonArray discussed(StandInServer s, JsonObject user) {
        JsonArray topics = new JsonArray();
        for (JsonObject t : list(data(s), "discussionTopics")) {
            List<JsonObject> received = new ArrayList<>();
            for (JsonObject g : list(data(s), "greads")) {
                if (str(g, "nId").equals(str(t, "nId")) && str(g, "to").equals(str(user, "username"))) {
                    received.add(g.getAsJsonObject("scores"));
                }
            }
            if (received.isEmpty()) {
                continue;
            }
            JsonArray content = new JsonArray();
            for (JsonObject c : list(t, "choices")) {
                int sum = 0;
                for (JsonObject scores : received) {
                    sum += scores.get(str(c, "nId")).getAsInt();
                }
                content.add(json("nId", c.get("nId"), "vcOption", str(c, "vcOption"),
                        "nScore", Math.round(sum / (float) received.size())));
            }
            topics.add(json("nId", t.get("nId"), "vcTitle", str(t, "vcTitle"), "dtBegin", str(t, "dtBegin"),
                    "dtEnd", str(t, "dtEnd"), "content", content));
        }
        return topics;
    }

    private static JsonObject gread(StandInServer s, String topicId, String from, String to) {
        for (JsonObject g : list(data(s), "greads")) {
            if (str(g, "nId").equals(topicId) && str(g, "from").equals(from) && str(g, "to").equals(to)) {
                return g;
            }
        }
        return null;
    }

    private static List<String> members(JsonObject topic) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : topic.getAsJsonArray("persons")) {
            names.add(e.getAsString());
        }
        return names;
    }

    // ------------------------------------------------------------------ opinions

    /** Param nCommitteeId: its topics; vcstatus is "已提交" once the user has submitted, else by date. */
    private static JsonObject opinionTopics(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return noList();
        }
        JsonArray objects = new JsonArray();
        for (JsonObject t : list(data(s), "opinionTopics")) {
            if (!str(t, "nCommitteeId").equals(r.param("nCommitteeId"))) {
                continue;
            }
            String status = opinion(s, str(t, "nId"), user) != null ? "已提交" : ended(str(t, "dtEnd")) ? "已结束" : "进行中";
            objects.add(json("nId", t.get("nId"), "vcTopic", str(t, "vcTopic"), "vcContent", str(t, "vcContent"),
                    "vcstatus", status, "dtBegin", str(t, "dtBegin"), "dtEnd", str(t, "dtEnd"),
                    "dtRegist", str(t, "dtRegist"), "vcPersonName", str(user, "vcName"),
                    "vcPersonId", str(user, "username"), "vcRegister", str(t, "vcRegister")));
        }
        return json("objects", objects);
    }

    /** Params nTopicsId, vcContent: one opinion per user and topic, while the topic is open. */
    private static JsonObject submitOpinion(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject topic = find(list(data(s), "opinionTopics"), r.param("nTopicsId"));
        if (topic == null) {
            return fail("意见征集不存在");
        }
        if (r.param("vcContent").isEmpty()) {
            return fail("请输入内容");
        }
        if (opinion(s, str(topic, "nId"), user) != null) {
            return fail("您已提交过意见");
        }
        if (ended(str(topic, "dtEnd"))) {
            return fail("意见征集已结束");
        }
        data(s).getAsJsonArray("opinions").add(json("nTopicsId", topic.get("nId"), "username", str(user, "username"),
                "vcContent", r.param("vcContent"), "dtRegist", now()));
        return ok("提交成功");
    }

    private static JsonObject opinion(StandInServer s, String topicId, JsonObject user) {
        for (JsonObject o : list(data(s), "opinions")) {
            if (str(o, "nTopicsId").equals(topicId) && str(o, "username").equals(str(user, "username"))) {
                return o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject data(StandInServer s) {
        return s.data("votes");
    }

    /** notLoggedIn() with an empty "objects" list, which the list screens read. */
    private static JsonObject noList() {
        JsonObject reply = notLoggedIn();
        reply.add("objects", new JsonArray());
        return reply;
    }

    /** True when the date ("yyyy-MM-dd" counts to the day's end) is past. */
    private static boolean ended(String dtEnd) {
        String end = dtEnd.length() == 10 ? dtEnd + " 23:59:59" : dtEnd;
        return end.compareTo(now()) < 0;
    }

    private static JsonObject findBy(List<JsonObject> items, String field, String value) {
        for (JsonObject item : items) {
            if (str(item, field).equals(value)) {
                return item;
            }
        }
        return null;
    }
}
