/* Stand-in for the Baidu speech synthesis SDK (com.baidu.tts.client): the synthesis modes. */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
