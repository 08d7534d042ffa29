/*
 * Task listener that, when run, ignores the task result, casts its two stored objects to
 * EnhancedIntentService and Intent, and passes the intent to the service's method a.
 */
package autoconnect;

import android.content.Intent;

import com.google.firebase.messaging.EnhancedIntentService;

import tasks.TaskListener;
import tasks.TaskResult;

public final class IntentServiceTask implements TaskListener {

    public final Object service;
    public final Object intent;

    public IntentServiceTask(Object service, Object intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run(TaskResult result) {
        EnhancedIntentService serviceInst = (EnhancedIntentService) this.service;
        Intent intentInst = (Intent) this.intent;
        int i = EnhancedIntentService.f;
        serviceInst.a(intentInst);
    }
}
