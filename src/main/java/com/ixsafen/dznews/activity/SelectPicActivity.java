package com.ixsafen.dznews.activity;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture with the system picker and replies with a file path (extra filePath) to a copy of
 * it; a cancelled pick replies with no data.
 */
public class SelectPicActivity extends BaseActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After a recreation the picker is already open, and its
        // result still comes back here.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // The reply is cancelled by default; only a finished copy replaces it.
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picker answers with a content address; the caller wants a file, so the picture is copied.
            File file = new File(getCacheDir(), "picked_avatar");
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("filePath", file.getAbsolutePath()));
            } catch (IOException | RuntimeException e) {
                // A partial copy is removed, and the reply stays cancelled.
                file.delete();
            }
        }
        // Finishes whatever the outcome, so the caller always gets a reply.
        finish();
    }
}
