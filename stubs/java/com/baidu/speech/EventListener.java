// Stand-in for the Baidu speech SDK's EventListener (vendor zip, not served; native).
package com.baidu.speech;

/**
 * Receives the recogniser's events ("asr.ready", "asr.begin", "asr.partial", "asr.volume",
 * "asr.finish") with their JSON params.
 */
public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
