package com.huawei.hms.mlsdk.livenessdetection;

import com.huawei.hms.mlsdk.common.MLApplication;

/**
 * Creates liveness analyzers.
 */
public final class LivenessAnalyzerFactory {
    private static LivenessOptions DEFAULT_OPTIONS = new LivenessOptions.Builder().build();
    private final MLApplication application;

    private LivenessAnalyzerFactory(MLApplication app) {
        this.application = app;
    }

    /**
     * get an instance of LivenessAnalyzerFactory.
     *
     * @return instance of LivenessAnalyzerFactory
     */
    public static LivenessAnalyzerFactory getInstance() {
        // Each call makes a new factory bound to the current MLApplication; reuse happens in the
        // analyzer cache of LivenessAnalyzer.create instead.
        MLApplication app = MLApplication.getInstance();
        return new LivenessAnalyzerFactory(app);
    }

    /**
     * Create an LivenessAnalyzer
     *
     * @return LivenessAnalyzer instance
     */
    public LivenessAnalyzer newAnalyzer(LivenessOptions options) {
        // The options are part of the cache key, so equal options return the same analyzer for
        // this application.
        return LivenessAnalyzer.create(application, options);
    }
}
