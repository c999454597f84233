/*
 * Runs MainActivity under Robolectric and drives it the way a user would, through options-menu
 * items, touch drags and dialogs. The tests then check the shared static position list, the
 * chart's top row and what the chart view draws. startApp resets every static the tests touch,
 * because those values outlive a single test, and waits for the background computation so that
 * assertions see a filled list. draw renders the chart into an off-screen bitmap and reads back
 * the recorded text, circles, lines and rectangles, which relies on the class's legacy graphics
 * mode.
 */
package com.lorrirex.jupitersmoons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Html;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app's screens and menu items, each reached through MainActivity as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MainActivityTest {

    /** 2026-12-16 00:00 UTC */
    static final double DEC16 = 2461390.5;

    MainActivity activity;
    MenuBuilder menu;

    @Before
    public void startApp() throws InterruptedException {
        // With UTC as the default zone, formatted times, including the zone name in the drawn
        // heading, come out the same on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // These statics keep their values from one test to the next, so each test starts with an
        // empty list, the first row at the top, no scroll and no flips.
        CalculatedPositions.list = new ArrayList<>();
        PositionChart.topIndex = 0;
        PositionChart.scrollOffset = 0;
        Settings.flipHorizontal = Settings.flipVertical = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup starts the first computation in the background; waiting here means every test
        // begins with the list already filled.
        finishBackground();
        menu = new MenuBuilder(activity);
        // choose looks items up in this MenuBuilder, so onCreateOptionsMenu must fill it before
        // any test calls choose.
        activity.onCreateOptionsMenu(menu);
    }

    /** Waits for the app's AsyncTasks, which run one after another, then runs what they posted. */
    static void finishBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in the order submitted, so this countDown runs
        // only after every task queued before it has finished its background work.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(2, TimeUnit.MINUTES);
        // Idling the main looper then runs whatever those tasks posted back, such as their
        // onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    MenuItem choose(int id) {
        MenuItem item = menu.findItem(id);
        // onOptionsItemSelected is called directly, and the item is returned so that a test can
        // read its check state.
        activity.onOptionsItemSelected(item);
        return item;
    }

    /** Draws the chart view as the screen would, and returns what was drawn. */
    ShadowLegacyCanvas draw() {
        View chart = activity.findViewById(R.id.mainDisplay);
        // The bitmap takes the view's laid-out size. Bitmap.createBitmap rejects a zero width or
        // height, so the view must already be laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        // Under the legacy graphics mode the canvas's shadow is a ShadowLegacyCanvas, which keeps
        // the drawing history the tests read.
        return Shadow.extract(canvas);
    }

    static ShadowCanvas.TextHistoryEvent text(ShadowLegacyCanvas canvas, String text) {
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            // Returns the first matching text in drawing order; if none matches, the test fails
            // with the missing text in the message.
            if (canvas.getDrawnTextEvent(i).text.equals(text)) {
                return canvas.getDrawnTextEvent(i);
            }
        }
        throw new AssertionError("not drawn: " + text);
    }

    void drag(float fromY, float toY) {
        View chart = activity.findViewById(R.id.mainDisplay);
        long now = SystemClock.uptimeMillis();
        // All three events share one down time and x = 100, and only Y moves, so a toY below fromY
        // drags up and one above it drags down.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void mainScreenComputesFromNowAndDrawsDiagramAndChart() {
        assertEquals(Scale.computePoints, CalculatedPositions.list.size());
        // The first row is within one minute (1/1440 day) of now, and consecutive rows are
        // timeScale days apart.
        assertEquals(Utility.julianDay(new Date()), CalculatedPositions.list.get(0).JD, 1.0 / 1440);
        assertEquals(Scale.timeScale, CalculatedPositions.list.get(1).JD - CalculatedPositions.list.get(0).JD, 1e-6);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.loading_spinner).getVisibility());

        ShadowLegacyCanvas canvas = draw();
        String date = new SimpleDateFormat("EEE, MMM d yyyy h:mma z").format(Utility.JD2Date(CalculatedPositions.list.get(0).JD));
        // The heading is the first text drawn, in the same pattern and default zone as formatted
        // here.
        assertEquals(date, canvas.getDrawnTextEvent(0).text);
        assertEquals(Scale.xcenter, canvas.getDrawnCircle(0).centerX, 1);
        // every row of the chart: at least two moons' segments, and a time label every two hours
        assertTrue(canvas.getLinePaintHistoryCount() >= 2 * (Scale.displayPoints - 1));
        int labels = 0;
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            labels += canvas.getDrawnTextEvent(i).text.matches("\\d\\d/\\d\\d \\d+(AM|PM)") ? 1 : 0;
        }
        // A label every two hours makes 12 a day, so displayPoints rows of timeScale days each
        // carry displayPoints · timeScale · 12 labels, within 1; for example, two days on screen
        // give 24.
        assertEquals(Scale.displayPoints * Scale.timeScale * 12, labels, 1);
    }

    @Test
    public void draggingMovesTheTopRowAndComputesTheBlockBeforeAndAfter() {
        draw();
        double first = CalculatedPositions.list.get(0).JD;
        // Dragging the top row down 20 pixels expects a whole earlier block to be prepended: the
        // list doubles, and the new top row lies one step before the old first row.
        drag(300, 320);
        assertEquals(2 * Scale.computePoints, CalculatedPositions.list.size());
        assertEquals(first - Scale.timeScale, CalculatedPositions.list.get(PositionChart.topIndex).JD, 1e-6);
        assertEquals(first, CalculatedPositions.list.get(PositionChart.topIndex + 1).JD, 1e-6);

        double last = CalculatedPositions.list.get(2 * Scale.computePoints - 1).JD;
        // Dragging up by ten rows more than one screen moves the top past the end of the second
        // block. This expects a third block to be appended, starting one step after the old last
        // row.
        drag(400, 400 - (Scale.displayPoints + 10) * Scale.yscale);
        assertTrue(PositionChart.topIndex > Scale.computePoints + Scale.displayPoints);
        assertEquals(3 * Scale.computePoints, CalculatedPositions.list.size());
        assertEquals(last + Scale.timeScale, CalculatedPositions.list.get(2 * Scale.computePoints).JD, 1e-6);
    }

    @Test
    public void eventsListsThePhenomenaFromTheTopRow() throws InterruptedException {
        // chosen before the first compute has filled the list: nothing to scan from yet
        CalculatedPositions.list = new ArrayList<>();
        // With an empty list there is no top row, so choosing the events item must start nothing.
        choose(R.id.calcEvents);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the list is filled from DEC16, the started intent carries exactly that Julian day.
        CalculatedPositions.computeFromDate(DEC16);
        choose(R.id.calcEvents);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DEC16, intent.getDoubleExtra("JD", 0), 0);

        // as when the system restores this screen alone, without MainActivity
        MainActivity.context = null;
        // With MainActivity.context cleared, EventCalculator must work from its intent alone.
        EventCalculator events = Robolectric.buildActivity(EventCalculator.class, intent).setup().get();
        finishBackground();
        assertTrue(((TextView) events.findViewById(R.id.timeTextView)).getText().toString().contains("Dec 16 2026 12:00AM"));
        TableLayout table = events.findViewById(R.id.mainTable);
        // The first five rows, in time order, are events that AASGalileanMoonsTest also checks
        // against an independent computation.
        String[] expected = {"Io Eclipse Begins", "Io Occultation Begins", "Io Eclipse Ends", "Io Occultation Ends",
                "Ganymede Shadow Transit Begins"};
        for (int i = 0; i < expected.length; i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            assertEquals(expected[i], ((TextView) row.getChildAt(1)).getText() + " " + ((TextView) row.getChildAt(2)).getText());
        }
        // The prefix accepts any minute from 30 to 39 for the first event.
        assertTrue(((TextView) ((TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString().startsWith("12/16 7:3"));
        assertTrue(table.getChildCount() > 25);
    }

    @Test
    public void pickedTimeIsRecomputedAndDrawnWithItsPhenomena() {
        // Moving the top row away first lets the test show that setting a time brings that time
        // back to the top row.
        PositionChart.topIndex = 200;
        choose(R.id.pickTime);
        // updateDate takes months counted from 0, so 11 is December. Together with 6:00, the
        // picked time is one day and a quarter after DEC16, hence DEC16 + 1.25 below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2026, 11, 17);
        TimePicker timePicker = dialog.findViewById(R.id.time_picker);
        timePicker.setCurrentHour(6);
        timePicker.setCurrentMinute(0);
        dialog.findViewById(R.id.date_time_set).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(DEC16 + 1.25, CalculatedPositions.list.get(PositionChart.getTopIndex()).JD, 1e-6);
        ShadowLegacyCanvas canvas = draw();
        assertEquals("Thu, Dec 17 2026 6:00AM UTC", canvas.getDrawnTextEvent(0).text);
        // Io and its shadow on the disk, Europa eclipsed behind it, Ganymede on it, Callisto free
        text(canvas, "Io Transit, Shadow Transit Europa Eclipse, Occulation Ganymede Transit ");
        // Ganymede, 0.81 radii from the centre, lies on the disk and in the chart's column (to the
        // pixel the diagram rounds to)
        ShadowCanvas.CirclePaintHistoryEvent jupiter = canvas.getDrawnCircle(0);
        float ganymede = canvas.getDrawnCircle(2).centerX;
        // One pixel of slack covers the rounding of the diagram's positions.
        assertTrue(Math.abs(ganymede - jupiter.centerX) <= jupiter.radius + 1);
        ShadowCanvas.RectPaintHistoryEvent column = canvas.getLastDrawnRect();
        assertTrue(ganymede > column.left - 1 && ganymede < column.right + 1);
    }

    @Test
    public void resetToNowRecomputesFromNowAtTheFirstRow() {
        CalculatedPositions.computeFromDate(DEC16);
        PositionChart.topIndex = 100;
        choose(R.id.resetToNow);
        // Reset puts the first row back at the top and recomputes the list from the current time.
        assertEquals(0, PositionChart.getTopIndex());
        assertEquals(Utility.julianDay(new Date()), CalculatedPositions.list.get(0).JD, 1.0 / 1440);
    }

    @Test
    public void flipsToggleTheirCheckMarksAndMirrorTheDiagram() {
        CalculatedPositions.computeFromDate(DEC16);
        ShadowCanvas.TextHistoryEvent io = text(draw(), "I");

        MenuItem horizontal = choose(R.id.flipHorizontal);
        MenuItem vertical = choose(R.id.flipVertical);
        assertTrue(horizontal.isChecked() && Settings.flipHorizontal);
        assertTrue(vertical.isChecked() && Settings.flipVertical);
        ShadowCanvas.TextHistoryEvent flipped = text(draw(), "I");
        // A mirrored label lies as far on the other side of the centre, so the two positions, with
        // the offsets the test applies, sum to twice the centre within 2 pixels; for example,
        // centre + 50 and centre − 50.
        assertEquals(2 * Scale.xcenter, (io.x - 10) + (flipped.x - 10), 2);
        assertEquals(2 * Scale.diagramCenter, (io.y + 10) + (flipped.y + 10), 2);

        choose(R.id.flipHorizontal);
        choose(R.id.flipVertical);
        // Choosing each item again clears both its check mark and its Settings flag.
        assertFalse(horizontal.isChecked() || Settings.flipHorizontal);
        assertFalse(vertical.isChecked() || Settings.flipVertical);
    }

    @Test
    public void aboutItemsOpenTheEncyclopediaOrToastWithoutABrowser() {
        choose(R.id.aboutMoons);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Galilean_moons", intent.getDataString());

        // With activity checking on, starting an intent that no activity can handle fails, so the
        // app takes the path that shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(R.id.aboutJupiter);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle this request."));
    }

    @Test
    public void termsDialogShowsTheTermsAndOkClosesIt() {
        choose(R.id.aboutTerms);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String terms = ((TextView) dialog.findViewById(R.id.termsTextView)).getText().toString();
        // The dialog shows the HTML of termsText as plain text, with the markup removed.
        assertEquals(Html.fromHtml(activity.getString(R.string.termsText)).toString(), terms);
        assertTrue(terms.startsWith("Terms of use"));
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
    }
}
