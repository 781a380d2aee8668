package com.ixvoro.android.telfinder;

import android.content.Context;

import org.tensorflow.lite.Interpreter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Loads a TensorFlow Lite model from the app's assets into an interpreter.
 */
public class ModelLoader {

    /**
     * Null when the model can't be read or loaded. The GPU is not used: the interpreter runs on its threads,
     * or through NNAPI when asked.
     */
    public static Interpreter loadInterpreter(Context context, String modelFile, int threadCount, boolean useNnapi, boolean useGpu) {
        try (InputStream in = context.getAssets().open(modelFile)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, and 0 only for an empty buffer, so > 0
            // stops at the end.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            // The interpreter takes a model buffer only when it is direct and in native byte
            // order.
            ByteBuffer model = ByteBuffer.allocateDirect(bytes.size()).order(ByteOrder.nativeOrder());
            model.put(bytes.toByteArray());
            // put left the position at the end, so it is set back to 0 for the interpreter to
            // read.
            model.rewind();
            Interpreter.Options options = new Interpreter.Options();
            options.setNumThreads(threadCount);
            options.setUseNNAPI(useNnapi);
            if (useGpu) {
                AppLog.info("no GPU delegate, " + modelFile + " runs on the CPU");
            }
            return new Interpreter(model, options);
        } catch (IOException | RuntimeException e) {
            AppLog.error("can not load model " + modelFile, e);
            return null;
        }
    }
}
