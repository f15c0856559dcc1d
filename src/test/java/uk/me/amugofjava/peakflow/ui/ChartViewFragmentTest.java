/*
 * Opens the chart from MainActivity's menu and checks what it plots, how it reacts to swipes, view
 * changes and preference changes, and what it shares. Series are read by reflection from
 * PefGraphView's private fields once the view's background load is done. Drawing is captured by a
 * canvas subclass that logs calls as short strings instead of painting them. Readings are placed
 * relative to the current month through at, so the tests hold on any run date.
 */
package uk.me.amugofjava.peakflow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.me.amugofjava.peakflow.ui.Readings.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.graph.PefGraphView;
import com.jjoe64.graphview.GraphViewDataInterface;
import uk.me.amugofjava.peakflow.R;

@RunWith(RobolectricTestRunner.class)
public class ChartViewFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Records what the chart draws: circles by colour, filled rects, dashed lines and texts. */
    private static class RecordingCanvas extends Canvas {
        final List<String> drawn = new ArrayList<>();

        RecordingCanvas() {
            // The bitmap gives the canvas the same 800 by 600 size the chart is laid out at below;
            // the overridden draw calls never paint on it.
            super(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            drawn.add("circle " + Integer.toHexString(paint.getColor()));
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Alpha is forced to full so a translucent zone fill is logged by its opaque colour; a
            // half-transparent red, for example, is logged as "rect ffff0000".
            drawn.add("rect " + Integer.toHexString(paint.getColor() | 0xff000000));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            // Only lines with a path effect are logged, so solid lines stay out of the record and
            // the dashed reference lines remain.
            if (paint.getPathEffect() != null) {
                drawn.add("dashed " + Integer.toHexString(paint.getColor()));
            }
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.add("text " + text);
        }
    }

    /**
     * Gives a timestamp on the given day and hour, the given number of months from now, with
     * minutes, seconds and milliseconds set to zero: at(1, 5, 8) is 08:00 on the 5th of next
     * month.
     */
    private static long at(int monthsAhead, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthsAhead);
        // Year and month are read back after the add, so December plus one month rolls into
        // January of the next year.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), day, hour, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private void openChart() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The menu action switches in the chart; idling the looper lets that transaction finish
        // before the view is looked up.
        shadowOf(activity).clickMenuItem(R.id.action_chart);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PefGraphView chart() {
        return (PefGraphView) ((ViewGroup) activity.findViewById(R.id.chart_root)).getChildAt(0);
    }

    /** The chart's series, each as "description: x,y x,y", once the view's load has added them. */
    private List<String> plotted(int count) {
        List<String> result = new ArrayList<>();
        // Rebuilds the list on each try, because the series appear only when the load ends and a
        // partial read must not stay in the result.
        waitFor(() -> {
            result.clear();
            List<?> series = ReflectionHelpers.getField(chart(), "series");
            for (Object s : series) {
                StringBuilder sb = new StringBuilder(ReflectionHelpers.<String>getField(s, "description") + ":");
                for (Object point : ReflectionHelpers.<Object[]>getField(s, "values")) {
                    GraphViewDataInterface data = (GraphViewDataInterface) point;
                    sb.append(' ').append((int) data.getX()).append(',').append((int) data.getY());
                }
                result.add(sb.toString());
            }
            return result.size() == count;
        });
        return result;
    }

    private void fling(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int position) {
        Spinner spinner = activity.findViewById(R.id.spinner);
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void plotsThePeriodsReadingsWithZonesAndLines() {
        // Only the first reading falls in the current month; the second, post-medication reading
        // is one month ahead.
        Readings.add(at(0, 3, 14), 400, 0, "");
        Readings.add(at(1, 5, 8), 350, 1, "");
        // A personal best of 500, with both reference lines enabled, adds the PB and Min PEF
        // series; the Min PEF label shows 350, the lower of the two readings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("enter_pb", "500").putBoolean("enable_pb", true).putBoolean("enable_minpef", true).commit();
        openChart();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spinner).getVisibility());
        assertEquals("[PB (500):, Min PEF (350):, Pre-medication: 63,400, Post-medication:]", plotted(4).toString());

        // A swipe from right to left moves to the next month, where the 350 reading sits.
        fling(activity.findViewById(R.id.chart_root), 400, 100);
        assertEquals("[PB (500):, Min PEF (350):, Pre-medication: 105,350, Post-medication: 105,350]",
                plotted(4).toString());

        PefGraphView chart = chart();
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 600);
        RecordingCanvas canvas = new RecordingCanvas();
        chart.draw(canvas);
        List<String> drawn = canvas.drawn;
        // The red zone fill must be drawn before the blue point, so the points appear on top of
        // the zones.
        int zone = drawn.indexOf("rect ffff0000");
        assertTrue(zone >= 0 && zone < drawn.indexOf("circle ff0000ff"));
        assertTrue(drawn.contains("rect ffffff00") && drawn.contains("rect ff00ff00"));
        assertTrue(drawn.contains("dashed ffff00ff") && drawn.contains("dashed ff000000"));
        // One circle per colour is expected, one for each data series holding this month's single
        // reading.
        assertEquals(1, drawn.stream().filter("circle ff0000ff"::equals).count());
        assertEquals(1, drawn.stream().filter("circle ffff0000"::equals).count());
        assertTrue(drawn.contains("text PB (500)") && drawn.contains("text Min PEF (350)"));

        Calendar reading = Calendar.getInstance();
        reading.setTimeInMillis(at(1, 5, 8));
        // Expected x at spinner position 1 is twice the weekday number minus one, so a Wednesday
        // (DAY_OF_WEEK 4) gives 7.
        int weekX = 2 * reading.get(Calendar.DAY_OF_WEEK) - 1;
        choose(1);
        assertEquals("Pre-medication: " + weekX + ",350", plotted(4).get(2));
        choose(0);
        assertEquals("Pre-medication: 480,350", plotted(4).get(2));
        String title = ReflectionHelpers.getField(chart(), "title");
        assertTrue(title, title.endsWith(", " + DateFormat.getDateInstance().format(reading.getTime())));

        // Setting graph_med_list to "0" and then pausing and resuming makes the chart reload with
        // pre- and post-medication readings merged into one Peak flow series.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("graph_med_list", "0").commit();
        controller.pause().resume();
        assertEquals("[PB (500):, Min PEF (350):, Peak flow: 480,350]", plotted(3).toString());
    }

    @Test
    public void leavingTheChartEndsAMonthLoadQuietly() {
        List<Runnable> queued = new ArrayList<>();
        // Background tasks are queued rather than run, so the month load is still pending when the
        // user goes back.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        openChart();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The queued load then runs after the chart has gone; the test passes as long as this
        // throws nothing.
        queued.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharesTheChartAsAPng() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("graph_size_list", "1").commit();
        // Clears FileProvider's static path cache, which would otherwise keep the roots from an
        // earlier test's files directory.
        Readings.clearFileProviderCache();
        openChart();
        // Waits for the chart's two series to load before sharing it.
        plotted(2);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("example.peakflow.data.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/graph_export.png"));

        ByteBuffer png = ByteBuffer.wrap(Readings.open(uri));
        // The first four bytes must be the PNG signature, and the PNG header stores the width and
        // height as big-endian ints at offsets 16 and 20.
        assertEquals(0x89504e47, png.getInt(0));
        assertEquals(1200, png.getInt(16));
        assertEquals(672, png.getInt(20));
    }
}
