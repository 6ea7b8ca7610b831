package app.alarm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.LaunchApp;
import com.ixnelor.android.gzdsq.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listeners.AlarmApplication;
import app.settings.AlarmRepository;

import lunar.CalendarCacheWriter;
import lunar.DayViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The holiday update on a Chinese device: the rest and work days come from the host the code
 * names, which the test routes to a local server, and from the bundled assets/jieri.txt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class HolidayUpdateTest {
    private static final String CODE_URL = "http://weather.vendor.example/tianqi/weather/jieri.txt";
    private HttpServer server;
    private ProxySelector systemSelector;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private LaunchApp app;

    @Before
    public void serveOnThisMachine() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tianqi/weather/jieri.txt", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // The file comes in two parts, as it can over a network.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("2027-1-1-休\n".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.getResponseBody().write("2027-2-6-休\n2027-2-7-班\n".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        // HttpURLConnection asks the JVM's ProxySelector where to connect: the code's host goes to
        // the local server, every other host as before.
        systemSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "weather.vendor.example".equals(uri.getHost())
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, server.getAddress()))
                        : systemSelector.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /**
     * The app keeps its data directory and holiday table for the whole process: start them anew,
     * and turn off the lunar date that a Chinese first start turns on.
     */
    @After
    public void stopServing() {
        ProxySelector.setDefault(systemSelector);
        server.stop(0);
        AlarmRepository.setLunarEnabled(false);
        new File(AlarmApplication.getMusicDir() + "jieri.txt").delete();
        new File(AlarmApplication.getMusicDir() + "jierisyn").delete();
        AppUtils.holidayMap = null;
        AppUtils.maxHolidayDate = 0;
    }

    private static boolean updating() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CalendarCacheWriter) {
                return true;
            }
        }
        return false;
    }

    private String mark(int day, int textId) {
        GridView grid = (GridView) app.top().findViewById(R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            DayViewHolder holder = (DayViewHolder) cell.getTag();
            if (holder.entry != null && holder.entry.month == day) {
                return ((TextView) cell.findViewById(textId)).getText().toString();
            }
        }
        throw new AssertionError("no cell " + day);
    }

    private void pickMonth(int year, int month) {
        app.tap("yueview");
        ((NumberPicker) app.window().findViewById(R.id.yearview)).setValue(year);
        ((NumberPicker) app.window().findViewById(R.id.monthview)).setValue(month);
        app.tap("okbutton");
    }

    @Test
    public void agreeingDownloadsTheRestDaysAndKeepsTheBundledOnes() throws Exception {
        app = new LaunchApp();
        app.startLauncher();
        app.tap("okbutton");
        // The update runs on threads of its own, which stamp the day when they are done.
        File stamp = new File(AlarmApplication.getMusicDir() + "jierisyn");
        for (int i = 0; i < 500 && (stamp.length() < 2 || updating()); i++) {
            Thread.sleep(20);
        }
        assertTrue(requests.toString(), !requests.isEmpty());
        assertEquals(CODE_URL, requests.get(0));

        app.tap("tv_time");
        app.tap("dateview");
        pickMonth(2027, 2);
        assertEquals("休", mark(6, R.id.xiutext));
        assertEquals("班", mark(7, R.id.xiutext));
        assertEquals("", mark(8, R.id.xiutext));
        assertEquals("春节", mark(6, R.id.nonglitext));
        pickMonth(2026, 10);
        assertEquals("休", mark(1, R.id.xiutext));
        assertEquals("班", mark(10, R.id.xiutext));
    }
}
