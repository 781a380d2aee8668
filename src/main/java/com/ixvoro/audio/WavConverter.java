package com.ixvoro.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;

/**
 * Wraps the speech engine's raw PCM (16 kHz, 16-bit, mono) in a WAV file.
 */
public class WavConverter {
    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNELS = 1;
    public static final int BITS = 16;
    /**
     * The 44 bytes are the RIFF header (12), the fmt chunk (24) and the data chunk header (8).
     */
    public static final int HEADER_SIZE = 44;

    public void convertToWav(String pcmPath, String wavPath) throws IOException {
        write(Collections.singletonList(pcmPath), wavPath);
    }

    /**
     * Joins the PCM files in their order into one WAV file; a failure is logged and leaves no file.
     */
    public void mergeToWav(List<String> pcmPaths, String wavPath) {
        try {
            write(pcmPaths, wavPath);
        } catch (IOException e) {
            Logger.log("mergeToWav failed: " + e);
            new File(wavPath).delete();
        }
    }

    private void write(List<String> pcmPaths, String wavPath) throws IOException {
        // The data size is summed first so the header can be written ahead of the data. The files
        // must not change in between.
        long dataSize = 0;
        for (String path : pcmPaths) {
            File pcm = new File(path);
            // A missing file fails before the WAV file is opened.
            if (!pcm.isFile()) {
                throw new IOException("no pcm file " + path);
            }
            dataSize += pcm.length();
        }
        try (OutputStream out = new FileOutputStream(wavPath)) {
            out.write(header(dataSize));
            byte[] buffer = new byte[8192];
            for (String path : pcmPaths) {
                try (InputStream in = new FileInputStream(path)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static byte[] header(long dataSize) {
        // 16000 × 1 × 16 / 8 = 32000 bytes per second.
        int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        byte[] h = new byte[HEADER_SIZE];
        ascii(h, 0, "RIFF");
        // The RIFF size is the file length minus 8: 36 header bytes after this field, plus the
        // data. Only the low 32 bits are written.
        int32(h, 4, dataSize + 36);
        ascii(h, 8, "WAVE");
        ascii(h, 12, "fmt ");
        // The fmt chunk is 16 bytes long. Format 1 is uncompressed PCM.
        int32(h, 16, 16);
        int16(h, 20, 1);
        int16(h, 22, CHANNELS);
        int32(h, 24, SAMPLE_RATE);
        int32(h, 28, byteRate);
        // The block align is 2 bytes per mono 16-bit frame.
        int16(h, 32, CHANNELS * BITS / 8);
        int16(h, 34, BITS);
        ascii(h, 36, "data");
        int32(h, 40, dataSize);
        return h;
    }

    /**
     * Reads a WAV file written here: its sample rate, channels and PCM data.
     */
    static Wav read(String wavPath) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(wavPath, "r")) {
            byte[] h = new byte[HEADER_SIZE];
            file.readFully(h);
            // Only the RIFF and WAVE tags are checked. The fmt fields at 22 and 24 and the data at
            // 44 are assumed where header() puts them.
            if (!"RIFF".equals(new String(h, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(h, 8, 4, "US-ASCII"))) {
                throw new IOException("not a wav file: " + wavPath);
            }
            Wav wav = new Wav();
            // Little-endian, as header() writes it.
            wav.channels = (h[22] & 0xff) | (h[23] & 0xff) << 8;
            wav.sampleRate = (h[24] & 0xff) | (h[25] & 0xff) << 8 | (h[26] & 0xff) << 16 | (h[27] & 0xff) << 24;
            // Everything after byte 44 is data. A file shorter than 44 bytes already fails at the
            // first readFully.
            wav.data = new byte[(int) (file.length() - HEADER_SIZE)];
            file.readFully(wav.data);
            return wav;
        }
    }

    static class Wav {
        int sampleRate;
        int channels;
        byte[] data;
    }

    private static void ascii(byte[] h, int at, String s) {
        // Copies exactly 4 characters, which must be ASCII.
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) s.charAt(i);
        }
    }

    private static void int16(byte[] h, int at, int v) {
        h[at] = (byte) v;
        h[at + 1] = (byte) (v >> 8);
    }

    private static void int32(byte[] h, int at, long v) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (v >> (8 * i));
        }
    }
}
