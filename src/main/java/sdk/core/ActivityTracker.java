/*
 * Keeps one process-wide tracker that records activities in two stacks: activityCreated and
 * activityDestroyed maintain one, and activityStarted and activityStopped maintain the other.
 * Registered listeners are told of each start and stop. The stacks change only through these four
 * methods, so they stay accurate only if each is called at the matching lifecycle moment. Both
 * stacks are created on first add, and every query treats a null stack as empty.
 */
package sdk.core;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 跟踪 Activity 所有存活的 Activity
 */

public class ActivityTracker {

    /**
     * Only the singleton's methods touch these static stacks; add appends, so lastElement is the
     * most recently added activity still present.
     */
    private static Stack<Activity> createdStack;
    private static Stack<Activity> startedStack;
    /**
     * Null until setApplication is called; the static getApplication reads it through the
     * singleton.
     */
    private Application application;

    private List<ActivityListener> listeners;

    /**
     * The JVM initializes this holder on first access, so the instance is built once, on the first
     * getInstance call, without explicit locking.
     */
    private static class InstanceHolder {
        /**
         * 静态内部类，用于实现单例
         */
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    public static interface ActivityListener {
        public void onActivityStarted(Activity activity);

        public void onActivityStopped(Activity activity);
    }

    public void removeListener(ActivityListener listener) {
        if (listeners != null && null != listener) {
            listeners.remove(listener);
        }
    }

    /**
     * The list is created even when listener is null; null and an already-added listener are then
     * ignored.
     */
    public void addListener(ActivityListener listener) {
        if (listeners == null)
            listeners = new ArrayList<ActivityListener>();
        if (!listeners.contains(listener) && null != listener) {
            listeners.add(listener);
        }
    }

    private ActivityTracker() {
    }

    public boolean hasStartedActivities() {
        if (startedStack != null)
            return !startedStack.isEmpty();
        return false;
    }

    public boolean hasCreatedActivities() {
        if (createdStack != null)
            return !createdStack.isEmpty();
        return false;
    }

    /**
     * Stack.remove(Object) drops only the first equal entry, so an activity added twice needs two
     * destroy calls.
     */
    public void activityDestroyed(Activity activity) {
        if (activity != null && createdStack != null) {
            createdStack.remove(activity);
        }
    }

    public void activityCreated(Activity activity) {
        if (createdStack == null) {
            createdStack = new Stack<Activity>();
        }
        createdStack.add(activity);
    }

    /**
     * A null activity is pushed as is and also passed to each listener.
     */
    public void activityStarted(Activity activity) {
        if (startedStack == null) {
            startedStack = new Stack<Activity>();
        }
        startedStack.add(activity);

        if (listeners != null) {
            // Listeners run in the order added; adding or removing a listener from inside this
            // callback changes the ArrayList mid-iteration, which makes its iterator throw
            // ConcurrentModificationException.
            for (ActivityListener listener : listeners) {
                listener.onActivityStarted(activity);
            }
        }
    }

    /**
     * Removal happens before listeners are told, so getTopStartedActivity inside onActivityStopped
     * no longer returns this activity.
     */
    public void activityStopped(Activity activity) {
        if (activity != null && startedStack != null) {
            startedStack.remove(activity);
        }
        if (listeners != null) {
            for (ActivityListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }
    }

    /**
     * Reads the created stack, so it can return an activity that has stopped but has not been
     * destroyed.
     */
    public Activity getTopActivity() {
        if (createdStack == null || createdStack.empty()) {
            return null;
        }
        return createdStack.lastElement();
    }

    /**
     * With A then B created, this finishes B, but B stays on the stack until activityDestroyed(B)
     * is called.
     */
    public void finishTopActivity() {
        if (createdStack != null && !createdStack.empty()) {
            finishActivity(createdStack.lastElement());
        }
    }

    public Activity getTopStartedActivity() {
        if (startedStack == null || startedStack.empty()) {
            return null;
        }
        return startedStack.lastElement();
    }

    /**
     * finish activity
     */
    public void finishActivity(Activity activity) {
        // The isFinishing check keeps finish from being called again on an activity already
        // closing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public int getActivityCount() {
        if (createdStack != null) {
            return createdStack.size();
        }
        return 0;
    }

    /**
     * Uses exact class equality, so a subclass of cls does not match; iteration starts at the
     * bottom, so the oldest match wins.
     */
    public Activity findActivity(Class<?> cls) {
        if (createdStack != null) {
            for (Activity activity : createdStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void finishActivityOfClass(Class<?> cls) {
        if (createdStack == null) {
            return;
        }
        // Finishes only the oldest match and leaves it on the stack until its destroy call.
        for (Activity activity : createdStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }

    }

    /**
     * The size is read once before the loop and the stack is cleared after it, so later
     * activityDestroyed calls for these activities remove nothing.
     */
    public void finishAll() {
        if (createdStack != null && !createdStack.isEmpty()) {
            int count = createdStack.size();
            for (int i = 0; i < count; i++) {
                if (createdStack.get(i) != null) {
                    finishActivity(createdStack.get(i));
                }
            }
            createdStack.clear();
        }
    }
}
