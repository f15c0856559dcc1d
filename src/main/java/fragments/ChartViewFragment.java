/*
 * Shows peak-flow readings on a chart for one day, one week or one month around a reference date,
 * and exports the current view as a PNG to share. A toolbar spinner, horizontal flings and
 * onResume pick the view and call a load method, which clears the on-screen chart and starts an
 * AsyncTask. Each task queries the record content provider for its date range in doInBackground,
 * turns rows into x/y points and builds the series into shared fields; onPostExecute then styles
 * the chart, sets axis labels and adds those series. The share action runs the same task against a
 * freshly built offscreen chart and then calls exportChart. The viewMode and calendar fields are
 * shared by all of these and are saved across recreation.
 */
package fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.graph.PefGraphView;
import app.graph.PefZone;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.GraphViewStyle;
import util.DisplayUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uk.me.amugofjava.peakflow.R;
import uk.me.amugofjava.peakflow.data.provider.RecordContentProvider;
import uk.me.amugofjava.peakflow.ui.MainActivity;

/**
 * Listens both to the toolbar spinner's selections and to its touches, so that only selections
 * made by the user trigger a reload.
 */
public class ChartViewFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
	/**
	 * On-screen chart, added to the chart_root layout in onCreateView; the load methods clear its
	 * series before each reload.
	 */
	private PefGraphView chartView;

	/**
	 * postmedSeries is null until a load with medMode above 0, and again after a load with medMode
	 * 0; the tasks skip adding it while it is null.
	 */
	private GraphViewSeries premedSeries;
	private GraphViewSeries postmedSeries;

	/**
	 * Column order matters: the tasks read datetime by index 1, value by index 3 and the postmed
	 * flag by index 4.
	 */
	private static final String[] PROJECTION = new String[] {
			"_id", "datetime", "note", "value", "postmed" };


	/**
	 * Running counter passed to the progress dialog; it is never reset, so it keeps growing across
	 * exports.
	 */
	private int progressCount = 1;
	/**
	 * Reference date for the displayed period, moved by flings and saved as "cal"; the tasks also
	 * overwrite it while reading records.
	 */
	private Calendar calendar;
	/**
	 * 0 is week, 1 is month and 2 is day; any other value is treated as month by startExport and
	 * onResume.
	 */
	private  int viewMode = 0;

	/**
	 * Rebuilt by createOffscreenChart for each export, at the size held in exportWidth and
	 * exportHeight at that moment.
	 */
	private PefGraphView offscreenChart;
	private View offscreenLayout;
	/**
	 * Export bitmap size in pixels, replaced from the "graph_size_list" preference when the share
	 * action runs.
	 */
	private int exportWidth = 800;
	private int exportHeight = 600;

	/**
	 * Created by startExport and dismissed by exportChart; the tasks' progress updates touch it
	 * only when it is non-null.
	 */
	private ProgressDialog progressDialog;

	private GestureDetector gestureDetector;
	/**
	 * Set by onTouch and cleared by onItemSelected after one user selection has been handled.
	 */
	private boolean spinnerTouched = false;

	/**
	 * Returns 0 while the fragment is not attached, and applyZones then skips the zones. Otherwise
	 * the activity must be a MainActivity or the cast fails.
	 */
	private int getPersonalBest() {
		int ret = 0;

		if (isAdded()) {
			ret = ((MainActivity) getActivity()).getPersonalBest();
		}
		return ret;
	}

	/**
	 * Same pattern as getPersonalBest: 0 while detached, otherwise read from the MainActivity.
	 */
	private int getMinPef() {
		int ret = 0;

		if (isAdded()) {
			ret = ((MainActivity) getActivity()).getMinPef();
		}
		return ret;
	}

	public static ChartViewFragment newInstance() {
		return new ChartViewFragment();
	}

	/**
	 * Builds a detached layout at the export size so the chart can be drawn into a bitmap without
	 * ever showing it.
	 */
	private void createOffscreenChart() {
		LayoutInflater inflater = getActivity().getLayoutInflater();

		/* Create a view to hold the chart that we can measure and draw into a bitmap */
		offscreenLayout = inflater.inflate(R.layout.fragment_chart_view_off_screen, null, false);
		// The first measure and layout fix the root view at exportWidth by exportHeight before the
		// chart exists.
		offscreenLayout.setLayoutParams(new LinearLayout.LayoutParams(exportWidth, exportHeight));
		offscreenLayout.measure(exportWidth, exportHeight);
		offscreenLayout.layout(0, 0, offscreenLayout.getMeasuredWidth(), offscreenLayout.getMeasuredHeight());
		offscreenLayout.setDrawingCacheEnabled(true);

		offscreenChart = new PefGraphView(getActivity(), "");
		// The inner root gets the same fixed size so the chart fills the whole export area.
		LinearLayout root = (LinearLayout) offscreenLayout.findViewById(R.id.chart_root_offscreen);
		root.setLayoutParams(new LinearLayout.LayoutParams(exportWidth, exportHeight));
		root.addView(offscreenChart);

		// Measured and laid out again so the newly added chart receives its bounds.
		offscreenLayout.measure(exportWidth, exportHeight);
		offscreenLayout.layout(0, 0, offscreenLayout.getMeasuredWidth(), offscreenLayout.getMeasuredHeight());
		offscreenLayout.setDrawingCacheEnabled(true);
	}

	/**
	 * Zones are expressed as percentages of the personal best. For a best of 500, greenTop is 5
	 * (1%), yellow ends at 400 (80%) and red at 250 (50%). That gives red 1 to 250, yellow 251 to
	 * 400 and green 401 up to the fixed 800 ceiling. With no best recorded (0), nothing is set.
	 */
	private void applyZones(PefGraphView series) {
		double pb = Integer.valueOf(getPersonalBest()).doubleValue();
		double minPef = Integer.valueOf(getMinPef()).doubleValue();

		if (pb > 0) {
			// Despite its name, greenTop holds one percent of the best and serves only as the
			// multiplier for the next two lines.
			double greenTop = pb / 100.0d;
			double yellowTop = greenTop * 80.0d;
			double redTop = greenTop * 50.0d;

			PefZone redZone = new PefZone(1, redTop, Color.RED, 80);
			PefZone yellowZone = new PefZone(redTop+1, yellowTop, Color.YELLOW, 80);
			PefZone greenZone = new PefZone(yellowTop+1, 800, Color.GREEN, 80);

			series.setZones(new PefZone[] { redZone, yellowZone, greenZone });
			series.setZoneMode(2);
			series.setPersonalBest(pb);
			series.setShowMinPef(true);
			series.setMinPef(minPef);
		}
	}

	/**
	 * Applies the user's display preferences and the fixed colours and sizes. It does nothing
	 * while detached, because the preferences and resources need the activity.
	 */
	private void applyChartStyle(PefGraphView chart) {
		if (isAdded()) {
			Log.d("PEAKFLOW", "isAdded is TRUE");
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			boolean showZones = prefs.getBoolean("enable_zones", true);
			boolean showPb = prefs.getBoolean("enable_pb", false);
			boolean showMinPef = prefs.getBoolean("enable_minpef", false);
			boolean gridHoriz = prefs.getBoolean("enable_hlines", true);
			boolean gridVert = prefs.getBoolean("enable_vlines", false);

			// The two grid preferences map onto four styles: both on gives BOTH, only one gives
			// that direction, and neither gives NONE.
			if (gridHoriz && gridVert) {
				chart.getGraphViewStyle().setGridStyle(GraphViewStyle.GridStyle.BOTH);
			} else if (gridHoriz) {
				chart.getGraphViewStyle().setGridStyle(GraphViewStyle.GridStyle.HORIZONTAL);
			} else if (gridVert) {
				chart.getGraphViewStyle().setGridStyle(GraphViewStyle.GridStyle.VERTICAL);
			} else {
				chart.getGraphViewStyle().setGridStyle(GraphViewStyle.GridStyle.NONE);
			}

			chart.setBackgroundColor(Color.WHITE);
			chart.getGraphViewStyle().setGridColor(Color.DKGRAY);
			chart.getGraphViewStyle().setVerticalLabelsColor(Color.BLACK);
			chart.getGraphViewStyle().setHorizontalLabelsColor(Color.BLACK);
			chart.setDrawDataPoints(true);
			chart.setShowLegend(true);
			chart.setLegendAlign(GraphView.LegendAlign.BOTTOM);
			chart.getGraphViewStyle().setLegendSpacing(DisplayUtils.dpToPx(20, getActivity().getResources()));
			chart.getGraphViewStyle().setLegendMarginBottom(DisplayUtils.dpToPx(6, getActivity().getResources()));
			chart.getGraphViewStyle().setLegendWidth(DisplayUtils.dpToPx(120, getActivity().getResources()));
			chart.getGraphViewStyle().setVerticalLabelsAlign(Paint.Align.RIGHT);
			chart.setDataPointsRadius(DisplayUtils.dpToPx(3, getActivity().getResources()));
			chart.setShowZones(showZones);
			chart.setShowPersonalBest(showPb);
			chart.setShowMinPef(showMinPef);

			/* Add the optional PB series */
			if (showPb) {
				// The PB and Min PEF series are created with no data points; their names carry the
				// current values into the legend.
				GraphViewSeries.GraphViewSeriesStyle pbStyle = new GraphViewSeries.GraphViewSeriesStyle(Color.MAGENTA, 2);
				GraphViewSeries pbSeries = new GraphViewSeries("PB ("+getPersonalBest()+")", pbStyle,
						new GraphView.GraphViewData[0]);
				chart.addSeries(pbSeries);
			}

			/* Add the optional Min PEF series */
			if (showMinPef) {
				GraphViewSeries.GraphViewSeriesStyle pbStyle = new GraphViewSeries.GraphViewSeriesStyle(Color.BLACK, 2);
				GraphViewSeries pbSeries = new GraphViewSeries("Min PEF ("+getMinPef()+")", pbStyle,
						new GraphView.GraphViewData[0]);
				chart.addSeries(pbSeries);
			}

			/* Set the axis font sizes from dimension resources */
			chart.getGraphViewStyle().setTextSize(getResources().getDimensionPixelSize(R.dimen.graphAxesFont));
			// Axis and heading text sizes come from dimension resources, so they can differ by
			// screen configuration.
			chart.getGraphViewStyle().setTitleTextSize(getResources().getDimensionPixelSize(R.dimen.graphAxesHeadingFont));
			chart.getGraphViewStyle().setBorder(DisplayUtils.dpToPx(20, getResources()));

			Log.i("PEAKFLOW", "Text size is: " + getResources().getDimensionPixelSize(R.dimen.graphAxesFont));
			Log.i("PEAKFLOW", "Heading size is: " + getResources().getDimensionPixelSize(R.dimen.graphAxesHeadingFont));
		}
	}

	/**
	 * Shows a non-cancelable spinner and then reruns the current view's task with argument 1. That
	 * argument makes the task draw into the offscreen chart and call exportChart when it finishes.
	 */
	private void startExport() {
		/* Start a modal progress dialog */
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getResources().getString(R.string.message_preparing));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Reports progress for the first step; the tasks and exportChart advance the same counter
		// afterwards.
		progressDialog.setProgress(progressCount++);

		// Uses the same viewMode mapping as onResume: 2 is day, 0 is week and everything else is
		// month.
		if (viewMode == 2) {
			/* Reload the data for day view */
			new DayChartTask().execute(1);
		} else if (viewMode == 0) {
			/* Reload the data for week view */
			new WeekChartTask().execute(1);
		} else {
			/* Reload the data for month view */
			new MonthChartTask().execute(1);
		}
	}

	/**
	 * Clears the on-screen chart first so the task's series are not added on top of the previous
	 * view's series. It sets viewMode before starting the task so that exports and state saving
	 * see the new view.
	 */
	private void loadDay() {
		chartView.removeAllSeries();
		viewMode = 2;
		new DayChartTask().execute(0);
	}

	private void loadMonth() {
		chartView.removeAllSeries();
		viewMode = 1;
		new MonthChartTask().execute(0);
	}

	private void loadWeek() {
		chartView.removeAllSeries();
		viewMode = 0;
		new WeekChartTask().execute(0);
	}

	/**
	 * Runs from a task's onPostExecute once the offscreen chart holds its data. It writes
	 * files/images/graph_export.png, replacing any earlier export, and once that succeeds opens a
	 * send chooser.
	 */
	private void exportChart() {
		progressDialog.setProgress(progressCount++);

		/* Render the offscreen chart into a bitmap */
		Bitmap bitmap = Bitmap.createBitmap(exportWidth, exportHeight, Bitmap.Config.ARGB_8888);
		// The canvas writes into the bitmap, so whatever offscreenLayout draws onto it becomes the
		// exported image.
		Canvas chartCanvas = new Canvas(bitmap);
		// The chart is redrawn before and after the measure, layout and drawing-cache steps so
		// that it reflects the newly added series at the export size.
		offscreenChart.redrawAll();
		offscreenLayout.measure(exportWidth, exportHeight);
		offscreenLayout.layout(0, 0, offscreenLayout.getMeasuredWidth(), offscreenLayout.getMeasuredHeight());
		// Offsets the canvas by any scroll of the layout so that drawing starts at its visible
		// top-left corner.
		chartCanvas.translate(-offscreenLayout.getScrollX(), -offscreenLayout.getScrollY());
		offscreenLayout.buildDrawingCache();
		offscreenChart.redrawAll();
		progressDialog.setProgress(progressCount++);
		offscreenLayout.draw(chartCanvas);
		// The image goes into an "images" folder under the app's private files directory. mkdir
		// simply returns false when the folder already exists.
		File imagePath = new File(getActivity().getFilesDir(), "images");
		imagePath.mkdir();
		File imageFile = new File(imagePath, "graph_export.png");

		/* Access a file provider for the application */
		String authority = "example.peakflow.data.provider";
		// FileProvider requires this authority to match a provider declared by the app; otherwise
		// getUriForFile throws. The URI is only built here, and the file is written below.
		Uri shareUri = FileProvider.getUriForFile(getActivity(), authority, imageFile);

		Intent shareIntent;

		/* Try to save the file */
		try {
			FileOutputStream fos = new FileOutputStream(imageFile);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			progressDialog.setProgress(progressCount++);
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure, the dialog is closed and the method returns without offering to
			// share.
			progressDialog.dismiss();
			return;
		}
		progressDialog.setProgress(progressCount++);

		/* Stop any progress bar */
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		/* Create sharing intent */
		shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.export_email_subject));
		// Adds an empty recipient list so that email apps start with no address filled in.
		shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
		shareIntent.setType("image/png");
		shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
		// Gives the chosen receiving app read access to the content URI, because the file lives in
		// private storage.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.entry_send_to_label)));
	}

	/* Task to load and render data in the background */
	private class DayChartTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Built in doInBackground and read by onPostExecute; it stays null if the fragment was
		 * detached during the query.
		 */
		String title;
		/**
		 * Copied from the execute argument: 0 draws into chartView, and 1 builds and uses the
		 * offscreen chart and then exports.
		 */
		private int useOffscreen = 0;
		private PefGraphView chart;
		/**
		 * Preferences are read when the task is constructed, on the thread that creates it, not in
		 * doInBackground.
		 */
		private Calendar startCal = Calendar.getInstance();
		private Calendar endCal = Calendar.getInstance();
		private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		/**
		 * The medication mode from "graph_med_list" (default "1") decides how rows flagged postmed
		 * are split between the two series. A non-numeric value makes Integer.valueOf throw.
		 */
		private int medMode = Integer.valueOf(prefs.getString("graph_med_list", "1"));

		@Override
		protected Integer doInBackground(Integer... params) {
			publishProgress(0);

			/* Load data for the day of interest */
			startCal.setTimeInMillis(calendar.getTimeInMillis());
			endCal.setTimeInMillis(calendar.getTimeInMillis());

			/* Allow offscreen drawing */
			useOffscreen = params[0];
			// Picks the target chart here so the same task body serves both on-screen viewing and
			// export.
			if (useOffscreen == 0) {
				chart = chartView;
			} else {
				createOffscreenChart();
				chart = offscreenChart;
			}

			DateFormat dateFormatter = DateFormat.getDateInstance();
			List<GraphView.GraphViewData> premedPoints = new ArrayList<GraphView.GraphViewData>();
			List<GraphView.GraphViewData> postmedPoints = new ArrayList<GraphView.GraphViewData>();

			/* Range start: midnight on day of calendar */
			startCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					0, 0, 0);

			/* Range end: midnight the following night */
			endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					23, 59, 59);
			// Start is pulled back to 23:59:59 of the previous day. Together with the strict
			// "datetime >" in the query, the range covers midnight through 23:59:59 of the
			// reference day.
			startCal.add(Calendar.SECOND, -1);

			/* Load the data */
			Date start = startCal.getTime();
			Date end = endCal.getTime();
			String dateString = dateFormatter.format(end);

			/* Add zones before loading records */
			applyZones(chart);

			/* Set up the query */
			String[] selectionParams = new String[] { String.valueOf(start.getTime()), String.valueOf(end.getTime()) };
			if (isAdded()) {
				Cursor data = getActivity().getContentResolver()
						.query(RecordContentProvider.CONTENT_URI.buildUpon().appendPath("daterange").build(),
								PROJECTION, "datetime > ? AND datetime <= ?", selectionParams, "datetime, value");

				title = getResources().getString(R.string.chart_week_label) + " " + calendar.get(Calendar.WEEK_OF_YEAR) + ", "
						+ dateString;

				publishProgress(0);

				/* Build the points from the returned cursor */
				data.moveToFirst();
				// moveToFirst on an empty cursor leaves it after the last row, so the loop body
				// never runs and both point lists stay empty.
				while (!data.isAfterLast()) {
					/* Extract graph details */
					long rec_date = data.getLong(1);

					// Reuses the shared calendar field to split the timestamp. After the loop it
					// holds the last record's time whenever any rows came back.
					calendar.setTimeInMillis(rec_date);
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);
					int second = calendar.get(Calendar.SECOND);
					// X is minutes since midnight, from 0 to 1439. A reading at 07:30 lands at
					// 450, inside the 1 to 1440 viewport set later.
					int recTime = (hour * 60) + minute;

					Log.d("PEAKFLOW", "Found graph point " + recTime + "(" + hour + ":" + minute + ":" + second + ")");

					int isPostmed = data.getInt(4);
					// Unflagged rows, and every row when medMode is 0, go only to the first
					// series. Flagged rows go to the post-med series. Mode 1 also copies them
					// unchanged into the first series. Mode 2 copies them with the value negated,
					// for example 420 becomes -420. Any other positive mode leaves them out of the
					// first series.
					if (medMode > 0 && isPostmed == 1) {
						postmedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
						if (medMode == 1) {
							premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
						} else if (medMode == 2) {
							premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3) * -1.0));
						}
					} else {
						premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
					}
					data.moveToNext();
				}
				data.close();
			}

			publishProgress(0);

			// Sized arrays are converted because the series constructor takes arrays, not lists.
			GraphView.GraphViewData[] premedGraphPoints = premedPoints.toArray(new GraphView.GraphViewData[premedPoints.size()]);
			GraphView.GraphViewData[] postmedGraphPoints = postmedPoints.toArray(new GraphView.GraphViewData[postmedPoints.size()]);

			if (isAdded()) {
				// The post-med line uses a width of -1 unless medMode is 3, in which case it uses
				// 2dp, the same width as the pre-med line.
				int thickness = -1;

				/* Pre med series */
				GraphViewSeries.GraphViewSeriesStyle premedStyle = new GraphViewSeries.GraphViewSeriesStyle(
						Color.BLUE, DisplayUtils.dpToPx(2, getResources()));

  				// With medMode above 0, there are two legends, pre-med and post-med. With 0, there
  				// is one standard legend, and postmedSeries is set to null so that onPostExecute
  				// adds only one series.
  				if (medMode > 0) {
					/* Post med series */
					if (medMode == 3) {
						thickness = DisplayUtils.dpToPx(2, getResources());
					}
					GraphViewSeries.GraphViewSeriesStyle postmedStyle = new GraphViewSeries.GraphViewSeriesStyle(
							Color.RED, thickness);

					premedSeries = new GraphViewSeries(getResources().getString(R.string.chart_premed_legend), premedStyle,
							premedGraphPoints);
					postmedSeries = new GraphViewSeries(getResources().getString(R.string.chart_postmed_legend), postmedStyle,
							postmedGraphPoints);
				} else {
					premedSeries = new GraphViewSeries(getResources().getString(R.string.chart_standard_legend), premedStyle,
							premedGraphPoints);
					postmedSeries = null;
				}
			}

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Log.d("PEAKFLOW", "onPostExecute");

			if (isAdded()) {
				// The title falls back to an empty string when doInBackground skipped the query
				// because the fragment was detached.
				chart.setTitle(title != null ? title : "");
				applyChartStyle(chart);

				/* Portrait on-screen charts get finer vertical labels */
				if (useOffscreen == 0
						&& getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// In portrait on-screen, there are 17 labels in steps of 50. Offscreen exports
					// and landscape use 9 labels in steps of 100. Both run from 800 down to 0,
					// matching the manual Y bounds.
					String[] vertLabels = { "800  ", "750  ", "700  ", "650  ", "600  ", "550  ", "500  ", "450  ",
							"400  ", "350  ", "300  ", "250  ", "200  ", "150  ", "100  ", "50  ", "0  " };
					chart.setVerticalLabels(vertLabels);
				} else {
					String[] vertLabels = { "800  ", "700  ", "600  ", "500  ", "400  ", "300  ", "200  ", "100  ",
							"0  " };
					chart.setVerticalLabels(vertLabels);
				}

				/* Generate horizontal labels */
				Calendar calendar = Calendar.getInstance();
				// This local calendar shadows the field, so building labels leaves the shared
				// reference date untouched.
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				List<String> hourLabels = new ArrayList<String>();
				// Builds 24 hour labels plus a trailing blank, 25 in all. Index 0 is blank, hour 0
				// of the 12-hour clock is shown as 12, and only 6 carries its AM or PM suffix. So
				// index 6 becomes "6\nAM" and index 18 becomes "6\nPM".
				for (int index = 0; index < 24; index++) {
					// Calendar.HOUR is the 12-hour field, from 0 to 11, and AM_PM is 0 before
					// noon.
					int hour = calendar.get(Calendar.HOUR);
					int amPm = calendar.get(Calendar.AM_PM);
					String suffix = (amPm == 0 ? "AM" : "PM");

					if (index == 0) {
						hourLabels.add(" ");
					} else {
						if (hour == 0) {
							hour = 12;
						}

						if (hour == 6) {
							hourLabels.add(hour + "\n" + suffix);
						} else {
							hourLabels.add(hour + "\n   ");
						}
					}
					calendar.add(Calendar.HOUR_OF_DAY, 1);
				}
				// The closing blank makes the final label sit at the right edge, after the 11 PM
				// slot.
				hourLabels.add(" ");

				/* Apply the horizontal labels */
				chart.setHorizontalLabels(hourLabels.toArray(new String[hourLabels.size()]));
				// The viewport spans the minutes of the day, and the Y range is fixed to 0 to 800
				// so every view shares one scale.
				chart.setViewPort(1, 1440);
				chart.setManualYAxisBounds(800, 0);

				/* Add the graph data series to the graph */
				chart.addSeries(premedSeries);
				if (postmedSeries != null) {
					chart.addSeries(postmedSeries);
				}

				// Only the export run continues into exportChart, after the offscreen chart has
				// received its series.
				if (useOffscreen == 1) {
					exportChart();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			/* Update activity with progress */
			if (progressDialog != null) {
				progressDialog.setProgress(progressCount++);
			}
		}
	}

	/* Task to load and render data in the background */
	private class MonthChartTask extends AsyncTask<Integer, Integer, Integer> {
		String title;
		/**
		 * The axis values are computed in doInBackground and applied in onPostExecute.
		 */
		int minDay;
		int maxDay;
		int lastDay;
		private int useOffscreen = 0;
		private PefGraphView chart;
		private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		private int medMode = Integer.valueOf(prefs.getString("graph_med_list", "1"));

		@Override
		protected Integer doInBackground(Integer... params) {
			publishProgress(0);

			/* Allow offscreen drawing */
			useOffscreen = params[0];
			if (useOffscreen == 0) {
				chart = chartView;
			} else {
				createOffscreenChart();
				chart = offscreenChart;
			}

			// Read before the day field changes, so it is the length of the reference month, for
			// example 28 for a non-leap February.
			int actualDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			DateFormat dateFormatter = DateFormat.getDateInstance();
			List<GraphView.GraphViewData> premedPoints = new ArrayList<GraphView.GraphViewData>();
			List<GraphView.GraphViewData> postmedPoints = new ArrayList<GraphView.GraphViewData>();

			/* Range start: midnight on first day of calendar month */
			calendar.clear(Calendar.DAY_OF_MONTH);
			// The fields are cleared and then set so that start is the 1st at 00:00:00 of the
			// reference month. This moves the shared calendar itself.
			calendar.clear(Calendar.HOUR_OF_DAY);
			calendar.clear(Calendar.MINUTE);
			calendar.clear(Calendar.SECOND);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);

			// Captured before the calendar is moved on to the end of the month.
			Date start = calendar.getTime();

			/* Range end as midnight on last day of calendar month */
			calendar.clear(Calendar.DAY_OF_MONTH);
			// The end moves to the last day at 23:59:59, and the query includes it with "<=".
			calendar.clear(Calendar.HOUR_OF_DAY);
			calendar.clear(Calendar.MINUTE);
			calendar.clear(Calendar.SECOND);
			calendar.set(Calendar.DAY_OF_MONTH, actualDays);
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);

			Date end = calendar.getTime();

			String dateString = dateFormatter.format(start) + " - " + dateFormatter.format(end);

			publishProgress(0);

			/* Add zones before loading records */
			applyZones(chart);

			/* Set up the query */
			String[] selectionParams = new String[] { String.valueOf(start.getTime()), String.valueOf(end.getTime()) };
			// Returns before querying when detached, leaving title null and the series fields
			// unchanged. onPostExecute then does nothing because it checks isAdded again.
			if (!isAdded()) {
				return 0;
			}
			Cursor data = getActivity().getContentResolver()
					.query(RecordContentProvider.CONTENT_URI.buildUpon().appendPath("daterange").build(),
							PROJECTION, "datetime >= ? AND datetime <= ?", selectionParams, "datetime, value");

			/* Build the points from the returned cursor */
			data.moveToFirst();
			while (!data.isAfterLast()) {
				/* Extract graph details */
				long rec_date = data.getLong(1);
				// The shared calendar is moved to each record's time; every such time lies in the
				// displayed month.
				calendar.setTimeInMillis(rec_date);
				int dom = calendar.get(Calendar.DAY_OF_MONTH);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// X counts hours from the start of the month, offset by 1. For example, the 3rd at
				// 14:00 gives (3 - 1) * 24 + 15 = 63.
				int recTime = ((dom - 1) * 24) + (hour + 1);

				int isPostmed = data.getInt(4);
				// Same split by medMode as in the day task.
				if (medMode > 0 && isPostmed == 1) {
					postmedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
					if (medMode == 1) {
						premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
					} else if (medMode == 2) {
						premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3) * -1.0));
					}
				} else {
					premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
				}
				data.moveToNext();
			}
			data.close();

			publishProgress(0);

			GraphView.GraphViewData[] premedGraphPoints = premedPoints.toArray(new GraphView.GraphViewData[premedPoints.size()]);
			GraphView.GraphViewData[] postmedGraphPoints = postmedPoints.toArray(new GraphView.GraphViewData[postmedPoints.size()]);

			/* Pre med series */
			if (isAdded()) {
				int thickness = -1;
				GraphViewSeries.GraphViewSeriesStyle premedStyle = new GraphViewSeries.GraphViewSeriesStyle(
						Color.BLUE, DisplayUtils.dpToPx(2, getResources()));

				if (medMode > 0) {
					/* Post med series */
					if (medMode == 3) {
						thickness = DisplayUtils.dpToPx(2, getResources());
					}
					GraphViewSeries.GraphViewSeriesStyle postmedStyle = new GraphViewSeries.GraphViewSeriesStyle(
							Color.RED, thickness);

					premedSeries = new GraphViewSeries(getResources().getString(R.string.chart_premed_legend), premedStyle,
							premedGraphPoints);
					postmedSeries = new GraphViewSeries(getResources().getString(R.string.chart_postmed_legend), postmedStyle,
							postmedGraphPoints);
				} else {
					premedSeries = new GraphViewSeries(getResources().getString(R.string.chart_standard_legend), premedStyle,
							premedGraphPoints);
					postmedSeries = null;
				}
			}

			// Saved into fields so that onPostExecute can set the axes on the UI thread.
			title = dateString;
			maxDay = actualDays;
			minDay = 1;
			// One less than the month's hour count. For a 30-day month this is 719, the right end
			// of the viewport.
			lastDay = (actualDays * 24) - 1;

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Log.d("PEAKFLOW", "Month - onPostExecute");

			if (isAdded()) {
				/* Store axis details */
				chart.setTitle(title != null ? title : "");
				// One horizontal label slot for each day of the month.
				chart.getGraphViewStyle().setNumHorizontalLabels(maxDay);
				chart.setViewPort(minDay, lastDay);
				applyChartStyle(chart);

				// The calendar now holds either the end of the month or the last record's time.
				// Both fall in the displayed month, so the day count matches actualDays from
				// doInBackground.
				int actualDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				String[] dayLabels = new String[actualDays];

				/* Portrait on-screen charts get finer vertical labels */
				if (useOffscreen == 0
						&& getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					String[] vertLabels = { "800  ", "750  ", "700  ", "650  ", "600  ", "550  ", "500  ", "450  ",
							"400  ", "350  ", "300  ", "250  ", "200  ", "150  ", "100  ", "50  ", "0  " };
					chart.setVerticalLabels(vertLabels);

					// Labels show day 1, every multiple of 5 and the last day, with blanks between
					// them. For a 31-day month that gives "1", four blanks, "5", and so on up to
					// "30", "31".
					int index = 0;
					for (int day = 1; day <= actualDays; day++) {
						if (day % 5 == 0 || day == 1 || day == actualDays) {
							dayLabels[index++] = String.valueOf(day);
						} else {
							/* Add a blank entry between the numbered entries */
							dayLabels[index++] = "";
						}
					}
					// In portrait, the final label is blanked after the loop, so the last day
					// number is not shown.
					dayLabels[actualDays - 1] = "";
				} else {
					String[] vertLabels = { "800  ", "700  ", "600  ", "500  ", "400  ", "300  ", "200  ", "100  ",
							"0  " };
					chart.setVerticalLabels(vertLabels);

					// Landscape and export keep the last day's number, because there is no
					// blanking step in this branch.
					int index = 0;
					for (int day = 1; day <= actualDays; day++) {
						if (day % 5 == 0 || day == 1 || day == actualDays) {
							dayLabels[index++] = String.valueOf(day);
						} else {
							/* Add a blank entry between the numbered entries */
							dayLabels[index++] = "";
						}
					}
				}

				/* Apply the horizontal labels */
				chart.setHorizontalLabels(dayLabels);
				// Same fixed 0 to 800 Y range as the other views.
				chart.setManualYAxisBounds(800, 0);

				/* Add the graph data series to the graph */
				chart.addSeries(premedSeries);
				if (postmedSeries != null)
					chart.addSeries(postmedSeries);
				// The export continues only after the series have been added to the offscreen
				// chart.
				if (useOffscreen == 1) {
					exportChart();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			/* Update activity with progress */
			if (progressDialog != null) {
				progressDialog.setProgress(progressCount++);
			}
		}
	}

	/* Task to load and render data in the background */
	private class WeekChartTask extends AsyncTask<Integer, Integer, Integer> {
		String title;
		private int useOffscreen = 0;
		private PefGraphView chart;
		private Calendar startCal = Calendar.getInstance();
		private Calendar endCal = Calendar.getInstance();
		private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		/**
		 * The first day of the week is a Calendar day constant from "graph_day_list", where 1 is
		 * Sunday and 2 is Monday; the default is "1".
		 */
		private int firstDay = Integer.valueOf(prefs.getString("graph_day_list", "1"));
		private int medMode = Integer.valueOf(prefs.getString("graph_med_list", "1"));

		@Override
		protected Integer doInBackground(Integer... params) {
			publishProgress(0);

			/* Load data for the week of interest */
			startCal.setTimeInMillis(calendar.getTimeInMillis());
			endCal.setTimeInMillis(calendar.getTimeInMillis());
			// The week ends the day before firstDay, wrapping round. Monday (2) gives Sunday (1),
			// and Sunday (1) gives 0, which becomes Saturday (7).
			int lastDay = firstDay - 1;
			if (lastDay < Calendar.SUNDAY) {
				lastDay = Calendar.SATURDAY;
			}

			/* Allow offscreen drawing */
			useOffscreen = params[0];
			if (useOffscreen == 0) {
				chart = chartView;
			} else {
				createOffscreenChart();
				chart = offscreenChart;
			}

			// The week range is first set to the reference day, from 00:00:00 to 23:59:59, before
			// both ends are widened.
			DateFormat dateFormatter = DateFormat.getDateInstance();
			List<GraphView.GraphViewData> premedPoints = new ArrayList<GraphView.GraphViewData>();
			List<GraphView.GraphViewData> postmedPoints = new ArrayList<GraphView.GraphViewData>();

			/* Range start: midnight on day of calendar */
			startCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					0, 0, 0);

			/* Range end: midnight the following night */
			endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
					23, 59, 59);

			/* Adjust the start date to match first day */
			while (startCal.get(Calendar.DAY_OF_WEEK) != firstDay) {
				// Walks back a day at a time until the start falls on firstDay. For a Wednesday
				// with a Monday first day, it moves two days back.
				startCal.add(Calendar.DAY_OF_WEEK, -1);
			}

			/* Adjust the end date to match last day */
			while (endCal.get(Calendar.DAY_OF_WEEK) != lastDay) {
				// Walks forward until the end falls on lastDay. In the same example it stops on
				// Sunday at 23:59:59.
				endCal.add(Calendar.DAY_OF_WEEK, 1);
			}

			/* Load the data */
			Date start = startCal.getTime();
			Date end = endCal.getTime();
			String dateString = dateFormatter.format(start) + " - " + dateFormatter.format(end);

			/* Add zones before loading records */
			applyZones(chart);

			/* Set up the query */
			String[] selectionParams = new String[] { String.valueOf(start.getTime()), String.valueOf(end.getTime()) };
			if (isAdded()) {
				Cursor data = getActivity().getContentResolver()
						.query(RecordContentProvider.CONTENT_URI.buildUpon().appendPath("daterange").build(),
								PROJECTION, "datetime >= ? AND datetime <= ?", selectionParams, "datetime, value");

				// The title combines the week number of the reference date with the range's start
				// and end dates.
				title = getResources().getString(R.string.chart_week_label) + " " + calendar.get(Calendar.WEEK_OF_YEAR) + ", "
						+ dateString;

				publishProgress(0);

				/* Build the points from the returned cursor */
				data.moveToFirst();
				while (!data.isAfterLast()) {
					/* Extract graph details */
					long rec_date = data.getLong(1);

					// The shared calendar is moved to each record's time, as in the other tasks.
					calendar.setTimeInMillis(rec_date);
					int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
					// Gives the day's position in the week, from 1 to 7. With firstDay Monday (2),
					// a Wednesday (4) gives 4 - 1 = 3.
					int recTime = dayOfWeek - (firstDay - 1);
					// Days before firstDay in Calendar order, such as Sunday with a Monday start,
					// wrap to the end of the week. Sunday gives 1 - 1 + 7 = 7.
					if (dayOfWeek < firstDay) {
						recTime = recTime + 7;
					}

					// Each day has two slots: before noon the odd slot 2n - 1, otherwise the even
					// slot 2n. So Wednesday morning is 5 and Wednesday afternoon is 6.
					if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
						recTime = (recTime - 1) + recTime;
					} else {
						recTime = recTime * 2;
					}

					int isPostmed = data.getInt(4);
					// Same split by medMode as in the day task.
					if (medMode > 0 && isPostmed == 1) {
						postmedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
						if (medMode == 1) {
							premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
						} else if (medMode == 2) {
							premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3) * -1.0));
						}
					} else {
						premedPoints.add(new GraphView.GraphViewData(recTime, data.getLong(3)));
					}

					data.moveToNext();
				}

				data.close();
			}

			publishProgress(0);

			GraphView.GraphViewData[] premedGraphPoints = premedPoints.toArray(new GraphView.GraphViewData[premedPoints.size()]);
			GraphView.GraphViewData[] postmedGraphPoints = postmedPoints.toArray(new GraphView.GraphViewData[postmedPoints.size()]);

			if (isAdded()) {
				int thickness = -1;

				/* Pre med series */
				GraphViewSeries.GraphViewSeriesStyle premedStyle = new GraphViewSeries.GraphViewSeriesStyle(
						Color.BLUE, DisplayUtils.dpToPx(2, getResources()));

				if (medMode > 0) {
					/* Post med series */
					if (medMode == 3) {
						thickness = DisplayUtils.dpToPx(2, getResources());
					}
					GraphViewSeries.GraphViewSeriesStyle postmedStyle = new GraphViewSeries.GraphViewSeriesStyle(
							Color.RED, thickness);
					premedSeries = new GraphViewSeries(getResources().getString(R.string.chart_premed_legend), premedStyle,
							premedGraphPoints);
					postmedSeries = new GraphViewSeries(getResources().getString(R.string.chart_postmed_legend), postmedStyle,
							postmedGraphPoints);
				} else {
					premedSeries = new GraphViewSeries(getResources().getString(R.string.chart_standard_legend), premedStyle,
							premedGraphPoints);
					postmedSeries = null;
				}
			}

			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Log.d("PEAKFLOW", "onPostExecute");

			if (isAdded()) {
				chart.setTitle(title != null ? title : "");
				applyChartStyle(chart);

				if (useOffscreen == 0
						&& getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					String[] vertLabels = { "800  ", "750  ", "700  ", "650  ", "600  ", "550  ", "500  ", "450  ",
							"400  ", "350  ", "300  ", "250  ", "200  ", "150  ", "100  ", "50  ", "0  " };
					chart.setVerticalLabels(vertLabels);
				} else {
					String[] vertLabels = { "800  ", "700  ", "600  ", "500  ", "400  ", "300  ", "200  ", "100  ",
							"0  " };
					chart.setVerticalLabels(vertLabels);
				}

				/* Generate horizontal labels */
				Calendar calendar = Calendar.getInstance();
				// This local calendar shadows the field. It is moved to firstDay so the labels
				// start on the same day as the plotted slots.
				calendar.set(Calendar.DAY_OF_WEEK, firstDay);
				List<String> dayLabels = new ArrayList<String>();
				String amString = getResources().getString(R.string.chart_am_label);
				String pmString = getResources().getString(R.string.chart_pm_label);
				// Adds two labels per day, AM and PM, for seven days, giving 14 labels in the same
				// order as the slots built in doInBackground.
				for (int index = 0; index < 7; index++) {
					switch (calendar.get(Calendar.DAY_OF_WEEK)) {
					case Calendar.SUNDAY:
						dayLabels.add(getResources().getString(R.string.chart_sunday_label_short) + "\n" + amString);
						dayLabels.add(getResources().getString(R.string.chart_sunday_label_short) + "\n" + pmString);
						break;
					case Calendar.MONDAY:
						dayLabels.add(getResources().getString(R.string.chart_monday_label_short) + "\n" + amString);
						dayLabels.add(getResources().getString(R.string.chart_monday_label_short) + "\n" + pmString);
						break;
					case Calendar.TUESDAY:
						dayLabels.add(getResources().getString(R.string.chart_tuesday_label_short) + "\n" + amString);
						dayLabels.add(getResources().getString(R.string.chart_tuesday_label_short) + "\n" + pmString);
						break;
					case Calendar.WEDNESDAY:
						dayLabels.add(getResources().getString(R.string.chart_wednesday_label_short) + "\n" + amString);
						dayLabels.add(getResources().getString(R.string.chart_wednesday_label_short) + "\n" + pmString);
						break;
					case Calendar.THURSDAY:
						dayLabels.add(getResources().getString(R.string.chart_thursday_label_short) + "\n" + amString);
						dayLabels.add(getResources().getString(R.string.chart_thursday_label_short) + "\n" + pmString);
						break;
					case Calendar.FRIDAY:
						dayLabels.add(getResources().getString(R.string.chart_friday_label_short) + "\n" + amString);
						dayLabels.add(getResources().getString(R.string.chart_friday_label_short) + "\n" + pmString);
						break;
					case Calendar.SATURDAY:
						dayLabels.add(getResources().getString(R.string.chart_saturday_label_short) + "\n" + amString);
						dayLabels.add(getResources().getString(R.string.chart_saturday_label_short) + "\n" + pmString);
						break;
					}
					calendar.add(Calendar.DAY_OF_WEEK, 1);
				}

				/* Apply the horizontal labels */
				chart.setHorizontalLabels(dayLabels.toArray(new String[dayLabels.size()]));
				// The viewport runs from slot 1 to slot 13 on the same fixed 0 to 800 Y range.
				chart.setViewPort(1, 13);
				chart.setManualYAxisBounds(800, 0);

				/* Add the graph data series to the graph */
				chart.addSeries(premedSeries);
				if (postmedSeries != null) {
					chart.addSeries(postmedSeries);
				}

				if (useOffscreen == 1) {
					exportChart();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			/* Update activity with progress */
			if (progressDialog != null) {
				progressDialog.setProgress(progressCount++);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The keys "view" and "cal" are read back in onCreateView when it receives a non-null bundle.
		savedInstanceState.putInt("view", viewMode);
		// The reference date is stored as epoch milliseconds and restored with setTimeInMillis.
		savedInstanceState.putLong("cal", calendar.getTimeInMillis());

		/* Always call the superclass so it can save the view hierarchy state */
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("PEAKFLOW", "ChartViewFragment - onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);

		// Makes the share action visible and hides the chart action while this fragment is shown.
		// It also makes the activity's spinner visible, which onDetach hides again.
		menu.findItem(R.id.action_share).setVisible(true);
		menu.findItem(R.id.action_chart).setVisible(false);
		Spinner s = (Spinner) getActivity().findViewById(R.id.spinner);
		s.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("PEAKFLOW", "Chart: onCreateViewCalled");

		View v = inflater.inflate(R.layout.fragment_chart_view, container, false);
		v.setBackgroundColor(Color.WHITE);

		LinearLayout root = (LinearLayout) v.findViewById(R.id.chart_root);
		// The on-screen chart is built with the application context, not the activity.
		chartView = new PefGraphView(getActivity().getApplicationContext(), "Current Week");
		root.addView(chartView);

		Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
		Resources res = getResources();
		Spinner spinner = (Spinner) getActivity().findViewById(R.id.spinner);
		// The spinner belongs to the activity's toolbar. Its adapter uses the toolbar's context so
		// that the drop-down matches the toolbar theme.
		spinner.setAdapter(
				new ChartSpinnerAdapter(toolbar.getContext(), res.getStringArray(R.array.chart_list)));

		// Starts at the current time unless a saved date is restored from the bundle.
		calendar = Calendar.getInstance();
		if (savedInstanceState != null) {
			calendar.setTimeInMillis(savedInstanceState.getLong("cal"));
			viewMode = savedInstanceState.getInt("view");
			// Spinner positions run day, week, month; viewMode runs week, month, day.
			spinner.setSelection((viewMode + 1) % 3, false);
		} else {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			String selectedView = prefs.getString("graph_default_view", "1");

			// "graph_default_view" (default "1", month) sets the start view. A non-numeric value
			// makes Integer.valueOf throw.
			viewMode = Integer.valueOf(selectedView);
			Log.d("PEAKFLOW", "Setting spinner to " + viewMode);
			// Maps the view code to the spinner position: week 0 becomes 1, month 1 becomes 2 and
			// day 2 becomes 0. Other values leave the spinner alone, and onResume loads month for
			// them. Passing false means no animation.
			if (viewMode == 0) {
				spinner.setSelection(1, false);
			} else if (viewMode == 1) {
				spinner.setSelection(2, false);
			} else if (viewMode == 2) {
				spinner.setSelection(0, false);
			}
		}

		// Needed so that onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);

		/* Adjust the action bar display options */
		AppCompatActivity mainActivity = (AppCompatActivity) getActivity();
		mainActivity.getSupportActionBar().setDisplayShowHomeEnabled(false);
		mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Both listeners are needed: onTouch marks a user interaction, and onItemSelected acts
		// only when that mark is set.
		spinner.setOnItemSelectedListener(this);
		spinner.setOnTouchListener(this);

		GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on the down event claims the touch, so the detector goes on to
				// receive the rest of the gesture and can report a fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A swipe of more than 50 pixels to the left moves forward one period and a swipe
				// to the right moves back; shorter swipes do nothing. Day moves by a date, week by
				// a week, and month (or any other viewMode) by a month.
				if ((e1.getX() - e2.getX()) > 50) {
					if (viewMode == 2) {
						calendar.add(Calendar.DATE, 1);
						loadDay();
						return true;
					} else if (viewMode == 0) {
						calendar.add(Calendar.WEEK_OF_YEAR, 1);
						loadWeek();
						return true;
					}
					// Reached for viewMode 1 or any unmapped value.
					calendar.add(Calendar.MONTH, 1);
					loadMonth();
				} else if ((e2.getX() - e1.getX()) > 50) {
					if (viewMode == 2) {
						calendar.add(Calendar.DATE, -1);
						loadDay();
						return true;
					} else if (viewMode == 0) {
						calendar.add(Calendar.WEEK_OF_YEAR, -1);
						loadWeek();
						return true;
					}
					calendar.add(Calendar.MONTH, -1);
					loadMonth();
				}

				return true;
			}
		};

		// The detector receives every touch on the fragment's root view through the listener
		// below.
		gestureDetector = new GestureDetector(getActivity().getApplication(), gestureListener);
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return gestureDetector.onTouchEvent(motionEvent);
			}
		});

		return v;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Runs after super.onDetach, so it depends on getActivity still returning the activity at
		// this point.
		Spinner s = (Spinner) getActivity().findViewById(R.id.spinner);
		// The spinner is hidden here; onCreateOptionsMenu makes it visible again.
		s.setVisibility(View.GONE);
	}

	/**
	 * The spinner adapter uses ThemedSpinnerAdapter.Helper so that drop-down rows are inflated
	 * with the toolbar's theme, not the activity's default theme.
	 */
	private static class ChartSpinnerAdapter extends ArrayAdapter implements ThemedSpinnerAdapter {
		private final ThemedSpinnerAdapter.Helper themeHelper;

		public ChartSpinnerAdapter(Context context, String[] strings) {
			// Closed rows use the platform's single-text-line layout.
			super(context, android.R.layout.simple_list_item_1, strings);
			themeHelper = new ThemedSpinnerAdapter.Helper(context);
		}

		@Override
		public View getDropDownView(int pos, View convertView, ViewGroup parent) {
			// A recycled row is reused, and a new one is inflated through the themed inflater only
			// when none is passed in.
			if (convertView == null) {
				LayoutInflater inflater = themeHelper.getDropDownViewInflater();
				convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
			}
			// The platform layout's text1 view holds each row's string.
			TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
			tv.setText((CharSequence) getItem(pos));
			return convertView;
		}

		@Override
		public Resources.Theme getDropDownViewTheme() {
			// Delegates to the helper so that the spinner can supply a theme for its drop-down.
			return themeHelper.getDropDownViewTheme();
		}

		@Override
		public void setDropDownViewTheme(Resources.Theme theme) {
			themeHelper.setDropDownViewTheme(theme);
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// The setSelection calls in onCreateView also reach this listener. The flag set by onTouch
		// limits loading to selections the user made. It is cleared after one selection so the
		// next programmatic change is ignored again.
		if (spinnerTouched) {
			// Spinner positions run day, week and month, matching the order of the chart_list
			// array items.
			switch (position) {
			case 0:
				loadDay();
				break;
			case 1:
				loadWeek();
				break;
			case 2:
				loadMonth();
				break;
			}
			spinnerTouched = false;
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		spinnerTouched = true;
		// Returning false lets the spinner handle the touch as usual and open its drop-down.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_share) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			// The default empty string leaves the export size unchanged. Values other than "0",
			// "1" and "2" are also ignored, so the last chosen size, or 800 by 600 at first, is
			// kept.
			String selectedSize = prefs.getString("graph_size_list", "");

			if (!"".equals(selectedSize)) {
				switch (selectedSize) {
				case "0":
					exportWidth = 800;
					exportHeight = 600;
					break;
				case "1":
					exportWidth = 1200;
					exportHeight = 672;
					break;
				case "2":
					exportWidth = 1800;
					exportHeight = 1008;
					break;
				}
			}

			// The export size has to be set before startExport, because createOffscreenChart reads
			// it inside the task.
			startExport();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("PEAKFLOW", "Chart: onResume");

		/* Check we have a view */
		if (chartView != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
			boolean showZones = prefs.getBoolean("enable_zones", true);
			boolean showPb = prefs.getBoolean("enable_pb", false);

			/* Force a refresh */
			chartView.setShowZones(showZones);
			// Reapplies the zone and personal-best preferences to the existing chart, since they
			// may have changed while the fragment was not visible.
			chartView.setShowPersonalBest(showPb);
		}

		/* Reload the data and re-render the layout */
		if (viewMode == 2) {
			// onResume also runs after onCreateView, so this is where the first load of each
			// created view happens, as well as a reload after returning from another screen.
			Log.d("PEAKFLOW", "onResume - calling day");
			loadDay();
		} else if (viewMode == 0) {
			Log.d("PEAKFLOW", "onResume - calling week");
			loadWeek();
		} else {
			Log.d("PEAKFLOW", "onResume - calling month");
			loadMonth();
		}
	}
}
