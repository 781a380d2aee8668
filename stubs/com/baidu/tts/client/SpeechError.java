/* Stand-in for the Baidu speech synthesis SDK (com.baidu.tts.client): an error reported to the listener. */
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
