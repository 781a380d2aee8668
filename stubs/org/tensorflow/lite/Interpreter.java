/*
 * Stand-in for TensorFlow Lite's interpreter (org.tensorflow.lite.Interpreter), whose inference is native code
 * that doesn't run here. It takes a model as the real one does (a TFLite flatbuffer, "TFL3") and its options,
 * but runs no model: the outputs are left as they were given.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Interpreter {
    private final Options options;

    public Interpreter(ByteBuffer model, Options options) {
        byte[] id = new byte[4];
        if (model.capacity() < 8) {
            throw new IllegalArgumentException("The model is not a valid Flatbuffer buffer");
        }
        for (int i = 0; i < 4; i++) {
            id[i] = model.get(4 + i);
        }
        if (!"TFL3".equals(new String(id, StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("Model provided has model identifier '" + new String(id, StandardCharsets.US_ASCII) + "', should be 'TFL3'");
        }
        this.options = options;
    }

    /**
     * Runs no model: outputs keep their values, unlike TFLite, which writes inference results into
     * them.
     */
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        if (inputs == null || inputs.length == 0 || outputs == null || outputs.isEmpty()) {
            throw new IllegalArgumentException("Inputs and outputs must not be empty.");
        }
    }

    public static class Options {
        int numThreads = -1;
        boolean useNNAPI;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Options setUseNNAPI(boolean useNNAPI) {
            this.useNNAPI = useNNAPI;
            return this;
        }
    }
}
