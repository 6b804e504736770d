// Small replacement for RxDownload2: transform(url, saveName, savePath) downloads the URL with okhttp3
// into savePath (or the default save path)/saveName once per upstream item, emitting DownloadStatus as
// bytes arrive. It downloads in one stream, whatever maxThread says.
package zlc.season.rxdownload2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * The folder is fixed when transform is called, so a default path set afterwards is not used. A
 * non-2xx answer is thrown inside Observable.create and reaches subscribers as onError, and
 * disposing the subscription stops the copy loop.
 */
public class RxDownload {
    private static final OkHttpClient client = new OkHttpClient();
    private String defaultSavePath;

    public static RxDownload getInstance() {
        return new RxDownload();
    }

    public RxDownload maxThread(int max) {
        return this;
    }

    public RxDownload defaultSavePath(String savePath) {
        this.defaultSavePath = savePath;
        return this;
    }

    public <Upstream> ObservableTransformer<Upstream, DownloadStatus> transform(final String url, final String saveName, final String savePath) {
        final String folder = savePath == null ? defaultSavePath : savePath;
        return upstream -> upstream.flatMap(item -> download(url, new File(folder, saveName)));
    }

    private Observable<DownloadStatus> download(final String url, final File file) {
        return Observable.create(emitter -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("download failed with code " + response.code() + ": " + url);
                }
                long total = response.body().contentLength();
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[64 * 1024];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                        out.write(buffer, 0, read);
                        done += read;
                        emitter.onNext(new DownloadStatus(done, total));
                    }
                }
            }
            emitter.onComplete();
        });
    }
}
