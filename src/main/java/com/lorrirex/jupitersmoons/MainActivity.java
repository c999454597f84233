/*
 * Main screen that shows the chart view, fills the shared sample list in the background at
 * start-up and handles the menu. Menu items open the event list from the chart's top row, restart
 * the samples at a picked date and time or at the current time, open reference pages or the terms
 * dialog, and toggle mirrored display settings. Each change that affects drawing invalidates the
 * mainDisplay view so it redraws.
 */
package com.lorrirex.jupitersmoons;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.GregorianCalendar;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate, before the layout builds ChartView, whose PositionDiagram reads it.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity.context = getApplicationContext();

        setContentView(R.layout.activity_main);

        //Compute the initial positions in the background
        Compute task = new Compute();
        // The argument is ignored; computeMoreEnd starts from the current time when the list is
        // empty and otherwise appends after its last sample.
        task.execute(0);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater=getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	       Dialog dialog;
        switch (item.getItemId()) {

            case R.id.calcEvents:
                // Until the first background compute has filled the list there is no top row.
                if(CalculatedPositions.list.isEmpty()){
                    break;
                }
                Intent intent = new Intent(this, EventCalculator.class);
                // Uses the sample at the chart's top row as the scan start.
                double JD = CalculatedPositions.list.get(PositionChart.getTopIndex()).JD;
                intent.putExtra("JD",JD);
                startActivity(intent);
                break;

            case R.id.pickTime:
                showTimePicker();
                break;

            case R.id.aboutMoons:
                try {
                    // Opens the page in whatever app handles viewing links; without one, a toast
                    // is shown instead.
                    Intent help = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://en.wikipedia.org/wiki/Galilean_moons"));
                    startActivity(help);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                }
                break;

       	    case R.id.aboutJupiter:
        		try {
        		    Intent help = new Intent(Intent.ACTION_VIEW,
        			    Uri.parse("https://en.wikipedia.org/wiki/Jupiter"));
        		    startActivity(help);
        		} catch (ActivityNotFoundException e) {
        		    Toast.makeText(this, "No application can handle this request."
        			    + " Please install a webbrowser", Toast.LENGTH_LONG).show();
        		}
        		break;

            case R.id.aboutTerms:
                dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.termslayout);
                TextView text = dialog.findViewById(R.id.termsTextView);
                // The terms string is rendered as HTML.
                text.setText(Html.fromHtml(getResources().getString(R.string.termsText)));
                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The click listener holds the dialog variable and dismisses it.
                dialog.show();
                break;

            case R.id.resetToNow:
                // Drops all samples and computes a fresh run from the current time, with the top
                // row reset to 0.
                CalculatedPositions.recompute();
                findViewById(R.id.mainDisplay).invalidate();
                break;

       	    case R.id.flipHorizontal:
        		// The check mark is toggled by hand and its new state copied to Settings;
        		// plotSegment mirrors the traces when flipHorizontal is set.
        		item.setChecked(!item.isChecked());
        		Settings.flipHorizontal = item.isChecked();
        		findViewById(R.id.mainDisplay).invalidate();
        		break;

            case R.id.flipVertical:
                item.setChecked(!item.isChecked());
                Settings.flipVertical = item.isChecked();
                findViewById(R.id.mainDisplay).invalidate();
                break;

        }
        // Every item, including unmatched ones, is reported as handled.
        return true;
    }

    /**
     * Fills the shared list off the UI thread, then on the UI thread redraws the chart and hides
     * the loading spinner.
     */
    private class Compute extends AsyncTask<Integer,Integer,Integer>
    {
        @Override
        protected Integer doInBackground(Integer... intArray) {
            CalculatedPositions.computeMoreEnd();
            return null;
        }

        @Override
        protected void onProgressUpdate( Integer... values) {

        }

        @Override
        protected void onPostExecute(Integer result) {
            MainActivity.this.findViewById(R.id.mainDisplay).invalidate();
            MainActivity.this.findViewById(R.id.loading_spinner).setVisibility(View.INVISIBLE);
        }
    }

    private void showTimePicker(){
        final View dialogView = View.inflate(this, R.layout.datetimepickelayout, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        // The set button reads both pickers only when pressed, so nothing is recomputed until
        // then.
        dialogView.findViewById(R.id.date_time_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
                TimePicker timePicker = dialogView.findViewById(R.id.time_picker);

                // DatePicker months are zero-based like GregorianCalendar's, so they pass straight
                // through; the time is read in the default time zone.
                GregorianCalendar c = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                double JD = Utility.julianDay(c.getTime());

                // Runs on the UI thread, replacing the list with samples starting at the picked
                // moment.
                CalculatedPositions.computeFromDate(JD);
                findViewById(R.id.mainDisplay).invalidate();
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

}
