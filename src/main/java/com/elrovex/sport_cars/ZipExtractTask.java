/*
 * Extracts one zip archive per folder name from InstallStatus into matching folders under
 * games/com.mojang on external storage, and reports progress to the hosting TaskListener. The
 * constructor resolves where each archive lives: the first file listed in an asset folder, or an
 * existing temp.zip on storage. onPreExecute copies asset archives to temp.zip and counts entries
 * to size the progress bar. doInBackground then extracts the archives in index order, and
 * onPostExecute opens RateActivity. An I/O failure calls cancel(false), so onCancelled shows a
 * toast in place of the finish path.
 */
package com.elrovex.sport_cars;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.elrovex.sport_cars.activity.RateActivity;
import com.elrovex.sport_cars.model.InstallStatus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipExtractTask extends AsyncTask<String, Integer, Void> {
    private Context context;
    /**
     * Archive locations, filled by the constructor and read by index alongside listFolderPackage.
     * Each is an asset path in asset mode and an absolute temp.zip path otherwise.
     */
    private ArrayList<String> mcpackages = new ArrayList<>();
    private TaskListener listener;
    private ArrayList<String> listFolderPackage;

    /**
     * Largest entry count among the archives, set in onPreExecute. It stays 0 if the first count
     * throws, and extractZip then publishes no progress.
     */
    private int total = 0;

    /**
     * Runs on the UI thread after every archive has been extracted, then opens RateActivity.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        listener.onTaskFinished();
        Intent intent = new Intent(context, RateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs instead of onPostExecute() when an archive failed: the listener hears no finish.
     */
    @Override
    protected void onCancelled() {
        Toast.makeText(context, R.string.fileNotFound, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the percentage computed in extractZip, delivered here on the UI thread.
        listener.onProgressChanged(values[0]);
    }

    /**
     * Opens the archive as a ZipFile only to read its entry count. Try-with-resources closes it,
     * and an IOException propagates to onPreExecute.
     */
    int countZipEntries(String path) throws IOException
    {
        try (ZipFile file = new ZipFile(path)) {
            return file.size();
        }
    }

    /**
     * Reads the folder names once and builds mcpackages in the same order, so index i in both
     * lists refers to the same archive.
     */
    public ZipExtractTask(Context context) {
        this.context = context;
        InstallStatus installStatus = new InstallStatus(context);
        try {
            // The listener is the context itself, so any context that does not implement
            // TaskListener fails here, at construction.
            listener = (TaskListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnTasksListener");
        }
        listFolderPackage = installStatus.getFolderNames();
        for (int i = 0; i < listFolderPackage.size(); i++)
        {
            if(new InstallStatus(this.context).isInAssets()) {
                AssetManager assetManager = context.getAssets();
                String[] files = null;
                try {
                    // In asset mode the archive is the first name the asset folder lists. If
                    // listing throws, that folder adds nothing to mcpackages.
                    files = assetManager.list(listFolderPackage.get(i));
                    mcpackages.add(listFolderPackage.get(i) + "/" + files[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                // Otherwise the archive is expected to be temp.zip, already sitting in the
                // folder's own directory on external storage.
                mcpackages.add(Environment.getExternalStorageDirectory()
                        + "/games/com.mojang/" + listFolderPackage.get(i) + "/temp.zip");
            }
        }
    }

    /**
     * Copies an asset stream to games/com.mojang/<folder>/temp.zip in 1 KB chunks, creating the
     * directory first. Both streams are closed only on success, and the File is returned even
     * after a caught IOException.
     */
    private File saveZipFile(InputStream inputStream, int iteration) {
        File file = null;
        try {
            String path = Environment.getExternalStorageDirectory()+ "/games/com.mojang/" + listFolderPackage.get(iteration) + "/";
            file = new File(path, "temp.zip");
            File pathFile = new File(path);
            if(!pathFile.exists()){
                pathFile.mkdirs();
            }
            file.createNewFile();
            OutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved before the check.
     * Appending the separator keeps a sibling with a longer name out: with folder /sd/abc, the
     * file /sd/abcd/x fails while /sd/abc/x passes.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String basePath = folder.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.equals(basePath) || path.startsWith(basePath + File.separator);
    }

    /**
     * Streams the archive at mcpackages[iteration] entry by entry into
     * games/com.mojang/<folderName>, then deletes that folder's temp.zip.
     */
    private void extractZip(String folderName, int iteration) {
        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        File mcFolder = new File(Environment.getExternalStorageDirectory()+ "/games/com.mojang/" + folderName);
        long entriesRead = 0;
        try {
            // Asset archives are read straight from the packaged assets, not from the temp.zip
            // copy made in onPreExecute.
            if(new InstallStatus(context).isInAssets()) {
                inputStream = context.getAssets().open(mcpackages.get(iteration));
            }else
                inputStream = new FileInputStream(mcpackages.get(iteration));
            zipInputStream = new ZipInputStream(inputStream);
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(mcFolder, zipEntry.getName());
                // Every entry counts toward progress, including skipped ones. For example, entry
                // 30 with total 120 reports 25. When no archive could be counted, none is reported.
                entriesRead += 1;
                if (total > 0)
                    publishProgress((int) (100 * entriesRead / total));
                // An entry whose resolved path leaves mcFolder is skipped only after being
                // counted, so progress still advances.
                if (!isInsideFolder(mcFolder, file)) {
                    continue;
                }
                // Existing files and directories are left untouched, and getNextEntry skips the
                // unread data of that entry.
                if (!file.exists()) {
                    if (!zipEntry.isDirectory()) {
                        BufferedOutputStream bufferedOutputStream = null;
                        byte[] buffer = new byte[1024];
                        int length;
                        // Parents are created for each file, since an archive may list a file
                        // before its directory entry, or without one.
                        file.getParentFile().mkdirs();
                        bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file), 1024);
                        // This read returns -1 at the end of the current entry, not at the end of
                        // the whole archive.
                        while ((length = zipInputStream.read(buffer, 0, 1024)) != -1) {
                            bufferedOutputStream.write(buffer, 0, length);
                        }
                        bufferedOutputStream.flush();
                        bufferedOutputStream.close();
                    } else {
                        if (!file.exists())
                            file.mkdirs();
                    }
                }
            }
            inputStream.close();
            zipInputStream.close();
            // Deleting temp.zip after a full pass removes the copy made in onPreExecute in asset
            // mode, or the source archive itself otherwise. A failed pass jumps to the catch and
            // leaves the file in place.
            File zipFile = new File(Environment.getExternalStorageDirectory()
                    + "/games/com.mojang/" + folderName + "/temp.zip");
            zipFile.delete();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // cancel(false) only flags the task. The loop in doInBackground keeps extracting the
            // remaining folders, and after it returns onCancelled runs instead of onPostExecute.
            cancel(false);
        } catch (IOException e) {
            e.printStackTrace();
            cancel(false);
        }
    }

    /**
     * Runs on the UI thread before doInBackground, so in asset mode every archive is copied to
     * storage here, on that thread, before any extraction starts.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onTaskStarted();
        int max = 0;
        try {
            if(new InstallStatus(context).isInAssets()) {
                for (int i = 0; i < listFolderPackage.size(); i++) {
                    InputStream inputStream = context.getAssets().open(mcpackages.get(i));
                    saveZipFile(inputStream, i);
                    total = countZipEntries(Environment.getExternalStorageDirectory() + "/games/com.mojang/" + listFolderPackage.get(i) + "/temp.zip");
                    if (max < total) {
                        max = total;
                    }
                    // total keeps the running maximum. For example, counts 40, 120 and 75 give
                    // 120, so a 40-entry archive ends at 100 * 40 / 120 = 33 percent.
                    total = max;
                }
            }else {
                for (int i = 0; i < listFolderPackage.size(); i++) {
                    total = countZipEntries(Environment.getExternalStorageDirectory() + "/games/com.mojang/" + listFolderPackage.get(i) + "/temp.zip");
                    if (max < total) {
                        max = total;
                    }
                    total = max;
                }
            }
            // Reached only when every count succeeded. An IOException skips the stage report and
            // leaves total at the maximum counted so far.
            listener.onStageChanged(total);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(String... strings) {
        // The execute() arguments are ignored. Folders are processed one at a time, in list order,
        // on the background thread.
        for(int i =0; i<listFolderPackage.size();i++){
            extractZip(listFolderPackage.get(i),i);
        }
        return null;
    }
}
