/*
 * Copies the data behind a content Uri into the app's file directory under the provider's display
 * name. handleRemoteFile looks up that name through the ContentResolver, then streams the bytes
 * with copy()/copyLarge() and returns the new file's absolute path.
 */
package tw.com.solroro.mobilefpc.crm.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import tw.com.solroro.mobilefpc.crm.CreatePackage;

public class CopyFile {

    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = copyLarge(input, output);
        // All bytes are still written even when the total exceeds Integer.MAX_VALUE; only the
        // returned count becomes -1 in that case.
        return count > Integer.MAX_VALUE ? -1 : (int)count;
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0L;

        int n;
        // Reads up to 4096 bytes per pass and writes exactly the n bytes returned. The loop stops
        // when read() returns -1, and the count accumulates as a long.
        for(; -1 != (n = input.read(buffer)); count += n) {
            output.write(buffer, 0, n);
        }

        return count;
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String handleRemoteFile(Uri inputUri, Context context) throws IOException {
        Cursor cursor = context.getContentResolver().query(inputUri, null, null, null, null);
        String fileName;
        try {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // A cursor with no display-name column or with no rows gives no usable name, so an
            // IOException is thrown.
            if (nameIndex < 0 || !cursor.moveToFirst()) {
                throw new IOException("No display name for " + inputUri);
            }
            fileName = cursor.getString(nameIndex);
        } finally {
            cursor.close();
        }
        // Copy file to app directory; keep only the last path segment of the provided name
        InputStream inputStream = context.getContentResolver().openInputStream(inputUri);
        // getName() keeps only the last path segment, so "a/b/report.pdf" becomes "report.pdf". A
        // file with the same name already in the directory is overwritten.
        File file = new File(CreatePackage.File, new File(fileName).getName());
        try (InputStream input = inputStream; OutputStream output = new FileOutputStream(file)) {
            copy(input, output);
        }
        catch (IOException e){
            // The partially written file is removed before the error is rethrown, so no truncated
            // copy is left behind.
            file.delete();
            throw e;
        }
        return file.getAbsolutePath();
    }



}
