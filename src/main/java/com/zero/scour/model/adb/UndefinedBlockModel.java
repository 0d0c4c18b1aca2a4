/*
 * Fallback model for the UNDEFINED method. apply, revert, clearLogs and setRecordingLogs do
 * nothing. Log recording always reports false, and getLogs returns an empty list.
 */
package com.zero.scour.model.adb;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class UndefinedBlockModel extends AdBlockModel {

    public UndefinedBlockModel(Context context) {
        super(context);
    }

    @Override
    public AdBlockMethod getMethod() {
        return AdBlockMethod.UNDEFINED;
    }

    @Override
    public void apply() {
        // noop
    }

    @Override
    public void revert() {
        // noop
    }

    @Override
    public List<String> getLogs() {
        // Collections.emptyList() is immutable, so adding to the returned list throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public void clearLogs() {
        // noop
    }

    @Override
    public boolean isRecordingLogs() {
        return false;
    }

    @Override
    public void setRecordingLogs(boolean recordingLogs) {
        // noop
    }
}
