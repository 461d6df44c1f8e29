/*
 * Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechEvent (not served): the event types and bundle
 * keys a SynthesizerListener receives in onEvent.
 */
package com.iflytek.cloud;

public class SpeechEvent {
    public static final int EVENT_SESSION_ID = 20001;
    public static final int EVENT_TTS_BUFFER = 21001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";
    public static final String KEY_EVENT_TTS_BUFFER = "buffer";
}
