// Backend replacement, stand-in inside it: Megvii FaceID's servers (get_biz_token and verify),
// served on the same server under the same paths. A biz token is issued for the name and ID
// number sent; verify accepts the token's liveness data and reports a passed check (1000) with
// a best frame picture. Answers are the service's own JSON, not the app backend's envelope.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class MegviiFaceId {

    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();

    /** Answer of /faceid/v3/sdk/get_biz_token, or null for a request missing its fields. */
    JSONObject bizToken(Req r) {
        String name = r.str("idcard_name");
        String number = r.str("idcard_number");
        if (r.str("sign") == null || name == null || number == null) {
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new String[]{name, number});
        JSONObject o = new JSONObject(true);
        o.put("request_id", UUID.randomUUID().toString());
        o.put("biz_token", token);
        o.put("time_used", 12);
        return o;
    }

    /** Answer of /faceid/v3/sdk/verify, or null for an unknown biz token or no liveness data. */
    JSONObject verify(Req r) {
        String token = r.str("biz_token");
        if (token == null || !tokens.containsKey(token) || r.files.isEmpty()) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.put("request_id", UUID.randomUUID().toString());
        o.put("biz_no", token);
        o.put("result_code", 1000);
        o.put("result_message", "SUCCESS");
        JSONObject images = new JSONObject();
        images.put("image_best", Base64.getEncoder().encodeToString(Assets.png("face", 120, 160)));
        o.put("images", images);
        JSONObject attack = new JSONObject();
        attack.put("score", 0.02);
        o.put("attack_result", attack);
        JSONObject thresholds = new JSONObject(true);
        thresholds.put("1e-3", 62.169);
        thresholds.put("1e-4", 69.315);
        thresholds.put("1e-5", 74.399);
        thresholds.put("1e-6", 78.038);
        JSONObject idcard = new JSONObject(true);
        idcard.put("confidence", 85.5);
        idcard.put("thresholds", thresholds);
        JSONObject verification = new JSONObject();
        verification.put("idcard", idcard);
        o.put("verification", verification);
        o.put("time_used", 360);
        return o;
    }
}
