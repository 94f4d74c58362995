// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.StandInServer.fail;
import static standin.StandInServer.find;
import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.ok;
import static standin.StandInServer.str;

/**
 * Online exams: the list of a committee, an exam's questions, beginning it, saving answers,
 * giving them back, and handing in (scored here against the right answers and the pass mark).
 * Data: exams.json. "exams" holds each exam with its questions (vcAnswer is the right answer,
 * "A,B,"); "takers" holds one entry per user and exam: isBegin (1 begun, 2 handed in), answers
 * (question nId → "A,B,") and, once handed in, nScore.
 */
public class ExamEndpoints {

    private static final int PAGE_SIZE = 10;

    public static void register(StandInServer s) {
        s.on("getTopics.do", r -> topics(s, r));
        s.on("getTopicDetail.do", r -> detail(s, r));
        s.on("beginAnswer.do", r -> begin(s, r));
        s.on("updateAnswer.do", r -> whileOpen(s, r, ExamEndpoints::update));
        s.on("getAnswerd.do", r -> answered(s, r));
        s.on("submitTopics.do", r -> whileOpen(s, r, ExamEndpoints::submit));
    }

    /** The exams the user has handed in, as the app's ExamTopic (getAllMyInfo "palmExam"). */
    static JsonArray palmExam(StandInServer s, JsonObject user) {
        JsonArray done = new JsonArray();
        for (JsonObject exam : list(s.data("exams"), "exams")) {
            JsonObject taker = taker(s, user, exam, false);
            if (taker != null && taker.get("isBegin").getAsInt() == 2) {
                done.add(topic(s, exam, user));
            }
        }
        return done;
    }

    /** Params vcType (the tile's name, not used), nCommitteeId, nPageNo: the committee's exams, newest first. */
    private static JsonObject topics(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        String committee = r.param("nCommitteeId");
        JsonArray items = new JsonArray();
        List<JsonObject> exams = list(s.data("exams"), "exams");
        exams.sort((x, y) -> str(y, "dtReg").compareTo(str(x, "dtReg")));
        for (JsonObject exam : exams) {
            if (committee.isEmpty() || committee.equals(str(exam, "nCommitteeId"))) {
                items.add(topic(s, exam, user));
            }
        }
        return json("nRes", 1, "objects", StandInServer.page(items, r.intParam("nPageNo", 1), PAGE_SIZE));
    }

    /**
     * Param nId: the questions and the user's isBegin (0, 1 or 2). The right answers are only given
     * once the user has handed the exam in.
     */
    private static JsonObject detail(StandInServer s, Request r) {
        JsonObject exam = exam(s, r);
        if (exam == null) {
            return json("nRes", 0, "vcRes", "考试不存在", "objects", new JsonArray(), "isBegin", 0);
        }
        int isBegin = state(s, s.user(r), exam);
        JsonArray questions = new JsonArray();
        for (JsonObject q : list(exam, "questions")) {
            JsonObject question = q.deepCopy();
            question.add("nTopicsId", exam.get("nId"));
            if (isBegin != 2) {
                question.remove("vcAnswer");
            }
            questions.add(question);
        }
        return json("nRes", 1, "objects", questions, "isBegin", isBegin);
    }

    /** Param nId. Refused once the exam has ended or been handed in; beginning again keeps the answers. */
    private static JsonObject begin(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject exam = exam(s, r);
        if (exam == null) {
            return fail("考试不存在");
        }
        if (state(s, user, exam) == 2) {
            return fail("您已交卷");
        }
        if (ended(exam)) {
            return fail("此次考试已结束");
        }
        taker(s, user, exam, true);
        return ok("开始答题");
    }

    /**
     * Params nId, answerList (JSON array of {nTitleId, vcAnswer}): each answer replaces the saved one
     * of its question; an empty vcAnswer clears it. Questions of other exams are ignored.
     */
    private static JsonObject update(Request r, JsonObject exam, JsonObject taker) {
        JsonObject answers = taker.getAsJsonObject("answers");
        JsonElement posted = r.param("answerList").isEmpty() ? new JsonArray() : new JsonParser().parse(r.param("answerList"));
        for (JsonElement e : posted.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String id = str(item, "nTitleId");
            if (find(list(exam, "questions"), id) == null) {
                continue;
            }
            String answer = normalize(str(item, "vcAnswer"));
            if (answer.isEmpty()) {
                answers.remove(id);
            } else {
                answers.addProperty(id, answer);
            }
        }
        return ok("保存成功");
    }

    /** Param nId: the user's saved answers as ExamQuestionAnswered {nTitleId, vcAnswer, isSubmit}. */
    private static JsonObject answered(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        JsonObject exam = exam(s, r);
        JsonObject taker = user == null || exam == null ? null : taker(s, user, exam, false);
        JsonArray objects = new JsonArray();
        if (taker != null) {
            boolean submitted = taker.get("isBegin").getAsInt() == 2;
            for (Map.Entry<String, JsonElement> e : taker.getAsJsonObject("answers").entrySet()) {
                objects.add(json("nTitleId", Integer.parseInt(e.getKey()), "vcAnswer", e.getValue().getAsString(),
                        "isSubmit", submitted));
            }
        }
        JsonObject reply = user == null ? notLoggedIn() : ok("");
        reply.add("objects", objects);
        return reply;
    }

    /**
     * Param nId: hands the exam in. Each question answered exactly right scores its nScore; the
     * total passes when it reaches nPass. Answers isPass "及格！" or "不及格！" and nScore.
     */
    private static JsonObject submit(Request r, JsonObject exam, JsonObject taker) {
        JsonObject answers = taker.getAsJsonObject("answers");
        int score = 0;
        for (JsonObject q : list(exam, "questions")) {
            String id = str(q, "nId");
            if (answers.has(id) && normalize(answers.get(id).getAsString()).equals(normalize(str(q, "vcAnswer")))) {
                score += q.get("nScore").getAsInt();
            }
        }
        taker.addProperty("isBegin", 2);
        taker.addProperty("nScore", score);
        JsonObject reply = ok("交卷成功");
        reply.addProperty("nScore", score);
        reply.addProperty("isPass", score >= exam.get("nPass").getAsInt() ? "及格！" : "不及格！");
        return reply;
    }

    // ------------------------------------------------------------------ helpers

    /** What is done to an exam the user has begun and not handed in, before it ends. */
    private interface OpenExam {
        JsonObject handle(Request r, JsonObject exam, JsonObject taker);
    }

    /** Param nId: runs then on the user's entry of the exam while it is open, else answers why not. */
    private static JsonObject whileOpen(StandInServer s, Request r, OpenExam then) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject exam = exam(s, r);
        if (exam == null) {
            return fail("考试不存在");
        }
        JsonObject taker = taker(s, user, exam, false);
        if (taker == null) {
            return fail("请先开始答题");
        }
        if (taker.get("isBegin").getAsInt() == 2) {
            return fail("您已交卷");
        }
        if (ended(exam)) {
            return fail("此次考试已结束");
        }
        return then.handle(r, exam, taker);
    }

    /** The exam named by param nId, or null. */
    private static JsonObject exam(StandInServer s, Request r) {
        return find(list(s.data("exams"), "exams"), r.param("nId"));
    }

    /** The app's ExamTopic of an exam, with the user's state, answered count and score. */
    private static JsonObject topic(StandInServer s, JsonObject exam, JsonObject user) {
        int total = 0;
        for (JsonObject q : list(exam, "questions")) {
            total += q.get("nScore").getAsInt();
        }
        int examed = 0;
        for (JsonObject t : list(s.data("exams"), "takers")) {
            if (str(t, "nExamId").equals(str(exam, "nId")) && t.get("isBegin").getAsInt() == 2) {
                examed++;
            }
        }
        JsonObject taker = taker(s, user, exam, false);
        int isBegin = state(s, user, exam);
        int score = taker != null && taker.has("nScore") ? taker.get("nScore").getAsInt() : 0;
        return json("nId", exam.get("nId"), "vcTitle", str(exam, "vcTitle"), "vcRegister", str(exam, "vcRegister"),
                "dtReg", str(exam, "dtReg"), "dtEnd", str(exam, "dtEnd"), "nPass", exam.get("nPass"),
                "nTotal", total, "nTopicsTotal", list(exam, "questions").size(),
                "answerdNumber", taker == null ? 0 : taker.getAsJsonObject("answers").size(),
                "examedNumber", examed,
                // begun but not handed in before the end: over (3)
                "isBegin", isBegin == 1 && ended(exam) ? 3 : isBegin,
                "nScore", score, "isPass", isBegin == 2 && score >= exam.get("nPass").getAsInt());
    }

    /** 0 not begun (or no user), 1 begun, 2 handed in. */
    private static int state(StandInServer s, JsonObject user, JsonObject exam) {
        JsonObject taker = taker(s, user, exam, false);
        return taker == null ? 0 : taker.get("isBegin").getAsInt();
    }

    /** The user's entry of the exam; made (begun, no answers) when create is true. */
    private static JsonObject taker(StandInServer s, JsonObject user, JsonObject exam, boolean create) {
        if (user == null) {
            return null;
        }
        for (JsonObject t : list(s.data("exams"), "takers")) {
            if (str(t, "username").equals(str(user, "username")) && str(t, "nExamId").equals(str(exam, "nId"))) {
                return t;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject t = json("username", str(user, "username"), "nExamId", exam.get("nId"), "isBegin", 1,
                "answers", new JsonObject());
        s.data("exams").getAsJsonArray("takers").add(t);
        return t;
    }

    private static boolean ended(JsonObject exam) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(exam, "dtEnd")).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** "B,A" and "A,B," both give "A,B,": letters sorted, each followed by a comma. */
    private static String normalize(String answer) {
        TreeSet<String> letters = new TreeSet<>(Arrays.asList(answer.toUpperCase().split("[,\\s]+")));
        letters.remove("");
        StringBuilder out = new StringBuilder();
        for (String letter : letters) {
            out.append(letter).append(',');
        }
        return out.toString();
    }
}
