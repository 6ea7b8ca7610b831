package com.ixnelor.android.gzdsq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part under Robolectric: starts the launcher activity from the manifest, then starts
 * each activity and service the app asks for and hands back activity results, as the system
 * would. It prints what the screen shows and writes target/launch-app.png. Each argument is the id
 * name of a view to tap, in the top dialog, popup or activity, e.g. okbutton:
 *   mvn -q test-compile exec:java [-Dexec.args="okbutton ..."]
 * Tests drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /** Running activities, the top one last, with the request code each was started for. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Integer> requestCodes = new ArrayList<>();
    public final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** Starts meant for other apps (system pages, links, share targets), which the host only records. */
    public final List<Intent> elsewhere = new ArrayList<>();
    public final Application app = RuntimeEnvironment.getApplication();

    public LaunchApp() {
        // Robolectric's MediaPlayer needs to be told that every source is a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The device clock shows the real time, and the device is on Wi-Fi.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void launch() throws Exception {
        startLauncher();
        print();
        // Robolectric loads this class again in its sandbox, so main hands the taps over in a property.
        for (String name : System.getProperty("launchapp.taps", "").split(" ")) {
            if (name.isEmpty()) {
                continue;
            }
            tap(name);
            print();
        }
        screenshot("launch-app.png");
    }

    public Activity startLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).stop();
            }
            stack.add(controller);
            requestCodes.add(requestCode);
            // A person looks at a new screen before tapping on; the app's ThrottledLauncher drops
            // a start within 200 ms of the one before.
            Thread.sleep(250);
        } catch (ClassNotFoundException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run for a few steps of 250 ms: starts what it asked for, and closes finished
     * activities, handing their result to the one below.
     */
    public void settle() {
        for (int step = 0; step < 30; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            boolean changed = false;
            Intent serviceIntent;
            while ((serviceIntent = shadowOf(app).getNextStartedService()) != null) {
                startService(serviceIntent);
                changed = true;
            }
            Activity current = top();
            ShadowActivity.IntentForResult next = current == null ? null : shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && app.getPackageName().equals(next.intent.getComponent().getPackageName())) {
                // Robolectric logs each start twice, with and without a request code
                shadowOf(app).getNextStartedActivity();
                start(next.intent, next.requestCode);
                changed = true;
            } else {
                Intent fromApp = shadowOf(app).getNextStartedActivity();
                if (fromApp != null && fromApp.getComponent() != null
                        && app.getPackageName().equals(fromApp.getComponent().getPackageName())) {
                    start(fromApp, -1);
                    changed = true;
                } else if (fromApp != null) {
                    elsewhere.add(fromApp);
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                close();
                changed = true;
            }
            if (!changed && step > 3) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close() {
        ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        // As the system does: the one below comes back (with the result) before the finished one
        // stops, so the app never looks as if it had gone to the background.
        finished.pause();
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart();
            if (requestCode != -1) {
                ShadowActivity shadow = shadowOf(finished.get());
                shadowOf(below.get()).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            below.resume();
        }
        finished.stop().destroy();
    }

    /** The root view of the top dialog or popup, else of the top activity. */
    public View window() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** Taps the view with this id name in the top window and lets the app react. */
    public void tap(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = window().findViewById(id);
        if (view == null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        view.performClick();
        settle();
    }

    /** The texts of the visible views of the top window, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(window(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = view instanceof EditText && ((EditText) view).getText().length() == 0
                    ? ((EditText) view).getHint() : ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public void print() {
        ComponentName name = top().getComponentName();
        System.out.println("== " + name.getShortClassName() + (window() == top().getWindow().getDecorView() ? "" : " + dialog"));
        for (String text : texts()) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }

    /** Draws the top activity, and the top dialog or popup over it, into target/name. */
    public File screenshot(String name) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View window = window();
        if (window != decor) {
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File out = new File(System.getProperty("screenshot.dir", "target"), name);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        return out;
    }

    public static void main(String[] args) {
        System.setProperty("launchapp.taps", String.join(" ", args));
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Robolectric leaves a non-daemon "SDK 35 Main Thread" behind; exec:java would wait for it
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
