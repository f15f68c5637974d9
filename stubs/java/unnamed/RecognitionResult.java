// Stand-in for the result parser of Baidu's ASR demo ("RecogResult"; vendor zip, not served).
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The params of an "asr.finish" event: its error code (0 = none) and description.
 */
public class RecognitionResult {
    /**
     * The demo's parser also keeps the recognised text; here only error and desc are read.
     */
    private int error = -1;
    private String desc;

    public static RecognitionResult parseJson(String json) {
        RecognitionResult result = new RecognitionResult();
        try {
            JSONObject object = new JSONObject(json);
            result.error = object.optInt("error", -1);
            result.desc = object.optString("desc", null);
        } catch (JSONException e) {
            result.desc = "unreadable result: " + json;
        }
        return result;
    }

    public boolean hasError() {
        return error != 0;
    }

    public int getError() {
        return error;
    }

    public String getDesc() {
        return desc;
    }
}
