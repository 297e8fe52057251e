/*
 * Simulates a timed task: it counts from 0 to 100 on a background thread and reports the start,
 * each step and the finish to the TaskListener that the constructing Context must implement.
 */
package com.elrovex.sport_cars;

import android.content.Context;
import android.os.AsyncTask;

public class ProgressTask extends AsyncTask<Void, Integer, Void> {

    private TaskListener listener;

    public ProgressTask(Context context){
        try {
            listener = (TaskListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+" must implement OnTasksListener");
        }
    }

    private int progress = 0;
    @Override
    protected Void doInBackground(Void... voids) {
        // Publishes 101 updates, 0 through 100, with a 40 ms pause after each, so a run lasts
        // about 4 seconds. An interrupted sleep is logged and counting goes on.
        while(progress <=100){
            publishProgress(progress++);

            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        listener.onTaskFinished();
    }


    @Override
    protected void onProgressUpdate(final Integer... values) {
        listener.onProgressChanged(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onTaskStarted();
    }
}
