/*
 * Binds bridge event names to reflected methods on registered target objects and invokes them with
 * arguments drawn from a JSON payload. register() fetches the class's SubscriberInfo from
 * SubscriberFinder and caches it per class. It also files the event name into one of three sets by
 * its threadMode string and appends a Subscription under the event. callSubscribers() and
 * notifySubscribers() later look up that cached info to build each call's arguments, and
 * unregister() undoes the subscriptions of one object. A background task can load further
 * SubscriberInfo from index classes by reflection and hand it to SubscriberFinder on the main
 * thread; the maps are plain HashMaps with no locking.
 */
package com.tt.ug.le.luckycat.game;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class has the responsibility of associating {@code event} with {@link Subscription}s.
 */
public final class JsBridgeRegistry {

    // event => Subscription list
    public Map<String, List<Subscription>> subscribers = new HashMap<>();
    // subscriber class => SubscriberInfo
    public Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    /**
     * Event names grouped by threadMode; register() adds to them and unregister() leaves them as
     * they are.
     */
    private Set<String> publicMethodNames = new HashSet<>();
    private Set<String> protectedMethodNames = new HashSet<>();
    private Set<String> legacyMethodNames = new HashSet<>();

    /**
     * Register the subscriber methods of the target object (such as activity) to the event bus.
     */
    public final void register(Object target) {
        Class<?> clazz = target.getClass();
        SubscriberInfo subscriberInfo = SubscriberFinder.findSubscriberInfo(clazz);
        // Keyed by runtime class, so a second instance of the same class replaces the entry with
        // the finder's result for that class.
        subscriberInfos.put(clazz, subscriberInfo);
        for (SubscriberMethod method : subscriberInfo.getSubscriberMethods()) {
            // A threadMode other than these three strings joins no set, but the method is still
            // subscribed below.
            switch (method.threadMode) {
                case "public": {
                    publicMethodNames.add(method.eventName);
                }
                break;
                case "protected": {
                    protectedMethodNames.add(method.eventName);
                }
                break;
                case "legacy": {
                    legacyMethodNames.add(method.eventName);
                }
                break;
            }
            // Registering the same object twice adds a second Subscription, so its method then
            // runs twice per call.
            if (!subscribers.containsKey(method.eventName)) {
                subscribers.put(method.eventName, new ArrayList<Subscription>());
            }
            subscribers.get(method.eventName).add(new Subscription(target, method.method));
        }
    }

    /**
     * Unregister {@code target} to the event bus.
     */
    public final void unregister(Object target) {
        boolean classStillRegistered = false;
        Iterator<String> iterator = subscribers.keySet().iterator();
        while (iterator.hasNext()) {
            String event = iterator.next();
            List<Subscription> subscriptions = subscribers.get(event);
            Iterator<Subscription> subscriptionIterator = subscriptions.iterator();
            while (subscriptionIterator.hasNext()) {
                Subscription subscription = subscriptionIterator.next();
                // Matches by equals() against the held target; another live instance of the same
                // class marks the class info as still needed.
                if (target.equals(subscription.target.get())) {
                    subscriptionIterator.remove();
                } else if (target.getClass().equals(subscription.subscriberClass)) {
                    classStillRegistered = true;
                }
            }
            // Dropping the emptied list makes hasSubscribers() false for that event again.
            if (subscribers.get(event).isEmpty()) {
                iterator.remove();
            }
        }
        // buildArguments() looks up info by class, so the info is removed only when no other
        // instance of this class remains subscribed.
        if (!classStillRegistered) {
            subscriberInfos.remove(target.getClass());
        }
    }

    /**
     * Same walk as callSubscribers() but with no callback id, ignoring return values and
     * exceptions.
     */
    private void notifySubscribers(String event, JSONObject params, Object extra) {
        if (!subscribers.containsKey(event)) {
            return;
        }
        for (Subscription subscription : subscribers.get(event)) {
            Object[] args = buildArguments(subscription, event, params, null, extra);
            if (args == null) {
                continue;
            }
            Method method = subscription.method;
            try {
                method.invoke(subscription.target.get(), args);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Post a {@code event} with associated {@code params} and {@code callbackId} in it, all subscribers that
     * register to this event bus would be notified.
     *
     * @return the Boolean result of the last subscriber that returned normally, false if none did.
     */
    public final boolean callSubscribers(String event, JSONObject params, String callbackId, JSONObject extra) {
        // Each subscriber overwrites this flag: if the first returns true and the second false,
        // the result is false. A subscriber that throws leaves the previous value, and a
        // non-Boolean return counts as false.
        boolean didConsume = false;
        if (!subscribers.containsKey(event)) {
            return didConsume;
        }
        for (Subscription subscription : subscribers.get(event)) {
            // A null array means the target is gone, so that subscription is skipped but stays in
            // the list.
            Object[] args = buildArguments(subscription, event, params, callbackId, extra);
            if (args == null) {
                continue;
            }
            Method method = subscription.method;
            try {
                Object result = method.invoke(subscription.target.get(), args);
                didConsume = result instanceof Boolean && (Boolean) result;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return didConsume;
    }

    /**
     * Builds one argument per declared MethodParam: kind 0 reads params by key, kind 1 passes the
     * callback id and kind 2 passes extra. Any other kind, an empty key or an unlisted type leaves
     * that slot null.
     */
    private Object[] buildArguments(Subscription subscription, String event, JSONObject params, Object callbackId
            , Object extra) {
        Object target = subscription.target.get();
        if (target == null) {
            return null;
        }
        SubscriberInfo subscriberInfo = subscriberInfos.get(subscription.subscriberClass);
        SubscriberMethod subscriberMethod = subscriberInfo.getSubscriberMethod(event);
        MethodParam[] methodParams = subscriberMethod.params;
        Object[] args = new Object[methodParams.length];
        for (int i = 0; i < methodParams.length; i++) {
            MethodParam methodParam = methodParams[i];
            switch (methodParam.kind) {
                // value read from params by key
                case 0: {
                    String key = methodParam.key;
                    // With an empty key there is nothing to read, so the slot keeps null.
                    if (TextUtils.isEmpty(methodParam.key)) {
                        continue;
                    }
                    Class<?> type = methodParam.type;
                    Object defVal = methodParam.defaultValue;
                    if (type == int.class) {
                        // Primitives fall back to the param's defaultValue, which must box to the
                        // matching wrapper. For an int param with key "count" and default 0,
                        // params {"count":"5"} gives 5 because optInt coerces numeric strings. A
                        // missing key gives 0, and null params give 0 without any lookup.
                        args[i] = params == null ? (Integer) defVal : params.optInt(key, (Integer) defVal);
                    } else if (type == long.class) {
                        args[i] = params == null ? (Long) defVal : params.optLong(key, (Long) defVal);
                    } else if (type == boolean.class) {
                        args[i] = params == null ? (Boolean) defVal : params.optBoolean(key, (Boolean) defVal);
                    } else if (type == double.class) {
                        args[i] = params == null ? (Double) defVal : params.optDouble(key, (Double) defVal);
                    } else if (type == float.class) {
                        // The float is read as a double, with the Float default widened, then
                        // narrowed back.
                        args[i] = params == null ? (Float) defVal :
                                (float) params.optDouble(key, (Float) defVal);
                    } else if (type == String.class) {
                        args[i] = params == null ? (String) defVal : params.optString(key, (String) defVal);
                    } else if (type == JSONObject.class) {
                        // Objects and arrays have no default: a missing key or a value of another
                        // type gives null.
                        args[i] = params == null ? null : params.optJSONObject(key);
                    } else if (type == JSONArray.class) {
                        args[i] = params == null ? null : params.optJSONArray(key);
                    }
                }
                break;
                // callback id
                case 1:
                    args[i] = callbackId;
                    break;
                // extra object
                case 2:
                    args[i] = extra;
                    break;
            }
        }
        return args;
    }

    private void addPublicMethodNames(List<String> methods) {
        methods.addAll(publicMethodNames);
    }

    private void addProtectedMethodNames(List<String> methods) {
        methods.addAll(protectedMethodNames);
    }

    private void addLegacyMethodNames(List<String> methods) {
        methods.addAll(legacyMethodNames);
    }

    /**
     * Whether any subscriber is registered to handle the given method.
     */
    public final boolean hasSubscribers(String method) {
        // True only while at least one subscription for the event remains, even if its target has
        // since been collected.
        return subscribers.containsKey(method);
    }

    /**
     * Load subscriberInfo descriptors from the generated index classes named by {@code serviceList}
     * in the background.
     *
     * @param serviceList suffixes of the index class names
     */
    private static void loadSubscriberInfo(@NonNull List<String> serviceList, @Nullable final LoadCallback callback,
                                           @Nullable Executor executor) {
        // Runs on the given executor when one is supplied, otherwise on AsyncTask's default
        // executor.
        if (executor != null) {
            new SubscriberLoadTask(serviceList, callback).executeOnExecutor(executor);
        } else {
            new SubscriberLoadTask(serviceList, callback).execute();
        }
    }

    public interface LoadCallback {
        void onStart();

        void onFinish();
    }

    static final class SubscriberLoadTask extends AsyncTask<Void, Void, Map<Class<?>, SubscriberInfo>> {

        private List<String> classNames;
        private LoadCallback callback;
        private long startTimeMillis;

        SubscriberLoadTask(List<String> classes, LoadCallback callback) {
            this.classNames = classes;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            // Recorded on the main thread just before the background work starts.
            startTimeMillis = SystemClock.elapsedRealtime();
        }

        @Override
        protected Map<Class<?>, SubscriberInfo> doInBackground(Void... voids) {
            return loadSubscriberInfoMap();
        }

        private Map<Class<?>, SubscriberInfo> loadSubscriberInfoMap() {
            // No names means nothing to load, and onPostExecute then passes null to
            // SubscriberFinder.
            if (classNames == null || classNames.isEmpty()) {
                return null;
            }
            // All index classes fill this one map, which is handed over in a single step after the
            // loop.
            Map<Class<?>, SubscriberInfo> localSubscriberInfoMap = new HashMap<>();
            for (String className : classNames) {
                // A missing class or method, or a failure inside it, is caught below and skipped,
                // so the remaining index classes still load.
                try {
                    // reflection method
                    Class<?> indexClass = Class.forName("com.bytedance.article.common.jsbridge"
                            + ".JsBridgeIndex_" + className);
                    // The receiver passed to invoke is the Class object itself, so the call
                    // succeeds only for a static method, where reflection ignores the receiver; it
                    // receives the shared map to fill.
                    Method getSubscriberInfoMapMethod = indexClass.getDeclaredMethod("getSubscriberInfoMap",
                            Map.class);
                    getSubscriberInfoMapMethod.invoke(indexClass, localSubscriberInfoMap);
                } catch (Exception ignored) {
                    // reflect error
                }
            }
            return localSubscriberInfoMap;
        }

        @Override
        protected void onPostExecute(Map<Class<?>, SubscriberInfo> subscriberInfoMap) {
            // onPostExecute runs on the main thread, so SubscriberFinder is updated there.
            applySubscriberInfoMap(subscriberInfoMap);
        }

        private void applySubscriberInfoMap(Map<Class<?>, SubscriberInfo> subscriberInfoMap) {
            SubscriberFinder.addSubscriberInfos(subscriberInfoMap);
            if (callback != null) {
                SystemClock.elapsedRealtime();
            }
        }
    }
}
