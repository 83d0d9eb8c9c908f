// Backend replacement: the catalogue the real backend keeps (products, agencies, banners, icons,
// notices, form configs, dictionaries, provinces and cities, member plans, points tasks, version,
// pages), read from stubs/backend/data.json with "${base}" replaced by the server's address.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

class Catalog {

    final JSONObject root;

    Catalog(String baseUrl) throws IOException {
        String text = new String(Files.readAllBytes(locate()), StandardCharsets.UTF_8);
        root = JSON.parseObject(text.replace("${base}", baseUrl), Feature.OrderedField);
    }

    /** The data file: -Dbackend.data=<file>, else stubs/backend/data.json in or above the working directory. */
    private static Path locate() throws IOException {
        String prop = System.getProperty("backend.data");
        if (prop != null) {
            return Paths.get(prop);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/backend/data.json");
            if (Files.exists(p)) {
                return p;
            }
        }
        throw new IOException("stubs/backend/data.json not found");
    }

    JSONObject obj(String key) {
        return root.getJSONObject(key);
    }

    JSONArray arr(String key) {
        return root.getJSONArray(key);
    }

    /** A deep copy, so that a handler may change what it sends without touching the catalogue. */
    static JSONObject copy(JSONObject o) {
        return o == null ? null : JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    JSONObject product(int id) {
        return byId(arr("products"), id);
    }

    JSONObject agency(int id) {
        return byId(arr("agencies"), id);
    }

    static JSONObject byId(JSONArray list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getIntValue("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
