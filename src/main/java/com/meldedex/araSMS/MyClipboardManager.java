package com.meldedex.araSMS;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Copies text to and reads text from the system clipboard, choosing the clipboard API by platform
 * level.
 */
public class MyClipboardManager {
    @SuppressLint("NewApi")
    public boolean copyToClipboard(Context ctx, String text) {
        boolean OK = false;
        try {
            // Below API 11 only android.text.ClipboardManager exists, and that branch is why the
            // NewApi lint check is suppressed here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("copy to clip",
                        text);
                clipboard.setPrimaryClip(clip);
            }
            // Reached only when the copy did not throw; any failure shows a toast and returns
            // false.
            OK = true;
        } catch (Exception x) {
            Toast.makeText(ctx, "clipBoard Error", Toast.LENGTH_SHORT).show();
        }
        return OK;
    }

    @SuppressLint("NewApi")
    public String readFromClipboard(Context ctx) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // A null clipboard text throws here and ends in the catch below, so an empty
                // string is returned.
                return clipboard.getText().toString();
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) ctx
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Gets the clipboard data from the clipboard
                ClipData clip = clipboard.getPrimaryClip();
                // No clip means an empty clipboard; only the first item is read.
                if (clip != null) {
                    // Gets the first item from the clipboard data
                    ClipData.Item item = clip.getItemAt(0);
                    // Converts whatever the item holds to text
                    return coerceToText(ctx, item).toString();
                }
            }
        } catch (Exception x) {
            Toast.makeText(ctx, "readFromClipboard error", Toast.LENGTH_SHORT).show();
        }
        // Empty string on error or on an empty clipboard, so callers never get null.
        return "";
    }

    /**
     * Tries, in order, the item's text, the content behind its URI, the URI itself and then its
     * Intent; an outer error gives an empty string.
     */
    @SuppressLint("NewApi")
    public CharSequence coerceToText(Context context, ClipData.Item item) {
        CharSequence text;
        try {
            // If this Item has an explicit textual value, simply return that.
            text = item.getText();
            if (text != null) {
                return text;
            }
            // If this Item has a URI value, try using that.
            Uri uri = item.getUri();
            if (uri != null) {
                FileInputStream stream = null;
                try {
                    AssetFileDescriptor descr = context.getContentResolver()
                            .openTypedAssetFileDescriptor(uri, "text/*", null);
                    stream = descr.createInputStream();
                    InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
                    StringBuilder builder = new StringBuilder(128);
                    char[] buffer = new char[8192];
                    int len;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((len = reader.read(buffer)) > 0) {
                        builder.append(buffer, 0, len);
                    }
                    return builder.toString();
                } catch (FileNotFoundException e) {
                    // Unable to open content URI as text... not really an
                    // error, just something
                    // to ignore.
                } catch (IOException e) {
                    // Something bad has happened.
                    Log.w("ClippedData", "Failure loading text", e);
                    // A read failure returns the exception's text as the clipboard content.
                    return e.toString();
                } finally {
                    // Closes the stream on every path, including the early returns above.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // If we couldn't open the URI as a stream, then the URI
                // itself
                // probably points to text.
                return uri.toString();
            }
            // Finally, if all we have is an Intent, then we can just turn
            // that
            // into text. Not the most user-friendly thing, but it's
            // something.
            Intent intent = item.getIntent();
            if (intent != null) {
                return intent.toUri(Intent.URI_INTENT_SCHEME);
            }
            return "";
        } catch (Exception x) {
            text = "";
            Toast.makeText(context, "coerceToText error", Toast.LENGTH_SHORT).show();
        }
        return text;
    }
}
