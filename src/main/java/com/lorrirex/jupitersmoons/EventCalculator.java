/*
 * Screen that lists moon events starting from the JD passed in its intent. A background AsyncTask
 * steps through time at twenty times the chart's resolution and keeps each moon's last eclipse,
 * occultation, transit and shadow-transit flags in a MoonState. It publishes an Event whenever a
 * flag differs from the previous step, and each Event becomes one table row on the UI thread.
 * Destroying the screen cancels the task, which then stops at its next step.
 */
package com.lorrirex.jupitersmoons;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoonDetail;
import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoons;
import com.lorrirex.jupitersmoons.DorbeBex.AASGalileanMoonsDetails;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EventCalculator extends AppCompatActivity {
    /**
     * Kept so onDestroy can cancel it.
     */
    private Compute task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_calculator);

        Intent intent = this.getIntent();
        // Falls back to 0 when the extra is missing.
        double JD = intent.getDoubleExtra("JD",0);
        Date date = Utility.JD2Date(JD);

        // Uses the device's default locale and time zone, unlike the US-locale format used for
        // event rows.
        SimpleDateFormat startTimeFormat = new SimpleDateFormat("EEE, MMM d yyyy h:mma z");

        TextView mainTextView =  findViewById(R.id.timeTextView);
        mainTextView.setText(startTimeFormat.format(date));

        task = new Compute();
        task.execute(JD);

    }

    @Override
    protected void onDestroy() {
        // A new screen starts its own scan, so this one stops with its screen.
        task.cancel(false);
        super.onDestroy();
    }



    /**
     * Takes the start JD as input, publishes Event objects as progress and returns no real result.
     */
    private class Compute extends AsyncTask<Double,Compute.Event,Integer>
    {
        SimpleDateFormat eventTimeFormat;

        /**
         * Flags from the previous step, compared against the next calculation to spot changes.
         */
        private class MoonState{
            boolean inEclipse;
            boolean inOccultation;
            boolean inTransit;
            boolean inShadowTransit;
        }

        public class Event {
            public String time = "";
            public String event = "";
            public String moon = "";
        }

        private void computeEvents(double JD){
            MoonState io = new MoonState();
            MoonState europa = new MoonState();
            MoonState ganymede = new MoonState();
            MoonState callisto = new MoonState();

            // Seeds the states from the start instant; the loop's first step recomputes the same
            // JD, so no event is reported for conditions already in progress.
            AASGalileanMoonsDetails aasGalileanMoonsDetails = AASGalileanMoons.Calculate(JD,true);
            this.setStates(aasGalileanMoonsDetails.Satellite1,io);
            this.setStates(aasGalileanMoonsDetails.Satellite2,europa);
            this.setStates(aasGalileanMoonsDetails.Satellite3,ganymede);
            this.setStates(aasGalileanMoonsDetails.Satellite4,callisto);

            // Twenty times computePoints steps of timeScale/20 cover the same span as one chart
            // load at twenty times finer spacing; for example 100 points at 0.02 give 2000 steps
            // of 0.001, spanning 2.0.
            for(int i=0;i<Scale.computePoints*20;i++){
                aasGalileanMoonsDetails = AASGalileanMoons.Calculate(JD,true);
                aasGalileanMoonsDetails.JD = JD;

                // Events are tested before the states are updated; in the reverse order every
                // comparison would see equal flags and nothing would be published.
                this.showEvent(JD,aasGalileanMoonsDetails.Satellite1,io,"Io");
                this.showEvent(JD,aasGalileanMoonsDetails.Satellite2,europa,"Europa");
                this.showEvent(JD,aasGalileanMoonsDetails.Satellite3,ganymede,"Ganymede");
                this.showEvent(JD,aasGalileanMoonsDetails.Satellite4,callisto,"Callisto");

                this.setStates(aasGalileanMoonsDetails.Satellite1,io);
                this.setStates(aasGalileanMoonsDetails.Satellite2,europa);
                this.setStates(aasGalileanMoonsDetails.Satellite3,ganymede);
                this.setStates(aasGalileanMoonsDetails.Satellite4,callisto);

                JD += Scale.timeScale / 20.0;
                // Cancellation is checked once per step, after that step's events are published.
                if(isCancelled()){
                    break;
                }
            }
        }

        /**
         * The time stamp is the first sample at which the flag differs, so it can lag the real
         * change by up to one step.
         */
        private void showEvent(double JD, AASGalileanMoonDetail aasGalileanMoonDetail, MoonState moonState, String moon){
            Event event = testForEvent(aasGalileanMoonDetail,moonState,moon);
            if(event != null){
                Date date = Utility.JD2Date(JD);
                event.time = this.eventTimeFormat.format(date);
                this.publishProgress(event);
            }
        }

        private void setStates(AASGalileanMoonDetail aasGalileanMoonDetail, MoonState moonState){
            moonState.inEclipse = aasGalileanMoonDetail.bInEclipse;
            moonState.inOccultation = aasGalileanMoonDetail.bInOccultation;
            moonState.inShadowTransit = aasGalileanMoonDetail.bInShadowTransit;
            moonState.inTransit = aasGalileanMoonDetail.bInTransit;
        }

        /**
         * Returns at most one event per moon per step. When several flags change together, later
         * checks override the type and its Begins or Ends.
         */
        private Event testForEvent(AASGalileanMoonDetail aasGalileanMoonDetail, MoonState moonState, String moon){
            String type = null;
            String adjective = "Begins";

            if(moonState.inEclipse != aasGalileanMoonDetail.bInEclipse){
                type = "Eclipse";
                if(moonState.inEclipse){
                    adjective = "Ends";
                }
            }
            if(moonState.inOccultation != aasGalileanMoonDetail.bInOccultation){
                type = "Occultation";
                // Reset, because an earlier check may have left Ends.
                adjective = "Begins";
                if(moonState.inOccultation){
                    adjective = "Ends";
                }
            }
            if(moonState.inShadowTransit != aasGalileanMoonDetail.bInShadowTransit){
                type = "Shadow Transit";
                adjective = "Begins";
                if(moonState.inShadowTransit){
                    adjective = "Ends";
                }
            }
            // Checked last, so a transit change wins the row; if an eclipse ends and a transit
            // begins in the same step, only Transit Begins is reported.
            if(moonState.inTransit != aasGalileanMoonDetail.bInTransit){
                type = "Transit";
                adjective = "Begins";
                if(moonState.inTransit){
                    adjective = "Ends";
                }
            }
            if( type != null ){
                Event event = new Event();
                event.event = type + " " + adjective;
                event.moon = moon;
                return event;
            }
            return null;
        }

        @Override
        protected Integer doInBackground(Double... doubles) {
            // Created here, before computeEvents runs, since showEvent formats with it.
            eventTimeFormat = new SimpleDateFormat("MM/dd h:mma", Locale.US);

            computeEvents(doubles[0]);

            // No result is used; onPostExecute does nothing.
            return null;
        }

        @Override
        protected void onProgressUpdate( Event... values) {
            // Runs on the UI thread, so views can be added here; each publish carries exactly one
            // Event.
            createRow(values);
        }

        private void createRow(Event[] events){

            Event event = events[0];
            // The table is looked up again for every row.
            TableLayout mainTable = EventCalculator.this.findViewById(R.id.mainTable);
            TableRow tableRow = new TableRow(EventCalculator.this);
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
            TextView timeTextView = new TextView(EventCalculator.this);
            timeTextView.setText(event.time);
            timeTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
            // The time column has no left padding; the other two columns get 10.
            timeTextView.setPadding(0, 10, 0, 0);
            tableRow.addView(timeTextView);

            TextView moonTextView = new TextView(EventCalculator.this);
            moonTextView.setText(event.moon);
            moonTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
            moonTextView.setPadding(10, 10, 0, 0);
            tableRow.addView(moonTextView);

            TextView eventTextView = new TextView(EventCalculator.this);
            eventTextView.setText(event.event);
            eventTextView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT));
            eventTextView.setPadding(10, 10, 0, 0);
            tableRow.addView(eventTextView);

            // Rows are appended in publish order, which is time order.
            mainTable.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onPostExecute(Integer result) {

        }
    }
}
