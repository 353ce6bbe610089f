/*
 * Robolectric test that drives the SDK's project mode the way a person would. It starts a local
 * RewardServer, opens the debug screen from a plain host activity, and runs the actions given one
 * per line in the luckycat.actions property. After each action, settle lets the looper and
 * background work run and follows any started activities. Then print writes the top screen's
 * texts, the newest toast, any dialog, web page, script and server log. mTop and mStack model the
 * back stack shared by perform, settle and print, while mToasts, mLastDialog and mLastScript keep
 * each item from being printed twice.
 */
package com.example.luckycat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.sdk.bytebridge.web.conduct.JsBridge;
import com.bytedance.ug.luckycat.stub.RewardServer;
import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskExtraCallback;
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra;
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel;
import com.bytedance.ug.sdk.luckycat.api.view.IExposeView;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskEntrance;
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs inside Robolectric for Start: opens the debug screen from a host activity and performs the
 * actions, printing after each what a person would see.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class Driver {

    /**
     * The activity that actions act on and that print reports; once set, it is always the last
     * entry of mStack.
     */
    private Activity mTop;
    /**
     * Activities opened so far, bottom first; settle pops finished ones from the end.
     */
    private final List<Activity> mStack = new ArrayList<>();
    /**
     * Count of toasts shown at the last print, so that only a newer toast is printed.
     */
    private int mToasts;
    /**
     * The dialog already printed, so the same dialog is printed only once while it stays on top.
     */
    private Dialog mLastDialog;
    /**
     * The script already printed, so an unchanged last script is not printed again.
     */
    private String mLastScript;
    /**
     * Shared by the class: started before the test and stopped after it.
     */
    private static RewardServer sServer;

    /** The server starts before the example app, whose init sends the first requests. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The port comes from the luckycat.port property, 0 when unset; the address below uses
        // getPort, not the requested number.
        sServer = new RewardServer(Integer.getInteger("luckycat.port", 0)).start();
        System.setProperty("luckycat.server", "http://127.0.0.1:" + sServer.getPort());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void run() throws Exception {
        // the device: its media player plays every sound for a second; it has a step counter, and the
        // user allowed activity recognition
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(stepSensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACTIVITY_RECOGNITION");
        WeChatStandIn.install(RuntimeEnvironment.getApplication());
        // Runs what the app's start-up posted before the host activity is built.
        settle();
        // A bare Activity acts as the host app. It sits at the bottom of mStack, and settle never
        // pops the last entry, so it stays.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        mTop = host;
        mStack.add(host);
        // Any activity this starts is picked up by the settle below as a started intent.
        LuckyCatToBSDK.openLuckCatProjectMode(host);
        System.out.println("== start");
        settle();
        print();
        // Actions are split on newlines; blank lines are skipped, and each action is trimmed
        // before it is echoed and performed.
        String actions = System.getProperty("luckycat.actions", "");
        for (String action : actions.split("\n")) {
            if (!action.trim().isEmpty()) {
                System.out.println("== " + action.trim());
                perform(action.trim());
                settle();
                print();
            }
        }
    }

    /**
     * Splits an action into verb:arg, and the arg into key=value. For example, "type:some_id=abc"
     * gives verb type, key some_id and value abc; "click:some_id" gives an empty value; an action
     * with no colon, such as "back", is a bare verb.
     */
    private void perform(String action) throws Exception {
        int colon = action.indexOf(':');
        String verb = colon < 0 ? action : action.substring(0, colon);
        String arg = colon < 0 ? "" : action.substring(colon + 1);
        // Only the first '=' splits, so a value may itself contain '='.
        String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        switch (verb) {
            case "click":
                // view throws when the id is unknown or not on screen, so a wrong id stops the
                // run.
                view(key).performClick();
                break;
            case "type":
                ((EditText) view(key)).setText(value);
                break;
            case "check":
                ((CompoundButton) view(key)).setChecked(Boolean.parseBoolean(value));
                break;
            case "back":
                // A showing dialog gets back first, as on a device, and the top activity gets it
                // only when no dialog shows.
                if (showingDialog() != null) {
                    showingDialog().onBackPressed();
                    break;
                }
                mTop.onBackPressed();
                break;
            case "open":
                // The whole arg, including any '=', is the schema text, and the result of
                // openSchema is printed.
                System.out.println("  openSchema -> " + LuckyCatToBSDK.openSchema(mTop, arg));
                break;
            case "call":
                // The key is Class.method and the value is the comma-separated args, for example
                // call:LuckyCatSDK.someMethod=1,{"a":1}.
                Object returned = call(key, value);
                System.out.println("  returned: " + returned);
                // An entrance is unwrapped to its view so the view step below places it on screen.
                if (returned instanceof ITaskEntrance) {
                    returned = ((ITaskEntrance) returned).getView();
                }
                if (returned instanceof ITaskTabFragment) {
                    // a host adds the task tab to an activity of its own
                    FragmentActivity tabHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                    tabHost.getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, ((ITaskTabFragment) returned).getFragment()).commitNow();
                    mTop = tabHost;
                    mStack.add(tabHost);
                }
                if (returned instanceof View) {
                    // a host puts a view it asked for on its screen
                    ((ViewGroup) mTop.findViewById(android.R.id.content)).addView((View) returned);
                    // Runs the work posted by attaching the view, then reports window focus so the
                    // added view gets the focus change a shown screen would give it.
                    shadowOf(Looper.getMainLooper()).idle();
                    mTop.getWindow().getDecorView().dispatchWindowFocusChanged(true);
                }
                break;
            case "steps":
                // The step counter event carries the arg as its single value; for example,
                // steps:120 delivers 120.0 to the registered listeners.
                Sensor sensor = stepSensorManager().getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                shadowOf(stepSensorManager()).sendSensorEventToListeners(
                        SensorEventBuilder.newBuilder(sensor, new float[]{Float.parseFloat(arg)}).build());
                break;
            case "wait":
                // wait:N runs 20 rounds of 50 ms per second, so wait:3 idles the looper 60 times
                // over about three seconds.
                for (int i = 0; i < Integer.parseInt(arg) * 20; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                break;
            case "js":
                // An empty value sends {} as the params.
                js(key, value.isEmpty() ? "{}" : value);
                break;
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private static SensorManager stepSensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The dialog on top of the screen, if one shows. */
    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so isShowing decides.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A view of the dialog on top, or else of the screen on top. */
    private View view(String idName) {
        Context context = mTop;
        // Ids are resolved by name in the top activity's package. A result of 0 means no such id,
        // which always ends in the exception below.
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        // A showing dialog is searched first; when it lacks the id, the screen's view tree is
        // searched instead.
        View view = id == 0 || showingDialog() == null ? null : showingDialog().findViewById(id);
        view = view != null || id == 0 ? view : topmost(mTop.getWindow().getDecorView(), id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + mTop.getClass().getSimpleName());
        }
        return view;
    }

    /** The view with the id that is drawn last, so on top of the others (the entrance a run put on the screen last). */
    private static View topmost(View view, int id) {
        // Children are walked last to first, depth first, and a parent is compared only after its
        // children, so among views with the same id the one drawn last wins. A plain view starts
        // at -1 and only compares its own id.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = topmost(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return view.getId() == id ? view : null;
    }

    /**
     * A public call of a class's static methods or of an object's (Kotlin object, INSTANCE), with text args
     * converted; args left out take the method's defaults.
     */
    private Object call(String target, String args) throws Exception {
        // The target splits at the last dot. A class name without a package gets one from
        // packageOf; for example, LuckyCatSDK.x resolves in com.bytedance.ug.sdk.luckycat.api.
        String className = target.substring(0, target.lastIndexOf('.'));
        String methodName = target.substring(target.lastIndexOf('.') + 1);
        Class<?> clazz = Class.forName(className.contains(".") ? className : packageOf(className) + "." + className);
        List<String> parts = new ArrayList<>();
        int depth = 0;
        // The loop runs one past the end, with a virtual comma that closes the last part, and does
        // not run for empty args. So "" gives no parts, and 1,{"a":1,"b":2} gives 1 and the whole
        // object.
        for (int i = 0, start = 0; i <= args.length() && !args.isEmpty(); i++) {
            // a comma inside a JSON object's braces does not end the arg
            char c = i < args.length() ? args.charAt(i) : ',';
            // Only braces are counted, so a comma at top level always splits, even inside
            // brackets.
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
            if (c == ',' && depth == 0) {
                parts.add(args.substring(start, i));
                start = i + 1;
            }
        }
        String[] texts = parts.toArray(new String[0]);
        // Every public method with this name is tried in order, overloads included; the first
        // whose text args are all used gets called.
        for (Method method : clazz.getMethods()) {
            if (!method.getName().equals(methodName)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            List<Object> values = new ArrayList<>();
            int t = 0;
            int defaults = 0;
            for (int i = 0; i < types.length; i++) {
                Class<?> type = types[i];
                // Parameters are filled by type. An activity or context gets the top activity,
                // IGoRewardCallback gets a host that supplies a token, other interfaces outside
                // java packages get a printing proxy, and the rest take text args in order.
                if (Activity.class.isAssignableFrom(type) || type == Context.class) {
                    values.add(mTop);
                } else if (type == IGoRewardCallback.class) {
                    values.add(new IGoRewardCallback() {
                        @Override
                        public void provideExpectReward(java.util.Map<String, ?> context, ITaskExtraCallback callback) {
                            // the host takes the reward offered
                            System.out.println("  callback IGoRewardCallback.provideExpectReward(" + context + ")");
                            // The first value of the context map is taken as the TaskExtra; if
                            // that value has another type, the cast fails.
                            TaskExtra extra = (TaskExtra) context.values().iterator().next();
                            try {
                                extra.setTokenExtra(new JSONObject().put("token", "example-host-token"));
                            } catch (Exception e) {
                                throw new IllegalStateException(e);
                            }
                            callback.setTaskExtra(extra);
                        }

                        @Override
                        public void onSuccess(JSONObject extra, IExposeView exposeView) {
                            System.out.println("  callback IGoRewardCallback.onSuccess(" + extra + ", " + exposeView + ")");
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            System.out.println("  callback IGoRewardCallback.onFail(" + code + ", " + msg + ")");
                        }
                    });
                } else if (type.isInterface() && !type.getName().startsWith("java")) {
                    values.add(printingProxy(type));
                } else if (t < texts.length) {
                    values.add(convert(type, texts[t++]));
                } else {
                    // When the texts run out, primitives get their zero and objects get null, and
                    // bit i of defaults marks that parameter. For example, if the last two of
                    // three parameters are missing, the mask is 6.
                    values.add(type.isPrimitive() ? convert(type, "0") : null);
                    defaults |= 1 << i;
                }
            }
            // Leftover text means this overload takes fewer values, so the next one is tried.
            if (t < texts.length) {
                continue;
            }
            // Instance methods are called on the static INSTANCE field; a class without that field
            // throws NoSuchFieldException here.
            Object receiver = Modifier.isStatic(method.getModifiers()) ? null : clazz.getField("INSTANCE").get(null);
            if (defaults == 0) {
                return method.invoke(receiver, values.toArray());
            }
            for (Method withDefaults : clazz.getDeclaredMethods()) {
                // Kotlin's static name$default(receiver?, args.., mask, marker) fills the masked args
                if (withDefaults.getName().equals(methodName + "$default")
                        && withDefaults.getParameterCount() == types.length + (receiver == null ? 2 : 3)) {
                    if (receiver != null) {
                        // The receiver goes first, then the args, then the mask and a null marker,
                        // in the order that $default takes them.
                        values.add(0, receiver);
                    }
                    values.add(defaults);
                    values.add(null);
                    return withDefaults.invoke(null, values.toArray());
                }
            }
        }
        // Reached when no overload with this name used up all the text args.
        throw new IllegalArgumentException("no method " + target + " taking " + texts.length + " values");
    }

    /**
     * Gives a short class name its package: two names have their own packages, and every other
     * name goes to the product api package.
     */
    private static String packageOf(String simpleName) {
        switch (simpleName) {
            case "LuckyCatSDK":
                return "com.bytedance.ug.sdk.luckycat.api";
            case "PendantViewSDK":
                return "com.bytedance.ug.sdk.pandant.view";
            default:
                return "com.bytedance.ug.product.luckycat.api";
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Class<?> type, String text) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type.isEnum()) {
            return text.isEmpty() || text.equals("null") ? null : Enum.valueOf((Class<Enum>) type, text);
        } else if (type == SchemaModel.class) {
            return new SchemaModel.Builder().setUrl(text).build();
        } else if (type == TaskExtra.class) {
            try {
                JSONObject extra = new JSONObject(text.isEmpty() ? "{}" : text);
                // Missing keys take optInt's 0 and optString's empty string; the sixth constructor
                // argument is always null here.
                return new TaskExtra(extra.optInt("callbackRewardType"), extra.optInt("cpm"), extra.optInt("amount"),
                        extra.optString("ritId"), extra.optString("rewardType"), null, extra.optJSONObject("tokenExtra"));
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        } else if (type == JSONObject.class) {
            try {
                return text.isEmpty() ? null : new JSONObject(text);
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }
        return text.equals("null") ? null : text;
    }

    /**
     * Builds a dynamic proxy for a callback interface. It prints each call with its args, and
     * returns false from boolean methods and null from all others.
     */
    private static Object printingProxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // toString gives the interface's simple name, so printed args read cleanly. Other
                // Object methods run on the Class object rather than on the proxy, so they do not
                // re-enter this handler.
                return method.getName().equals("toString") ? type.getSimpleName() : method.invoke(type, args);
            }
            StringBuilder line = new StringBuilder("  callback ").append(type.getSimpleName()).append('.').append(method.getName()).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                line.append(i > 0 ? ", " : "").append(args[i]);
            }
            System.out.println(line.append(')'));
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    /** A call from the open page's script, through the bridge entry the page uses. */
    private void js(String name, String params) throws Exception {
        WebView webView = findWebView(mTop.getWindow().getDecorView());
        if (webView == null) {
            throw new IllegalStateException("no web page is open");
        }
        // The object registered under JsBridge.INTERFACE_NAME is what the page script calls; its
        // call method is found by reflection.
        Object entry = shadowOf(webView).getJavascriptInterface(JsBridge.INTERFACE_NAME);
        // The message carries func, params and the fixed callback id cb1, for example
        // {"func":"x","params":{},"__callback_id":"cb1"}.
        String message = new JSONObject().put("func", name).put("params", new JSONObject(params)).put("__callback_id", "cb1").toString();
        Object handled = entry.getClass().getMethod("call", String.class).invoke(entry, message);
        System.out.println("  bridge handled: " + handled);
    }

    /**
     * Depth-first search in child order that returns the first WebView found, so, unlike topmost,
     * earlier children win.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets background requests finish and the main looper run what they posted; follows started activities. */
    private void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give background threads about a second to post results, and each
        // idle runs what they posted.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Intents started from the application are taken before those from the top activity; the
        // loop ends when neither has any left.
        while ((next = shadowOf(app).getNextStartedActivity()) != null || (mTop != null && (next = shadowOf(mTop).getNextStartedActivity()) != null)) {
            // An intent with no component is only printed, since no activity class can be built
            // from it.
            if (next.getComponent() == null) {
                System.out.println("  intent: " + next);
                continue;
            }
            if (WeChatStandIn.PACKAGE.equals(next.getComponent().getPackageName())) {
                System.out.println("  WeChat asked: " + next.getComponent().getClassName() + ", answered: "
                        + WeChatStandIn.answer(RuntimeEnvironment.getApplication(), next));
                // the answer is handled as the app comes back: settle again
                settle();
                return;
            }
            try {
                // The component must name an Activity class on the classpath; otherwise the
                // failure is printed and the intent is dropped.
                Class<? extends Activity> clazz = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("  started: " + clazz.getSimpleName() + (next.getData() != null ? " " + next.getData() : ""));
                // The new activity is built with the started intent, so getIntent inside it
                // returns that intent; it then becomes the top.
                mTop = Robolectric.buildActivity(clazz, next).setup().get();
                mStack.add(mTop);
            } catch (Exception e) {
                System.out.println("  could not start " + next.getComponent().getClassName() + ": " + e);
            }
            // Idles after each start, so work posted by the new activity can start further
            // activities, which this loop then picks up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a finished activity gives the screen back to the one below it
        while (mTop != null && mTop.isFinishing() && mStack.size() > 1) {
            // Pops repeatedly, so a chain of finished activities all give way; the host at the
            // bottom stays.
            mStack.remove(mStack.size() - 1);
            System.out.println("  finished: " + mTop.getClass().getSimpleName());
            mTop = mStack.get(mStack.size() - 1);
        }
    }

    private void print() {
        System.out.println("top: " + mTop.getClass().getSimpleName() + (mTop.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collectTexts(mTop.getWindow().getDecorView(), texts);
        System.out.println("screen: " + String.join(" | ", texts));
        // A toast is printed only when the count has grown since the last print, and then only the
        // newest, so two toasts from one action show as one line.
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.size() > mToasts) {
            android.widget.Toast toast = toasts.get(toasts.size() - 1);
            String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            // A toast with a custom view has no text of its own, so the texts inside its view are
            // printed instead.
            if (text == null && toast.getView() != null) {
                List<String> viewTexts = new ArrayList<>();
                collectTexts(toast.getView(), viewTexts);
                text = String.join(" | ", viewTexts);
            }
            System.out.println("toast: " + text);
        }
        mToasts = toasts.size();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that differs from the last printed one is printed.
        if (dialog != null && dialog != mLastDialog && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("dialog: " + String.join(" | ", dialogTexts));
            mLastDialog = dialog;
        }
        WebView webView = findWebView(mTop.getWindow().getDecorView());
        if (webView != null) {
            System.out.println("web page: " + shadowOf(webView).getLastLoadedUrl());
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && !script.equals(mLastScript)) {
                System.out.println("to page: " + script);
                mLastScript = script;
            }
        }
        for (String line : sServer.takeLog()) {
            System.out.println("server: " + line);
        }
    }

    /**
     * Walks the view tree in child order and skips an invisible or gone view together with all its
     * children. An empty text view shows its hint in brackets, and a compound button adds (on) or
     * (off).
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (view instanceof CompoundButton) {
                text += ((CompoundButton) view).isChecked() ? " (on)" : " (off)";
            }
            // A view with no text and no hint adds nothing, except a compound button, whose state
            // always makes its text non-empty.
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
