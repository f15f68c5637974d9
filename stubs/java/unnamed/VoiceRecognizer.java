// Stand-in for the recogniser wrapper of Baidu's ASR demo ("MyRecognizer", over the speech SDK's
// "asr" EventManager; vendor zip, not served, native). There is no microphone here.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.speech.EventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Map;

/**
 * Recognises speech for an {@link EventListener}. With no microphone here, a start hears the
 * phrase a test handed over with {@link #handPhrase}: the listener gets "asr.ready", "asr.begin",
 * then per character an "asr.volume" and an "asr.partial" with the text so far, a final
 * "asr.partial" and an "asr.finish" without error; with no phrase handed over, "asr.ready" and an
 * "asr.finish" with an audio error. The events come on the main thread; stop() ends the phrase
 * with what was heard so far, cancel() drops what is still to come.
 */
public class VoiceRecognizer {
    /** Audio error of the SDK, and the sub error for a microphone that can't be opened. */
    private static final int ERROR_AUDIO = 3;
    private static final int ERROR_AUDIO_OPEN = 3001;
    /** The loudness (per cent) the stand-in hears a spoken character at. */
    private static final int SPEAKING_VOLUME_PERCENT = 50;

    private static final LinkedList<String> phrases = new LinkedList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EventListener listener;
    private boolean released;
    private boolean listening;
    private String heard = "";

    public VoiceRecognizer(Context context, EventListener listener) {
        this.listener = listener;
    }

    /** The test's own call: the phrase the next start() hears. */
    public static synchronized void handPhrase(String phrase) {
        phrases.add(phrase);
    }

    private static synchronized String nextPhrase() {
        return phrases.poll();
    }

    public void start(Map<String, Object> params) {
        if (released) {
            throw new IllegalStateException("release() was called");
        }
        cancel();
        listening = true;
        heard = "";
        String phrase = nextPhrase();
        send("asr.ready", "{}");
        if (phrase != null) {
            send("asr.begin", "{}");
        }
        for (int i = 1; phrase != null && i <= phrase.length(); i++) {
            final String text = phrase.substring(0, i);
            send("asr.volume", "{\"volume-percent\":" + SPEAKING_VOLUME_PERCENT + ",\"volume\":" + SPEAKING_VOLUME_PERCENT * 10 + "}");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    heard = text;
                }
            });
            send("asr.partial", result(text, "partial_result"));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /** Stops listening: what was heard so far is the final result. */
    public void stop() {
        if (listening) {
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    }

    /** Drops the recognition: no more events. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        listening = false;
    }

    public void release() {
        cancel();
        released = true;
    }

    /** The best text of an "asr.partial" event. */
    public String parsePartialResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String best = object.optString("best_result");
            if (best.isEmpty()) {
                JSONArray results = object.optJSONArray("results_recognition");
                best = results == null || results.length() == 0 ? "" : results.getString(0);
            }
            return best;
        } catch (JSONException e) {
            return "";
        }
    }

    /** The loudness of an "asr.volume" event: level 0 to 10, and the raw value. */
    public Volume parseVolume(String json) {
        Volume volume = new Volume();
        try {
            JSONObject object = new JSONObject(json);
            volume.level = object.getInt("volume-percent") / 10;
            volume.value = object.getInt("volume");
        } catch (JSONException e) {
            volume.level = -1;
            volume.value = -1;
        }
        return volume;
    }

    /**
     * The loudness of the speaker.
     */
    public static class Volume {
        public int level;
        public int value;
    }

    private void finish() {
        listening = false;
        if (heard.isEmpty()) {
            listener.onEvent("asr.finish", "{\"error\":" + ERROR_AUDIO + ",\"sub_error\":" + ERROR_AUDIO_OPEN
                    + ",\"desc\":\"Audio error: no microphone here\"}", null, 0, 0);
            return;
        }
        String text = heard;
        listener.onEvent("asr.partial", result(text, "final_result"), null, 0, 0);
        listener.onEvent("asr.finish", "{\"error\":0,\"sub_error\":0,\"desc\":\"Speech Recognize success.\"}", null, 0, 0);
    }

    private void send(final String name, final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(name, params, null, 0, 0);
            }
        });
    }

    private static String result(String text, String type) {
        try {
            return new JSONObject().put("results_recognition", new JSONArray().put(text)).put("result_type", type)
                    .put("best_result", text).put("error", 0).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
