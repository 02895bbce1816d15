package com.solnovex.wei.mframe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import com.solnovex.wei.mframe.activity.MainActivity;
import com.solnovex.wei.mframe.commen.UserState;
import com.solnovex.wei.mframe.utils.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against the back-end stand-in (one per JVM, reached through the JVM's proxy
 * settings), with the app's process-wide singletons cleared before each test as a new process would have them.
 * Conscrypt is off: the JDK's TLS (which the app's https calls and the stand-ins use) can't start with Robolectric's
 * Conscrypt provider installed (its EC parameters refuse the JDK's curves).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestCase {
    private static final String[] SINGLETONS = {
            "com.solnovex.wei.mframe.db.AppSharedPreferences", "com.solnovex.wei.mframe.db.SqlateHelper",
            "com.solnovex.wei.mframe.bao.GetDao", "com.solnovex.wei.mframe.bao.PublicDao",
            "com.solnovex.wei.mframe.https.XUtilsImageLoader", "com.solnovex.wei.mframe.popup.MToast",
            "com.solnovex.wei.mframe.popup.LoadingDialog"};
    /** The password of the users newPhone and newUser register. */
    public static final String PASSWORD = "secret1";
    protected static BackendServer server;
    private static int phones;

    @Before
    public void freshProcess() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // Each Robolectric configuration has its own sandbox, so its own server: the JVM's settings name this one.
        server.installProxySettings();
        // Android 15's ActivityThread asks the package manager whether each activity that LocalActivityManager
        // (HomeFragment's pages) launches is an SDK sandbox's, a call Robolectric can't answer: the flag is off.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), or fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run on, firing what was posted for that time. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the activity the given one asked for last, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts of the views a person sees in the activity, one per line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible views in view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The text of the activity's TextView id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of the list's row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(10);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls row index (of the list's data) into view and taps it (rows tagged with
     * their index, as NewsListSimpleAdapter's are).
     */
    public static void clickRow(RecyclerView list, int index) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(index, 0);
        idleFor(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Integer.valueOf(index).equals(list.getChildAt(i).getTag())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("row " + index + " not shown");
    }

    /** The visible texts of the list's row at position, scrolled into view. */
    public static String rowTexts(RecyclerView list, int position) {
        return texts(row(list, position));
    }

    /** Clicks MainActivity's bottom-bar tab i (MainActivity.FIRST to FOURTH) and returns main. */
    public static MainActivity openTab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(i).performClick();
        idleFor(100);
        return main;
    }

    /** A new MainActivity showing its My tab. */
    public static MainActivity myTab() {
        return openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), MainActivity.FOURTH);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Sends a form POST of name/value pairs to the back-end as user 0 would, and returns its answer's text. */
    public static String call(String path, String... pairs) {
        return callAs("0", path, pairs);
    }

    /** The same as the given user id (the id the app puts in its URLs). */
    public static String callAs(String userId, String path, String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example/" + path + "/userId/" + userId
                    + "/t/" + System.currentTimeMillis() + "/aid/0/ver/1.0").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a new user at the back-end (a phone no other test uses) with PASSWORD; returns the phone. */
    public static String newPhone(String nickname) {
        return newPhone(nickname, PASSWORD);
    }

    /** The same with another password. */
    public static String newPhone(String nickname, String password) {
        String phone = String.format("139%08d", ++phones);
        call("Login/sendCaptcha", "phone", phone, "type", "1");
        call("Login/regist", "phone", phone, "password", password, "nickname", nickname,
                "captcha", server.lastCaptcha(phone));
        return phone;
    }

    /** Registers a new user and signs in as that user; returns the id. */
    public static String newUser(String nickname) {
        return signIn(newPhone(nickname), PASSWORD);
    }

    /** Logs in at the back-end and stores the user as LoginActivity does; returns the user's id. */
    public static String signIn(String phone, String password) {
        String answer = call("Login/phoneLogin", "phone", phone, "password", password);
        JSONObject user = JsonUtils.getJSONObject(answer, "data");
        assertNotNull("login refused: " + answer, user);
        UserState.setLoginStatus(true);
        UserState.setUserPassword(password);
        UserState.setUserInfo(user.toString());
        return user.optString("id");
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
