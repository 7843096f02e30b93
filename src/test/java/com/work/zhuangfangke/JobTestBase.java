/*
 * Base for Robolectric tests that drive the app's real screens while its HTTP traffic goes to a
 * local StandInServer, which is started before each test and stopped after it. Subclasses open
 * screens through launch or next, which record each controller so teardown can close them all in
 * reverse order. Helpers type, tap, drag and press dialog buttons, then poll with waitFor, which
 * pumps the main looper and sleeps briefly so replies handled on background threads get delivered.
 * offline and online switch the proxy port between the server and a listener that always answers
 * 503.
 */
package com.work.zhuangfangke;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.work.zhuangfangke.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh StandInServer, reached through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class JobTestBase {
    /**
     * Account of the seeded user; login and the login tests type it into the account field.
     */
    protected static final String ACCOUNT = "13800000001";
    protected StandInServer server;
    /**
     * Created by offline on first use and reused for the rest of the test; it stays null until
     * then, which is why stopServer checks it.
     */
    private HttpServer down;
    /**
     * Each controller created by launch, in launch order; stopServer walks the list backwards.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The JSSE trust store properties are set before anything connects, because the default
        // SSL context reads them when it is first built.
        System.setProperty("javax.net.ssl.trustStore", StandInServer.class.getResource("standin.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        // The server starts before the proxy properties are set, because the port written below is
        // the one this server reports.
        server = StandInServer.start(0);
        // Standard Java proxy properties; later only the port needs to change to redirect traffic,
        // as offline and online do.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // Runs the tasks already posted to the main thread before the activities are torn down, so
        // queued callbacks still find them alive.
        ShadowLooper.idleMainLooper();
        // Closes in reverse launch order, so a screen opened from another is closed before the one
        // that opened it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
        server.stop();
        if (down != null) {
            down.stop(0);
        }
    }

    /** Points the app at a proxy that answers every request with 503, as when the network is down. */
    protected void offline() throws Exception {
        if (down == null) {
            // Port 0 lets the system pick a free port; the chosen port is read back below through
            // getAddress.
            down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            down.createContext("/", exchange -> {
                // A length of -1 sends the 503 with no body.
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            });
            down.start();
        }
        // Only the port changes and the host set in startServer stays, so online can switch back
        // just by restoring the server's port.
        System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
    }

    protected void online() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Leaves the screen at once, as back does, without letting replies on their way in first. */
    protected void leave(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                // Nothing idles the looper here or between these calls, so tasks that are still
                // queued run only after the activity is destroyed.
                controller.pause().stop().destroy();
            }
        }
    }

    /** Lets the replies of requests already sent arrive. */
    protected void settle() throws Exception {
        // The condition turns true only after two seconds of wall time, so waitFor keeps pumping
        // the looper that long, well under its fifteen-second limit.
        long end = System.currentTimeMillis() + 2000;
        waitFor("replies", () -> System.currentTimeMillis() > end);
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup takes the activity through creation to resumed and visible, so its views can be
        // read and tapped at once.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Recorded so that stopServer closes it even if the test fails first.
        controllers.add(controller);
        return controller.get();
    }

    /** The activity the app started from {@code from}, launched with the app's own intent. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent off the queue of started activities, so a later call sees the next one;
        // the check below fails the test if the app started a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /**
     * Polls until the condition holds and fails the test after 15 seconds of wall time. Each round
     * advances the main looper by 20 ms of virtual time, running whatever became due, and then
     * sleeps 5 ms of real time so network threads can deliver replies. With a condition that is
     * already true, as in waitFor("pick", () -> true), it only does the final 20 ms idle.
     */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // One more idle after success lets the work posted by the awaited change, such as layout
        // or follow-up callbacks, run before the caller asserts.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    protected void waitToast(final String text) throws Exception {
        // Only the latest toast is compared, so a toast that was replaced by another before a poll
        // is not seen.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void waitCount(final AdapterView<?> list, final int count) throws Exception {
        // The null check covers lists whose adapter is set only after the reply arrives; the count
        // is the adapter's and not the number of rows laid out.
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** Whether some shown view's text contains {@code text}. */
    protected static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // isShown also requires every ancestor to be visible, so text on a hidden page does
            // not count.
            if (view.isShown()) {
                return true;
            }
        }
        return false;
    }

    protected void waitShows(final Activity activity, final String text) throws Exception {
        waitFor(text, () -> shows(activity, text));
    }

    /** Picks an item of the latest popup list (a NiceSpinner's). */
    protected void pickItem(int index) throws Exception {
        // The idle afterwards lets the spinner apply the chosen item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        waitFor("pick", () -> true);
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debouncing waits for it). */
    protected static void click(View root, int id) {
        // Calls the click listener directly, with no touch events; the idle below lets the posted
        // work run.
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void clickRow(AdapterView<?> list, int position) {
        // getChildAt takes an index among the laid-out rows, so the position is shifted by the
        // first visible one: position 3 with row 1 first visible gives child 2. The row must be on
        // screen, or the child is null. The position also serves as the id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    protected static void longClickRow(AbsListView list, int position) {
        // Calls the listener directly instead of dispatching a long press, so it throws if no
        // listener is set; the row is found as in clickRow.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Presses a button of the latest dialog (CustomDialog, spinner popup) by its text. */
    protected void pressDialog(String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        List<View> found = new ArrayList<>();
        // findViewsWithText takes an ArrayList, and found is one, so the raw cast holds at
        // runtime.
        dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List) found, label, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a label that also appears in the dialog's message
        // fails the test.
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
        waitFor("dialog", () -> true);
    }

    /** Logs in, opens the app and taps 我的; returns the app. */
    protected MainActivity myTab() throws Exception {
        login("123456");
        MainActivity main = main();
        // Index 4 is the last tab; the wait for the user's name shows that the profile reply has
        // been applied.
        final View page = tab(main, 4).getView();
        waitFor("user", () -> "张三".equals(text(page, R.id.tv_username)));
        return main;
    }

    /** Taps a 我的 menu item and opens the screen it starts. */
    protected <T extends Activity> T menu(MainActivity main, int id, Class<T> cls) throws Exception {
        // Clicks without idling; next reads the intent that the click queued.
        main.findViewById(id).performClick();
        return next(main, cls);
    }

    protected MainActivity main() {
        return launch(MainActivity.class, null);
    }

    /** Taps the tab and returns its page. */
    protected Fragment tab(MainActivity main, int index) throws Exception {
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        // The tabs are this bar's children in order, so the index picks a tab by position.
        tabs.getChildAt(index).performClick();
        waitFor("tab", () -> true);
        // The page is the first fragment in the content container that is not hidden, so this
        // relies on the other tabs' pages being hidden.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Logs the seeded user in through LoginActivity. */
    protected void login(String password) throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        View root = login.getWindow().getDecorView();
        type(root, R.id.et_account, ACCOUNT);
        type(root, R.id.et_password, password);
        click(root, R.id.btnSubmit);
        // The login screen finishes itself only after a successful login; on a refusal it stays
        // open and this wait times out.
        waitFor("login", login::isFinishing);
    }

    /** A photo on the device, as the image picker would hand it over. */
    protected static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Files.copy without options throws if a file of that name already exists.
        try (InputStream in = StandInServer.class.getResourceAsStream("files/house.png")) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /** A finger drags by dy from the middle of the view, a few pixels a move, sent to the window. */
    protected void drag(View from, float dy) throws Exception {
        int[] at = new int[2];
        // Window coordinates are used because the events go to the root view.
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f;
        float y = at[1] + from.getHeight() / 2f;
        View window = from.getRootView();
        // About one move per 4 pixels: dy 400 gives 100 moves of 4 pixels, 10 ms of event time
        // apart, with the up at t + 1010. Below 4 pixels there are no moves, only down and up.
        int steps = (int) Math.abs(dy) / 4;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 10 + 10, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets the looper run the scroll or refresh callbacks that the gesture started.
        waitFor("drag", () -> true);
    }

    protected void pullDown(View from) throws Exception {
        drag(from, 400);
    }

    /** Scrolls the list to its end, then pulls up from its last row. */
    protected void loadMore(AbsListView list) throws Exception {
        // Selecting the last row scrolls it into view, and the idle lays it out so the drag can
        // start from it.
        list.setSelection(list.getCount() - 1);
        waitFor("scroll", () -> true);
        drag(list.getChildAt(list.getChildCount() - 1), -400);
    }
}
