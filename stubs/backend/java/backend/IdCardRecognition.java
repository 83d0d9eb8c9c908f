// Backend replacement, stand-in inside it: ID-card recognition (OCR of the two uploaded sides).
// No image is read; the service "recognises" the name and number that the user gave in the
// real-name form, or failing that in the basic-info form, as long as both sides were uploaded.
package backend;

import com.alibaba.fastjson.JSONObject;

class IdCardRecognition {

    /** The recognised {name, idcard_number}, or null when nothing can be read. */
    static JSONObject recognize(Model.User user, Model.Upload portrait, Model.Upload emblem) {
        boolean realName = user.name != null && user.idCard != null;
        String name = realName ? user.name : user.basic.get("name");
        String idCard = realName ? user.idCard : user.basic.get("idCard");
        if (portrait == null || emblem == null || name == null || idCard == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("idcard_number", idCard);
        return o;
    }
}
