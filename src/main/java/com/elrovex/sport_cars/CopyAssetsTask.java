/*
 * Copies the asset tree under a given path to external storage on a background thread, reporting
 * per-file percent progress to the TaskListener that the constructing Context must implement.
 * copyAssetsRecursively lists each path and either descends into its children or hands a leaf to
 * copyAsset. Any failed copy cancels the task, while start and progress calls still reach the
 * listener.
 */
package com.elrovex.sport_cars;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyAssetsTask extends AsyncTask<String, Integer, Void> {
    private Context context;
    private TaskListener listener;
    private int totalBytes;

    static final String externalDirPath = Environment.getExternalStorageDirectory() + "/";

    public CopyAssetsTask(Context context){
        try {
            listener = (TaskListener) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString()+" must implement OnTasksListener");
        }
        this.context = context;
    }


    /**
     * A .jpg leaf loses its extension on disk, so "cars/a.jpg" is written to externalDirPath +
     * "cars/a". Progress restarts at 0 for each file: 512 of 2048 available bytes publishes 25. A
     * zero from available() makes the division throw, and the catch turns that into cancel(false).
     */
    private void copyAsset(String filePath) {
        AssetManager assetManager = context.getAssets();
        InputStream in;
        OutputStream out;
        try {
            in = assetManager.open(filePath);
            totalBytes = in.available();
            String newFilePath = (filePath.endsWith(".jpg")) ? externalDirPath + filePath.substring(0, filePath.length() - 4) : externalDirPath + filePath;
            out = new FileOutputStream(newFilePath);

            byte[] buffer = new byte[1024];
            int read;
            long totalRead = 0;
            while((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
                totalRead += read;
                publishProgress((int) ((totalRead*100)/totalBytes));
            }
            in.close();
            out.flush();
            out.close();
        } catch(Exception e) {
            // cancel(false) does not end the recursion, so later assets are still copied.
            cancel(false);
        }
    }

    private void copyAssetsRecursively(String path) {
        AssetManager assetManager = context.getAssets();
        String assets[];
        try {
            assets = assetManager.list(path);
            // An empty listing marks a file, not a folder.
            if (assets.length == 0) {
                copyAsset(path);
            } else {
                String fullPath = externalDirPath + path;
                File dir = new File(fullPath);
                if (!dir.exists()) {
                    // Folders whose path starts with images, sounds or webkit are neither created
                    // nor descended into. A leaf such as "images.png" still copies, because the
                    // check only runs for folders.
                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                        dir.mkdirs();
                }
                for (int i = 0; i < assets.length; ++i) {
                    String p;
                    // At the root (""), children get bare names with no leading slash.
                    if (path.equals("")) p = "";
                    else p = path + "/";

                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit")) {
                        copyAssetsRecursively(p + assets[i]);
                    }
                }
            }
        } catch (IOException ex) {

        }
    }

    @Override
    protected Void doInBackground(String... strings) {
        copyAssetsRecursively(strings[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        listener.onTaskFinished();
    }

    /**
     * Runs instead of onPostExecute() when a copy failed: the listener hears no finish.
     */
    @Override
    protected void onCancelled() {
        Toast.makeText(context, R.string.fileNotFound, Toast.LENGTH_SHORT).show();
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
