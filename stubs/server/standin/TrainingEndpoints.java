// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.str;

/**
 * Training evaluation: my trainings, the questionnaire of a kind, submitting my evaluation of a
 * training and reading it back. Replies are {code, msg, result}, code 0 success, 1 error.
 * Data: training.json — kinds (questionnaire per vcKind: groups of nType 1 single choice, 2
 * multiple choice, 3 remark), trainings (with the usernames taking part) and evaluations
 * (username, nTrainingId, answers by topic id).
 */
public class TrainingEndpoints {

    public static void register(StandInServer s) {
        s.on("evaluationSecond/getTrainingEvaluationList.do", r -> myTrainings(s, r));
        s.on("evaluationSecond/getTopicParentList.do", r -> topics(s, r));
        s.on("evaluationSecond/addTopicAnswerList.do", r -> submit(s, r));
        s.on("evaluationSecond/getTopicAnswerList.do", r -> myAnswers(s, r));
    }

    /** No params: the user's trainings, isComment 1 for those the user has evaluated. */
    private static JsonObject myTrainings(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonArray items = new JsonArray();
        for (JsonObject t : list(s.data("training"), "trainings")) {
            if (takesPart(t, str(user, "username"))) {
                boolean evaluated = evaluation(s, str(user, "username"), str(t, "nTrainingId")) != null;
                items.add(json("nTrainingId", t.get("nTrainingId"), "vcKind", str(t, "vcKind"),
                        "vcContent", str(t, "vcContent"), "dtBegin", str(t, "dtBegin"), "isComment", evaluated ? 1 : 0));
            }
        }
        return success("", json("result", items));
    }

    /** Param vcKind: the blank questionnaire (every vcAnswer ""). */
    private static JsonObject topics(StandInServer s, Request r) {
        JsonArray groups = questionnaire(s, r.param("vcKind"));
        if (groups == null) {
            return error("没有该类问卷");
        }
        return success("", json("topicParentList", withAnswers(groups, new HashMap<>())));
    }

    /**
     * Params nTrainingId, answerList (JSON array of {nId, nType, vcAnswer}), vcKind. Every choice
     * topic of the questionnaire needs an answer that is one of its options (multiple choice: names
     * joined by ","); the remark may be empty. A training is evaluated once per user.
     */
    private static JsonObject submit(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        String username = str(user, "username");
        JsonObject training = training(s, r.param("nTrainingId"));
        if (training == null || !takesPart(training, username)) {
            return error("没有该培训");
        }
        if (evaluation(s, username, r.param("nTrainingId")) != null) {
            return error("您已点评过该培训");
        }
        JsonArray groups = questionnaire(s, str(training, "vcKind"));
        Map<String, String> given = new HashMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(r.param("answerList")).getAsJsonArray()) {
                given.put(str(e.getAsJsonObject(), "nId"), str(e.getAsJsonObject(), "vcAnswer").trim());
            }
        } catch (RuntimeException e) {
            return error("答案格式错误");
        }
        JsonObject answers = new JsonObject();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            int type = group.get("nType").getAsInt();
            for (JsonObject topic : list(group, "topicList")) {
                String answer = given.containsKey(str(topic, "nId")) ? given.get(str(topic, "nId")) : "";
                if (type != 3 && !isOptions(topic, answer, type == 2)) {
                    return error("请回答：" + str(topic, "vcName"));
                }
                answers.addProperty(str(topic, "nId"), answer);
            }
        }
        s.data("training").getAsJsonArray("evaluations").add(json("username", username,
                "nTrainingId", training.get("nTrainingId"), "dtReg", StandInServer.now(), "answers", answers));
        return json("code", 0, "msg", "提交成功");
    }

    /** Params nTrainingId, vcKind: the questionnaire with the user's answers in vcAnswer. */
    private static JsonObject myAnswers(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject evaluation = evaluation(s, str(user, "username"), r.param("nTrainingId"));
        if (evaluation == null) {
            return error("您还没有点评该培训");
        }
        Map<String, String> answers = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : evaluation.getAsJsonObject("answers").entrySet()) {
            answers.put(e.getKey(), e.getValue().getAsString());
        }
        JsonArray groups = questionnaire(s, str(training(s, r.param("nTrainingId")), "vcKind"));
        return success("", json("topicParentList", withAnswers(groups, answers)));
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject success(String msg, JsonObject result) {
        return json("code", 0, "msg", msg, "result", result);
    }

    private static JsonObject error(String msg) {
        return json("code", 1, "msg", msg);
    }

    private static JsonArray questionnaire(StandInServer s, String kind) {
        JsonObject kinds = s.data("training").getAsJsonObject("kinds");
        return kinds.has(kind) ? kinds.getAsJsonArray(kind) : null;
    }

    /** A copy of the groups with each topic's vcAnswer set from answers ("" when none). */
    private static JsonArray withAnswers(JsonArray groups, Map<String, String> answers) {
        JsonArray copy = groups.deepCopy();
        for (JsonElement g : copy) {
            for (JsonObject topic : list(g.getAsJsonObject(), "topicList")) {
                String answer = answers.get(str(topic, "nId"));
                topic.addProperty("vcAnswer", answer == null ? "" : answer);
            }
        }
        return copy;
    }

    /** True when answer is one option's name, or for multiple choice one or more names joined by ",". */
    private static boolean isOptions(JsonObject topic, String answer, boolean multiple) {
        if (answer.isEmpty()) {
            return false;
        }
        List<String> parts = multiple ? Arrays.asList(answer.split(",")) : Arrays.asList(answer);
        for (String part : parts) {
            boolean found = false;
            for (JsonObject option : list(topic, "contentList")) {
                found |= str(option, "vcName").equals(part);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject training(StandInServer s, String id) {
        for (JsonObject t : list(s.data("training"), "trainings")) {
            if (str(t, "nTrainingId").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static boolean takesPart(JsonObject training, String username) {
        for (JsonElement u : training.getAsJsonArray("usernames")) {
            if (u.getAsString().equals(username)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject evaluation(StandInServer s, String username, String trainingId) {
        for (JsonObject e : list(s.data("training"), "evaluations")) {
            if (str(e, "username").equals(username) && str(e, "nTrainingId").equals(trainingId)) {
                return e;
            }
        }
        return null;
    }
}
