// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.StandInServer.json;
import static standin.StandInServer.list;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.now;
import static standin.StandInServer.str;

/**
 * Live video: live types, rooms (liveStatus 0 preview, 1 live, 2 ended; a room that is on air or
 * about to be has a liveHourId, the broadcast that likes and flowers go to), the feed of likes
 * and flowers (reaps) of each broadcast, each user's own flowers, and the replay videos of a room.
 * Replies carry code 0 on success, else code 1 with msg. Data: live.json; users from account.json.
 *
 * The feed is handed out in pieces: entering a room (getLiveInfo.do) starts the user's reading of
 * that broadcast's feed again, and each getLiveReapOfFlowersList.do answers the reaps the user has
 * not been given yet. Entering a room also counts the user as online there until updateUserFlowers.do
 * (sent when leaving).
 */
public class LiveEndpoints {

    static final int REAP_FLOWER = 1;
    static final int REAP_LIKE = 2;

    public static void register(StandInServer s) {
        s.on("live/getLiveTypeList.do", r -> types(s, r));
        s.on("live/getFirstRecommedLiveList.do", r -> rooms(s, r, "recommend", null));
        s.on("live/getRecommedLiveList.do", r -> rooms(s, r, "type", r.param("liveType")));
        s.on("live/getAllLiveList.do", r -> rooms(s, r, "name", r.param("liveName")));
        s.on("live/getLiveInfo.do", r -> info(s, r));
        s.on("live/getLiveReapNum.do", r -> reapNum(s, r));
        s.on("live/visitOrPresentGiftToLive.do", r -> present(s, r));
        s.on("live/updateUserFlowers.do", r -> updateFlowers(s, r));
        s.on("live/getLiveReapOfFlowersList.do", r -> feed(s, r));
        s.on("live/getLivePlayBackVideoList.do", r -> records(s, r));
        s.on("live/recordVideoVisit.do", r -> visitRecord(s, r));
    }

    // ------------------------------------------------------------------ types and rooms

    private static JsonObject types(StandInServer s, Request r) {
        if (s.user(r) == null) {
            return notLoggedIn();
        }
        List<JsonObject> types = list(data(s), "types");
        types.sort(Comparator.comparingInt(t -> t.get("norder").getAsInt()));
        return success(array(types));
    }

    /** by "recommend": the recommended rooms; "type": rooms of that type; "name": names holding it ("" all). */
    private static JsonObject rooms(StandInServer s, Request r, String by, String value) {
        if (s.user(r) == null) {
            return notLoggedIn();
        }
        String v = value == null ? "" : value.trim().toLowerCase();
        JsonArray result = new JsonArray();
        for (JsonObject room : list(data(s), "rooms")) {
            boolean match = "recommend".equals(by) ? room.get("recommend").getAsBoolean()
                    : "type".equals(by) ? str(room, "liveType").equals(value)
                    : str(room, "liveName").toLowerCase().contains(v);
            if (match) {
                result.add(json("id", room.get("id"), "liveName", str(room, "liveName"),
                        "peopleOnLine", String.valueOf(online(room)), "liveGroupName", str(room, "liveGroupName"),
                        "liveType", str(room, "liveType"), "liveStatus", str(room, "liveStatus"),
                        "imgUrl", s.imageUrl("live" + str(room, "id")), "streamName", str(room, "streamName")));
            }
        }
        return success(result);
    }

    /** Param liveId. The room as LiveInfoData, with the user's like and flowers; the user enters it. */
    private static JsonObject info(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject room = room(s, r.param("liveId"));
        if (room == null) {
            return failure("直播不存在");
        }
        String username = str(user, "username");
        JsonArray viewers = room.has("viewers") ? room.getAsJsonArray("viewers") : new JsonArray();
        room.add("viewers", viewers);
        if (!viewers.contains(new JsonPrimitive(username))) {
            viewers.add(username);
        }
        String hour = str(room, "liveHourId");
        cursors(s).addProperty(username + "/" + hour, 0);
        String stream = "rtmp://live.example/party/" + str(room, "streamName");
        JsonObject info = json("id", room.get("id"), "liveName", str(room, "liveName"),
                "liveInfo", str(room, "liveInfo"), "liveStatus", room.get("liveStatus"),
                "liveStartTime", str(room, "liveStartTime"), "liveGroupName", str(room, "liveGroupName"),
                "imgUrl", s.imageUrl("live" + str(room, "id")), "flowerRefreshTime", room.get("flowerRefreshTime"),
                "isLike", hour.isEmpty() ? 0 : count(s, room, REAP_LIKE, username),
                "ownFlowers", flowers(s, username),
                "udPullInfo", stream + "_ud", "hdPullInfo", stream + "_hd",
                "sdPullInfo", stream + "_sd", "ldPullInfo", stream + "_ld");
        if (!hour.isEmpty()) {
            info.add("liveHourId", room.get("liveHourId"));
        }
        return success(info);
    }

    /** Param liveId: online people, status, flowers and likes of the room's broadcast. */
    private static JsonObject reapNum(StandInServer s, Request r) {
        if (s.user(r) == null) {
            return notLoggedIn();
        }
        JsonObject room = room(s, r.param("liveId"));
        if (room == null) {
            return failure("直播不存在");
        }
        return success(json("peopleOnline", online(room), "liveStatus", room.get("liveStatus"),
                "flowerNum", count(s, room, REAP_FLOWER, null), "likeNum", count(s, room, REAP_LIKE, null)));
    }

    // ------------------------------------------------------------------ likes, flowers, the feed

    /**
     * Params reapType (1 flower, 2 like), liveHourId, liveId. Only to the room's broadcast while it is
     * not over; a like once per user and broadcast; a flower costs one of the user's own flowers.
     */
    private static JsonObject present(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject room = room(s, r.param("liveId"));
        if (room == null || str(room, "liveHourId").isEmpty() || !str(room, "liveHourId").equals(r.param("liveHourId"))) {
            return failure("直播不存在");
        }
        if (room.get("liveStatus").getAsInt() == 2) {
            return failure("直播已结束");
        }
        String username = str(user, "username");
        int type = r.intParam("reapType", 0);
        if (type == REAP_LIKE) {
            if (count(s, room, REAP_LIKE, username) > 0) {
                return failure("您已经点过赞了");
            }
        } else if (type == REAP_FLOWER) {
            int own = flowers(s, username);
            if (own <= 0) {
                return failure("鲜花数量不足");
            }
            data(s).getAsJsonObject("userFlowers").addProperty(username, own - 1);
        } else {
            return failure("参数错误");
        }
        data(s).getAsJsonArray("reaps").add(json("liveId", room.get("id"), "liveHourId", room.get("liveHourId"),
                "username", username, "vcOperatorName", str(user, "vcName"), "reapType", type, "createTime", now()));
        return json("code", 0, "msg", type == REAP_LIKE ? "点赞成功" : "赠送成功");
    }

    /** Params ownFlowers, liveHourId: keeps the user's flowers (as counted by the app) and leaves the room. */
    private static JsonObject updateFlowers(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        int own = r.intParam("ownFlowers", -1);
        if (own < 0) {
            return failure("参数错误");
        }
        String username = str(user, "username");
        data(s).getAsJsonObject("userFlowers").addProperty(username, own);
        for (JsonObject room : list(data(s), "rooms")) {
            if (room.has("viewers") && str(room, "liveHourId").equals(r.param("liveHourId"))) {
                room.getAsJsonArray("viewers").remove(new JsonPrimitive(username));
            }
        }
        return json("code", 0, "msg", "success");
    }

    /** Params liveHourId, liveId: the reaps of the broadcast not yet given to this user, oldest first. */
    private static JsonObject feed(StandInServer s, Request r) {
        JsonObject user = s.user(r);
        if (user == null) {
            return notLoggedIn();
        }
        String hour = r.param("liveHourId");
        List<JsonObject> reaps = new ArrayList<>();
        for (JsonObject reap : list(data(s), "reaps")) {
            if (str(reap, "liveHourId").equals(hour) && str(reap, "liveId").equals(r.param("liveId"))) {
                reaps.add(reap);
            }
        }
        String key = str(user, "username") + "/" + hour;
        int from = cursors(s).has(key) ? cursors(s).get(key).getAsInt() : 0;
        JsonArray result = new JsonArray();
        for (int i = from; i < reaps.size(); i++) {
            JsonObject reap = reaps.get(i);
            result.add(json("vcOperatorName", str(reap, "vcOperatorName"), "reapType", reap.get("reapType"),
                    "createTime", str(reap, "createTime")));
        }
        cursors(s).addProperty(key, reaps.size());
        return success(result);
    }

    // ------------------------------------------------------------------ replays

    /** Param liveId: the room's replay videos. */
    private static JsonObject records(StandInServer s, Request r) {
        if (s.user(r) == null) {
            return notLoggedIn();
        }
        JsonArray result = new JsonArray();
        for (JsonObject record : list(data(s), "records")) {
            if (str(record, "liveId").equals(r.param("liveId"))) {
                JsonObject item = record.deepCopy();
                item.remove("liveId");
                item.addProperty("visitNum", str(record, "visitNum"));
                item.addProperty("coverUrl", s.imageUrl("record" + str(record, "id")));
                result.add(item);
            }
        }
        return success(result);
    }

    /** Param id: counts one visit of the replay. */
    private static JsonObject visitRecord(StandInServer s, Request r) {
        if (s.user(r) == null) {
            return notLoggedIn();
        }
        for (JsonObject record : list(data(s), "records")) {
            if (str(record, "id").equals(r.param("id"))) {
                record.addProperty("visitNum", record.get("visitNum").getAsInt() + 1);
                return json("code", 0, "msg", "success");
            }
        }
        return failure("视频不存在");
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject data(StandInServer s) {
        JsonObject data = s.data("live");
        if (!data.has("feedCursors")) {
            data.add("feedCursors", new JsonObject());
        }
        return data;
    }

    private static JsonObject cursors(StandInServer s) {
        return data(s).getAsJsonObject("feedCursors");
    }

    private static JsonObject room(StandInServer s, String id) {
        for (JsonObject room : list(data(s), "rooms")) {
            if (str(room, "id").equals(id)) {
                return room;
            }
        }
        return null;
    }

    private static int online(JsonObject room) {
        return room.get("peopleOnline").getAsInt() + (room.has("viewers") ? room.getAsJsonArray("viewers").size() : 0);
    }

    /** Reaps of the type to the room's broadcast (of all its broadcasts when it has none now), by username if given. */
    private static int count(StandInServer s, JsonObject room, int type, String username) {
        String hour = str(room, "liveHourId");
        int n = 0;
        for (JsonObject reap : list(data(s), "reaps")) {
            if (str(reap, "liveId").equals(str(room, "id")) && (hour.isEmpty() || str(reap, "liveHourId").equals(hour))
                    && reap.get("reapType").getAsInt() == type
                    && (username == null || str(reap, "username").equals(username))) {
                n++;
            }
        }
        return n;
    }

    private static int flowers(StandInServer s, String username) {
        JsonElement own = data(s).getAsJsonObject("userFlowers").get(username);
        return own != null ? own.getAsInt() : data(s).get("defaultFlowers").getAsInt();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static JsonObject success(JsonElement result) {
        return json("code", 0, "msg", "success", "result", result);
    }

    private static JsonObject failure(String msg) {
        return json("code", 1, "msg", msg);
    }
}
