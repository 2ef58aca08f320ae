/*
 * Adapts three callback interfaces to one SessionActivity: a permissions request, a PromptMessage
 * event and an activity result each forward to a static handler on SessionActivity together with
 * the stored activity.
 */
package com.jallelor.sdk.core.defaults;

import androidx.activity.result.ActivityResultCallback;

import com.jallelor.sdk.core.render.CameraGLView;
import com.jallelor.sdk.core.util.events.Subscriber;

public final class ResultListener implements CameraGLView.PermissionsDelegate, Subscriber<PromptMessage>, ActivityResultCallback<Boolean> {
    public final SessionActivity activity;

    public ResultListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void askForPermissions() {
        SessionActivity.handleAskForPermissions(this.activity);
    }

    @Override
    public void call(PromptMessage promptMessage) {
        SessionActivity.handlePromptMessage(this.activity, promptMessage);
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // The Boolean is unboxed before the call, so a null result throws NullPointerException at
        // this line.
        SessionActivity.handlePermissionResult(this.activity, granted.booleanValue());
    }
}
