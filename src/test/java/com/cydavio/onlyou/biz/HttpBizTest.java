/*
 * Drives HttpBiz uploads and downloads against the local server from AppTestBase, whose reply each
 * test sets with serve before making the request. A Biz subclass records every callback into
 * fields that the test thread polls with await. The test then checks those fields against the
 * captured request headers and body, or against the written file. The download runs twice: once to
 * completion, and once with the progress callback asking to stop.
 */
package com.cydavio.onlyou.biz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavio.library.http.model.Request;
import com.cydavio.onlyou.AppTestBase;
import com.cydavio.onlyou.app.App;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** File upload and download. */
public class HttpBizTest extends AppTestBase {

    private static final String URL = "http://127.0.0.1:" + PORT + "/file";

    /**
     * Callbacks fill these fields while the test thread polls them through await, hence volatile;
     * stop is set before the request starts.
     */
    static class Biz extends HttpBiz {
        volatile String result;
        volatile long completed;
        volatile long total;
        boolean stop;

        @Override
        public void onResponse(String json, int requestCode) {
            // For the reply {"success":true,"info":"saved"} with request code 7 this gives "saved
            // 7", so json carries the info value.
            result = json + " " + requestCode;
        }

        @Override
        public void onResponse(File file, int respCode, int requestCode) {
            result = file.getName();
        }

        @Override
        public boolean onProgressUpdate(Request request, long completedSize, long totalLength) {
            completed = completedSize;
            total = totalLength;
            // Returning true asks HttpBiz to abandon the download, which then reports onFailure
            // with code -1.
            return stop;
        }

        @Override
        public void onFailure(String message, int respCode, int requestCode) {
            result = "failed " + respCode;
        }
    }

    private static File file(String name, String text) throws Exception {
        File file = new File(App.getInstance().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    @Test
    public void uploadSendsEachFileAsAPartNamedFiles() throws Exception {
        serve(200, "{\"success\":true,\"info\":\"saved\"}".getBytes());
        final Biz biz = new Biz();
        biz.addRequestCode(7);
        biz.doUpload(URL, Arrays.asList(file("a.txt", "alpha").getPath(), file("b.txt", "beta").getPath()));
        // Any callback ends the wait, so a failed request shows up as a wrong result rather than a
        // hang.
        await(() -> biz.result != null);
        assertEquals("saved 7", biz.result);
        assertTrue(lastHeaders.getFirst("Content-Type").startsWith("multipart/form-data; boundary="));
        assertTrue(lastBody.contains("name=\"files\"; filename=\"a.txt\""));
        assertTrue(lastBody.contains("name=\"files\"; filename=\"b.txt\""));
        // Each file's content sits between the blank line that ends its part headers and the CRLF
        // before the next boundary.
        assertTrue(lastBody.contains("\r\n\r\nalpha\r\n") && lastBody.contains("\r\n\r\nbeta\r\n"));
    }

    @Test
    public void downloadWritesTheFileWithProgressAndStopsWhenAsked() throws Exception {
        byte[] bytes = new byte[50000];
        Arrays.fill(bytes, (byte) 7);
        serve(200, bytes);
        File dir = new File(App.getInstance().getCacheDir(), "down");
        final Biz biz = new Biz();
        biz.doLoadFile(URL, dir.getPath(), "whole.bin");
        await(() -> biz.result != null);
        assertEquals("whole.bin", biz.result);
        assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "whole.bin").toPath()));
        assertEquals(50000, biz.completed);
        assertEquals(50000, biz.total);
        final Biz stopper = new Biz();
        // Stopping at the first progress update must leave completed under 50000 and no part.bin
        // on disk.
        stopper.stop = true;
        stopper.doLoadFile(URL, dir.getPath(), "part.bin");
        await(() -> stopper.result != null);
        assertEquals("failed -1", stopper.result);
        assertTrue(stopper.completed < 50000);
        assertFalse(new File(dir, "part.bin").exists());
    }
}
