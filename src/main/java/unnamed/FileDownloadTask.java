/*
 * Downloads the file at the owner's streamUrl into a path under the owner's local root directory.
 * Meanwhile a dialog that cannot be cancelled shows the percent done. downloadFile returns 1 or 0.
 * On 1, onPostExecute dismisses the dialog and calls the owner's installDownloadedApk. On 0, it
 * deletes any partial file and shows a toast. The owner's apkFilePath is set during the download
 * and read afterwards, so both steps rely on it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

final class FileDownloadTask extends AsyncTask {
  ProgressDialog dialog;
  int progress = 0;
  String errorText = "";
  final ApkInstallFragment owner;

  private FileDownloadTask(ApkInstallFragment owner) {
    this.owner = owner;
  }

  /**
   * The byte argument only picks this constructor and is not used.
   */
  FileDownloadTask(ApkInstallFragment owner, byte marker) {
    this(owner);
  }

  /**
   * Opens the URL twice: once through a connection to read the content length, and once as a
   * stream for the body. Returns 1 after a full copy and 0 after any exception.
   */
  private Integer downloadFile() {
    try {
      URL u = new URL(owner.streamUrl);
      URLConnection conn = u.openConnection();
      conn.connect();

      int contentLength = conn.getContentLength();

      final int size = 1024 * 10;
      InputStream in = new BufferedInputStream(u.openStream(), size);

      owner.apkFilePath = owner.localRootDir + owner.relativeFilePath;

      // On API 19 and up, the root directory itself is created before the relative path is added.
      // Both branches create the parent folders when the target file is missing.
      if (Build.VERSION.SDK_INT >= 19) {
        owner.apkFilePath = owner.localRootDir;
        File dir = new File(owner.apkFilePath);
        if (!dir.exists()) dir.mkdirs();
        owner.apkFilePath += owner.relativeFilePath;
        if (!new File(owner.apkFilePath).exists()) {
          File file = new File(owner.apkFilePath).getParentFile();
          file.mkdirs();
        }
      } else {
        if (!new File(owner.apkFilePath).exists()) {
          File file = new File(owner.apkFilePath).getParentFile();
          file.mkdirs();
        }
      }

      FileOutputStream f = new FileOutputStream(new File(owner.apkFilePath));
      byte[] data = new byte[1024 * 1];
      long total = 0;
      int count;
      // read returns -1 at the end of the stream. After each chunk the percent is sent on; for
      // example, 5120 of 10240 bytes gives 50.
      while ((count = in.read(data)) != -1) {
        f.write(data, 0, count);
        total += count;
        publishProgress(new String[]{String.valueOf((int) ((total * 100) / contentLength))});
      }

      f.flush();
      f.close();
      in.close();
    }
    catch (Exception xerror) {
      xerror.printStackTrace();
      return 0;
    }
    return 1;
  }


  @Override
  protected final Object doInBackground(Object[] params) {
    return downloadFile();
  }

  @Override
  protected final void onPostExecute(Object result) {
    Integer status = (Integer) result;
    this.dialog.dismiss();
    if (status.intValue() == 1) {
      Toast.makeText(this.owner.getActivity(), "Download successfully", Toast.LENGTH_LONG).show();
      this.owner.installDownloadedApk();
      return;
    }
    // Removes a partly written file so a failed download leaves nothing at apkFilePath.
    if (new File(this.owner.apkFilePath).exists()) {
      new File(this.owner.apkFilePath).delete();
    }
    Toast.makeText(this.owner.getActivity(), "Content not found on server.", Toast.LENGTH_LONG).show();
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    // Created on the UI thread before the background work starts; onProgressUpdate and
    // onPostExecute rely on it. A maximum of 100 matches the percent values.
    this.dialog = new ProgressDialog(this.owner.getActivity());
    this.dialog.setMessage("Downloading Simulation");
    this.dialog.setProgressStyle(1);
    this.dialog.setCancelable(false);
    this.dialog.setMax(100);
    this.dialog.show();
  }

  @Override
  protected final void onProgressUpdate(Object[] values) {
    // publishProgress sends a one-element String array, so the value is parsed back to an int.
    String[] progressValues = (String[]) values;
    this.dialog.setProgress(Integer.parseInt(progressValues[0]));
  }
}
