// Backend replacement, stand-in inside it: ID-card recognition (OCR of the two uploaded sides).
// No image is read; the service "recognises" the name and number that the user gave in the
// real-name form, as long as both sides were uploaded.
package backend;

import com.alibaba.fastjson.JSONObject;

class IdCardRecognition {

    /** The recognised {name, idcard_number}, or null when nothing can be read. */
    static JSONObject recognize(Model.User user, Model.Upload portrait, Model.Upload emblem) {
        if (portrait == null || emblem == null || user.name == null || user.idCard == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.put("name", user.name);
        o.put("idcard_number", user.idCard);
        return o;
    }
}
