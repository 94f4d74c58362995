// Stand-in for the app's server (https://app.server.example/appserver/), which can't be had.
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static standin.StandInServer.json;
import static standin.StandInServer.notLoggedIn;
import static standin.StandInServer.str;

/**
 * Uploads of the party-affairs portal pages: the Qiniu upload token (meet/getQiNiuToken.do) and,
 * standing in for Qiniu's cloud, its form upload at the server's root "/" (the token answer's
 * uploadUrl, where the app's Qiniu SDK uploads unless the system property party.upload points it
 * elsewhere). Data: portal.json (the bucket and its keys).
 */
public class PortalEndpoints {

    public static void register(StandInServer s) {
        s.on("meet/getQiNiuToken.do", r -> token(s, r));
        s.on(StandInServer.ROOT, r -> upload(s, r));
    }

    /**
     * A token for the session user: "accessKey:sign:policy", policy = URL-safe Base64 of
     * {"scope":bucket,"deadline":seconds}, sign = URL-safe Base64 of its HMAC-SHA1 with the secret key.
     */
    private static JsonObject token(StandInServer s, Request r) throws GeneralSecurityException {
        if (s.user(r) == null) {
            return notLoggedIn();
        }
        JsonObject qiniu = s.data("portal").getAsJsonObject("qiniu");
        long deadline = System.currentTimeMillis() / 1000 + qiniu.get("expires").getAsLong();
        String policy = base64(StandInServer.GSON.toJson(json("scope", str(qiniu, "bucket"), "deadline", deadline))
                .getBytes(StandardCharsets.UTF_8));
        String token = str(qiniu, "accessKey") + ":" + sign(str(qiniu, "secretKey"), policy) + ":" + policy;
        JsonObject reply = StandInServer.ok("获取成功");
        reply.addProperty("token", token);
        reply.addProperty("uploadUrl", s.rootUrl());
        return reply;
    }

    /**
     * Qiniu's form upload: multipart fields token, optional key, file part "file". The file is
     * kept under its key (default: its hash) and served at /appserver/upload/&lt;key&gt;. Answers
     * {"hash","key"} with an X-Reqid header, or Qiniu's {"error"} with its status.
     */
    private static JsonObject upload(StandInServer s, Request r) throws GeneralSecurityException {
        r.replyHeaders.put("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        JsonObject qiniu = s.data("portal").getAsJsonObject("qiniu");
        String[] token = r.param("token").split(":");
        if (token.length != 3 || !token[0].equals(str(qiniu, "accessKey"))
                || !token[1].equals(sign(str(qiniu, "secretKey"), token[2]))) {
            return error(r, 401, "bad token");
        }
        JsonObject policy = StandInServer.GSON.fromJson(
                new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8), JsonObject.class);
        if (!str(qiniu, "bucket").equals(str(policy, "scope").split(":")[0])) {
            return error(r, 401, "bad token");
        }
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return error(r, 401, "expired token");
        }
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            return error(r, 400, "file is empty");
        }
        String hash = base64(MessageDigest.getInstance("SHA-1").digest(file));
        String key = r.param("key").isEmpty() ? hash : r.param("key");
        s.storeUpload(key, file);
        return json("hash", hash, "key", key);
    }

    private static JsonObject error(Request r, int status, String message) {
        r.status = status;
        return json("error", message);
    }

    private static String sign(String secretKey, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return base64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }
}
