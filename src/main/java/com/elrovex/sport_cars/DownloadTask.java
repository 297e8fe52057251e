/*
 * Downloads each given URL in turn on a background thread. URL i is saved as temp.zip inside
 * games/com.mojang/<fileNames[i]>/ on external storage, where fileNames comes from InstallStatus.
 * Start, progress and finish go to the TaskListener that the constructing Context must implement.
 * An IOException cancels the task, but the loop still downloads the remaining URLs.
 */
package com.elrovex.sport_cars;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.elrovex.sport_cars.model.InstallStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadTask extends AsyncTask<String, Integer, Void> {


    private TaskListener listener;
    private File file;
    private ArrayList<String> fileNames;

    public DownloadTask(Context context){
        InstallStatus installStatus = new InstallStatus(context);
        // The list is read once here. It must hold an entry for every URL index passed to execute.
        fileNames = installStatus.getFileNames();

        try {
            listener = (TaskListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+" must implement OnTasksListener");
        }
    }

    private void downloadFile(String link, int pos) {
        try {
            URL url = new URL(link);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());

            // Progress is a percent of Content-Length; 3,000 of 12,000 bytes gives 25. Without a
            // Content-Length (-1) none is reported.
            int fileLength = urlConnection.getContentLength();
            String filedir = Environment.getExternalStorageDirectory() + "/games/com.mojang/" + fileNames.get(pos) + "/";
            file = new File(filedir, "temp.zip");


            File dir = new File(filedir);

            if (!dir.exists()) {
                dir.mkdirs();
            }
            // createNewFile does nothing for an existing temp.zip, and the FileOutputStream
            // truncates it, so a repeat download overwrites the previous file.
            file.createNewFile();

            OutputStream out = new FileOutputStream(file);

            byte[] data = new byte[1024];
            int count;

            long total = 0;
            while ((count = in.read(data)) != -1) {
                total += count;
                if (fileLength > 0)
                    publishProgress((int) ((total * 100) / fileLength));
                out.write(data, 0, count);
            }

            out.flush();
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            cancel(false);
        }

    }

    @Override
    protected Void doInBackground(String... urls) {
        // urls[i] is paired with fileNames.get(i), so the order of the URLs must match the stored
        // name list.
        for(int i=0; i< urls.length; i++)
            downloadFile(urls[i], i);
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        listener.onTaskFinished();
    }


    /**
     * Runs instead of onPostExecute() when a download failed: the listener hears no finish.
     */
    @Override
    protected void onCancelled() {
        // listener is the same object as the constructor's Context, so casting it back succeeds.
        Toast.makeText((Context) listener, R.string.fileNotFound, Toast.LENGTH_SHORT).show();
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
