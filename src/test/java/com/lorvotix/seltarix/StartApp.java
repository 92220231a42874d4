/*
 * Starts the launcher activity under Robolectric for a person to drive and look at, asserting
 * nothing. It first supplies the host pieces Robolectric lacks (endpoint settings, permissions,
 * the startup provider, bindable services). It then applies each semicolon-separated step to the
 * live views or to fake OpenTok peers, running the main looper after every step through idle.
 * Views are found across all windows by resource entry name or quoted text, via find and label.
 * show and dump print the visible tree with its state, and the run ends with a PNG of the content
 * view.
 */
package com.lorvotix.seltarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.TestSessionsKt;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import com.google.android.gms.measurement.AppMeasurementService;

/**
 * Not a test: starts the app under Robolectric for a person. Robolectric creates the manifest's
 * Application; this launches the manifest's launcher activity, runs the steps given in -Dsteps,
 * prints what the screen shows and writes target/screen.png. Run (see README):
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="..." [-Ddata=uri]
 * Steps, separated by ';': type:viewId=text, click:viewId (or click:"text"), wait:ms, back, show;
 * tap:viewId[:2] (a touch at its centre, a double tap), pinch:viewId:scale, broadcast:action[:intExtra=value],
 * intent:uri (a link opened while the app runs), network:lost|available; a second participant: publish:sessionId[:video], signal:sessionId:type=data, host:sessionId:type=data, speak:sessionId:level, leave:sessionId.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Second participants by session id. A publish or signal step creates one on first use, later
     * steps reuse it, and leave removes and disconnects it.
     */
    private static final Map<String, Session> PEERS = new java.util.HashMap<>();

    @Test
    public void start() throws Exception {
        // -Dlog=1 prints the app's log (logcat) too.
        if (System.getProperty("log") != null) ShadowLog.stream = System.out;
        // The endpoint settings point at the stub backend and the broker on this machine.
        String backend = System.getProperty("backend", "http://127.0.0.1:8099/");
        // Written and committed before the activity starts, so the app reads these endpoints on
        // startup. Unlike the tests, this points at a broker on the fixed port 1883.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("default_seltarix_pin_pattern", "127.0.0.1")
                .putString("default_seltarix_sha256_fingerprint", "")
                .putString("default_inter_service_api_url_key", backend + "api/")
                .putString("default_stat_service_api_url_key", backend + "stat/api/v2/")
                .putString("default_url_key", backend)
                .putString("default_mqtt", "tcp://127.0.0.1:1883")
                .commit();
        // The host's part (Robolectric creates no content providers and no bound services): the
        // permissions the manifest asks for, as granted at install or in the permission dialog, the
        // startup provider, and each manifest service, whose binder bindService hands back.
        Application app = RuntimeEnvironment.getApplication();
        // The flags are what fill info.services and info.requestedPermissions; without them both
        // fields are left null.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES | PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // Same authority androidx.startup declares for its provider, so creating it here runs the
        // app's startup initializers.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        for (ServiceInfo s : info.services) {
            ComponentName component = new ComponentName(app, s.name);
            // Each manifest service is created for real, and the binder its onBind returns is
            // registered for an intent naming that component. A bindService from the app then
            // connects to it.
            Service service = Robolectric.buildService(Class.forName(s.name).asSubclass(Service.class)).create().get();
            Intent intent = new Intent().setComponent(component);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        }
        // Firebase Analytics' measurement service, from the library's part of the manifest; its log shows the events.
        ComponentName measurement = new ComponentName(app, AppMeasurementService.class);
        // The measurement service lives in a library's manifest rather than in info.services, so
        // it is wired up the same way by hand.
        shadowOf(app).setComponentNameAndServiceForBindService(measurement, Robolectric.buildService(AppMeasurementService.class)
                .create().get().onBind(new Intent("com.google.android.gms.measurement.START").setComponent(measurement)));
        // Makes the "FA" tag log at every level, so its events reach ShadowLog's output.
        ShadowLog.setLoggable("FA", android.util.Log.VERBOSE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String data = System.getProperty("data");
        // With -Ddata the launch becomes ACTION_VIEW carrying that URI, as when a link opens the
        // app.
        if (data != null && !data.isEmpty()) launch.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        // A fresh MAIN/LAUNCHER intent is queried rather than launch, which may by now be a VIEW
        // intent. The first match is taken as the activity to start.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        String name = found.get(0).activityInfo.name;
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " does not compile yet (it is in tools/left-out.txt): nothing to start.");
            // Ends the run without failing when the launcher class is not on the classpath.
            return;
        }
        // setClassName pins the possibly-VIEW launch intent to that activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch.setClassName(
                RuntimeEnvironment.getApplication(), name));
        // setup runs the activity through create, start and resume, and visible attaches its
        // window, so its views get laid out and appear in WindowManagerGlobal for find.
        Activity activity = controller.setup().visible().get();
        // Gives startup work 300 ms to post its results before the first step.
        idle(300);
        String steps = System.getProperty("steps", "");
        // Blank entries are skipped, so a trailing ';' or spaces around steps do no harm.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.startsWith("type:")) {
                // Limit 2 splits on the first '=' only, so the typed text may itself contain '='.
                String[] kv = step.substring(5).split("=", 2);
                String text = text(kv[1]);
                View field = find(kv[0]);
                // A compound input (e.g. a chat input of the same id) takes the text in its own text field.
                while (!(field instanceof TextView)) field = ((ViewGroup) field).getChildAt(0);
                ((TextView) field).setText(text);
            } else if (step.startsWith("click:")) {
                // A tap on a view that takes no clicks goes to its clickable parent, as a touch would;
                // a disabled view takes the tap and does nothing.
                View v = find(step.substring(6));
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (v.isEnabled()) v.performClick();
            } else if (step.startsWith("wait:")) {
                // wait:ms only runs the looper, e.g. wait:2000 lets two seconds of background work
                // and frames happen.
                idle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("web:")) {
                // web:viewId, not in the class comment, stands in for the user following the
                // page's link, via follow.
                follow((WebView) find(step.substring(4)));
            } else if (step.startsWith("tap:")) {
                // Touches (down, up) at the view's centre, given to its window as the screen would:
                // tap:viewId, or tap:viewId:2 for a double tap.
                String[] a = step.substring(4).split(":");
                View v = find(a[0]);
                long now = android.os.SystemClock.uptimeMillis();
                // The optional count sets how many taps. Each down is followed by its up 50 ms
                // later, and the next tap starts 150 ms after the previous down. For tap:x:2,
                // downs come at now and now+150 and ups at now+50 and now+200.
                for (int i = 0; i < (a.length > 1 ? Integer.parseInt(a[1]) : 1); i++, now += 150) {
                    touch(v, now, MotionEvent.ACTION_DOWN, 0);
                    touch(v, now + 50, MotionEvent.ACTION_UP, 0);
                }
            } else if (step.startsWith("pinch:")) {
                // Two fingers on the view moving apart (pinch:viewId:2 doubles their distance) or together.
                String[] a = step.substring(6).split(":");
                View v = find(a[0]);
                float scale = Float.parseFloat(a[1]);
                long now = android.os.SystemClock.uptimeMillis();
                touch(v, now, MotionEvent.ACTION_DOWN, 0);
                // Pointer index 1 is shifted into the action bits, so the second finger goes down
                // while the first stays.
                touch(v, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
                // The finger distance grows linearly over ten moves 20 ms apart. For scale 2 it
                // goes 110, 120, ... up to 200, and for scale 0.5 from 95 down to 50.
                for (int i = 1; i <= 10; i++) touch(v, now + i * 20, MotionEvent.ACTION_MOVE, 100 * (1 + (scale - 1) * i / 10));
                // The second finger lifts at the final distance, 100 times scale, then the first
                // finger lifts 20 ms later.
                touch(v, now + 220, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100 * scale);
                touch(v, now + 240, MotionEvent.ACTION_UP, 0);
            } else if (step.startsWith("broadcast:")) {
                // A system broadcast, as the device sends it: broadcast:action[:intExtra=value].
                String[] a = step.substring(10).split(":");
                Intent intent = new Intent(a[0]);
                // The extra's value is parsed as an int, e.g.
                // broadcast:android.intent.action.HEADSET_PLUG:state=1.
                if (a.length > 1) intent.putExtra(a[1].split("=")[0], Integer.parseInt(a[1].split("=")[1]));
                app.sendBroadcast(intent);
            } else if (step.startsWith("publish:")) {
                // A second participant: connects to the OpenTok session of that id and publishes
                // audio (":video" also video), as an interpreter or speaker of the event would.
                String[] a = step.substring(8).split(":");
                // Reuses a peer already kept for this session id. Any text after the id turns the
                // video track on.
                Session peer = PEERS.computeIfAbsent(a[0], id -> new Session.Builder(app, "key", id).build());
                peer.connect("");
                peer.publish(new Publisher.Builder(app).name(a[0]).videoTrack(a.length > 1).build());
            } else if (step.startsWith("signal:")) {
                // The second participant sends a signal in its session: signal:sessionId:type=data.
                String[] kv = step.substring(7).split("=", 2), st = kv[0].split(":", 2);
                // The data is everything after the first '=', and the session id is everything
                // before the first ':'. The data may therefore hold ':' and '=', and may be read
                // from a file with "@".
                Session peer = PEERS.computeIfAbsent(st[0], id -> new Session.Builder(app, "key", id).build());
                peer.connect("");
                peer.sendSignal(st[1], text(kv[1]), false);
            } else if (step.startsWith("host:")) {
                // A host joins the session and signals each connection it sees: host:sessionId:type=data,
                // "{conn}" in the data standing for that connection's id.
                String[] kv = step.substring(5).split("=", 2), st = kv[0].split(":", 2);
                List<String> connections = new java.util.ArrayList<>();
                // A new host session each time, not kept in PEERS.
                Session host = new Session.Builder(app, "key", st[0]).build();
                host.setConnectionListener(new Session.ConnectionListener() {
                    public void onConnectionCreated(Session s, com.opentok.android.Connection c) { connections.add(c.getConnectionId()); }
                    public void onConnectionDestroyed(Session s, com.opentok.android.Connection c) { }
                });
                host.connect("");
                // Waits 500 ms so connection-created callbacks arrive. Only connections seen by
                // then get a signal.
                idle(500);
                for (String c : connections) host.sendSignal(st[1], text(kv[1]).replace("{conn}", c), false);
            } else if (step.startsWith("network:")) {
                // The device's network is lost (network:lost) or comes back (network:available).
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // One fake network object is handed to every network callback the app has
                // registered.
                android.net.Network net = org.robolectric.shadows.ShadowNetwork.newInstance(1);
                for (android.net.ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
                    if (step.endsWith("lost")) cb.onLost(net); else cb.onAvailable(net);
                }
            } else if (step.startsWith("speak:")) {
                String[] a = step.substring(6).split(":");
                TestSessionsKt.speak(a[0], Float.parseFloat(a[1]));
            } else if (step.startsWith("leave:")) {
                // An id with no peer does nothing.
                Session peer = PEERS.remove(step.substring(6));
                if (peer != null) peer.disconnect();
            } else if (step.startsWith("intent:")) {
                // A link opened while the app runs: the activity gets it as a new intent.
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(step.substring(7))));
            } else if (step.equals("back")) {
                ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            } else if (step.equals("show")) {
                show();
            }
            // Every step is followed by 100 ms of looper time so its effects settle before the
            // next one.
            idle(100);
        }
        // The final screen is printed even when the steps already ended with show.
        show();
        View content = activity.findViewById(android.R.id.content);
        // At least 1 by 1, because createBitmap rejects a zero width or height, which an
        // unlaid-out content view would give.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bmp));
        // Relative to the working directory. The stream closes even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    /** The text itself, or for "@file" what the file holds at this step (e.g. a code the stub backend printed). */
    private static String text(String given) throws java.io.IOException {
        // Reads the file only when the step runs, so a value written earlier in the run is seen.
        // The bytes are decoded with the platform charset and trimmed.
        return given.startsWith("@") ? new String(Files.readAllBytes(Paths.get(given.substring(1)))).trim() : given;
    }

    /**
     * Does the web engine's part, which Robolectric lacks: follows the first link of the page the
     * web view was given, through the app's web view client, as a redirect of the main frame.
     */
    private static void follow(WebView web) {
        // Only the page last given through loadDataWithBaseURL is searched, and only its first
        // href counts.
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        if (!link.find()) throw new IllegalArgumentException("no link on the page: " + page);
        // fromHtml turns entities in the attribute back into characters, e.g. href="a?x=1&amp;y=2"
        // gives a?x=1&y=2.
        Uri url = Uri.parse(Html.fromHtml(link.group(1), Html.FROM_HTML_MODE_LEGACY).toString());
        System.out.println("  web view goes to " + url);
        // The request claims a main-frame redirect with no gesture. The client's return value is
        // ignored, so only what the app's client does on its own has an effect.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    /**
     * Runs the main looper for about ms milliseconds of real time, its clock going on with it, so
     * background work can post back and frames (animations that repost themselves too) come in turn.
     */
    private static void idle(long ms) throws InterruptedException {
        // With the choreographer paused, frame callbacks wait for the looper's clock, so they run
        // as idleFor advances it.
        ShadowChoreographer.setPaused(true);
        long end = System.currentTimeMillis() + ms;
        // Each round advances the looper clock 20 ms and sleeps 20 ms of real time, letting
        // background threads post back. idle(300) is about 15 rounds, and do-while gives even
        // idle(0) one round.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // Runs whatever is already due at the final clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch on the view's window at its centre; with spread > 0 a second finger that far to the right. */
    private static void touch(View v, long time, int action, float spread) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The finger pair is centred on the view. For a 200-wide view at window x 0 with spread
        // 100, the fingers sit at 50 and 150.
        float x = at[0] + v.getWidth() / 2f - spread / 2, y = at[1] + v.getHeight() / 2f;
        int fingers = spread > 0 ? 2 : 1;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + i * spread;
            coords[i].y = y;
            coords[i].pressure = coords[i].size = 1;
        }
        // Dispatched at the root view in window coordinates, so parents see and may intercept it
        // as with a real touch. Pointer ids 0 and 1 keep the fingers distinct across events.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A view of any window by id name, or by its text when given in quotes; the topmost window first. */
    private static View find(String key) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window in the list is taken as topmost and searched first, so a dialog's view
        // wins over one underneath.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), key);
            if (v != null) return v;
        }
        // A step naming a view that is not on screen stops the whole run here.
        throw new IllegalArgumentException("no view " + key + " on the screen");
    }

    private static View find(View v, String key) {
        // A view matches only if its own visibility is VISIBLE. The search is depth-first, and the
        // first match in child order wins.
        if (v.getVisibility() == View.VISIBLE && key.equals(label(v, key.startsWith("\"")))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String label(View v, boolean text) {
        // Text mode wraps a TextView's text in quotes so it compares directly with a quoted key;
        // other views never match.
        if (text) return v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : null;
        // Ids under 0x01000000 are not resource ids (View.generateViewId hands them out), so they
        // have no entry name.
        if (v.getId() == View.NO_ID || v.getId() < 0x01000000) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void show() {
        StringBuilder sb = new StringBuilder("=== screen ===\n");
        // Every window is printed, in the order the window manager lists them.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) dump(window, 0, sb);
        android.media.AudioManager audio = (android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        sb.append("=== speakerphone ").append(audio.isSpeakerphoneOn() ? "on" : "off").append(" ===\n");
        for (android.service.notification.StatusBarNotification n : ((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            // Only the title of each active notification is printed.
            sb.append("=== notification \"").append(n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE)).append("\" ===\n");
        }
        // The state of the fake OpenTok sessions, including the peers made by steps.
        sb.append("=== OpenTok sessions ===\n").append(TestSessionsKt.describeSessions()).append('\n');
        System.out.println(sb);
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // An invisible view is left out together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = label(v, false);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        // Views with neither an id name nor text are not printed, but their children still are.
        // Their depth still counts, so indentation follows the real nesting.
        if (id != null || !text.isEmpty()) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (!text.isEmpty()) sb.append(" \"").append(text).append('"');
            if (v instanceof android.widget.Checkable) sb.append(((android.widget.Checkable) v).isChecked() ? " [on]" : " [off]");
            if (v.isSelected()) sb.append(" [selected]");
            if (v instanceof com.google.android.material.tabs.TabLayout) {
                com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) v;
                for (int i = 0; i < tabs.getTabCount(); i++) {
                    // Names each tab whose badge exists and is visible.
                    if (tabs.getTabAt(i).getBadge() != null && tabs.getTabAt(i).getBadge().isVisible()) sb.append(" [badge on ").append(tabs.getTabAt(i).getText()).append(']');
                }
            }
            // A non-zero drawable level is shown, e.g. a level-list or meter background.
            if (v.getBackground() != null && v.getBackground().getLevel() != 0) sb.append(" [level ").append(v.getBackground().getLevel()).append(']');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
