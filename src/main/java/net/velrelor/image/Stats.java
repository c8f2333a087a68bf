package net.velrelor.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Adds up the bytes downloaded, reported to its handler as message 4 with the length.
 */
public class Stats implements Handler.Callback {
    static final int DOWNLOAD_FINISHED = 4;

    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public long totalDownloadSize;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != DOWNLOAD_FINISHED) return false;
        totalDownloadSize += (Long) msg.obj;
        return true;
    }
}
