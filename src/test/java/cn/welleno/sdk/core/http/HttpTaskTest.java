/*
 * Checks HttpTask.send against a local socket server whose 200 reply breaks off inside its first
 * chunk. The callback must end with a null response rather than a partial body. The server thread
 * reads each request's headers up to the blank line and skips the body by its Content-Length. It
 * then writes the cut-off reply and closes the socket. It keeps accepting, so every retry is
 * answered the same way.
 */
package cn.welleno.sdk.core.http;

import static cn.welleno.testing.SdkTestSupport.await;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request every GoGame call makes, against a server whose answers break off. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    @Test
    public void aBodyThatBreaksOffIsRetriedThenAnsweredAsNoResponse() throws Exception {
        // Port 0 picks a free port, and a backlog of 5 lets retried connections queue.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread answering = new Thread(() -> {
                while (true) {
                    try (Socket s = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                        int length = 0;
                        for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                            if (line.toLowerCase().startsWith("content-length:")) {
                                // 15 is the length of "content-length:", so the number starts
                                // right after the colon.
                                length = Integer.parseInt(line.substring(15).trim());
                            }
                        }
                        in.skip(length);
                        // A 200 whose chunked body stops in its first chunk.
                        s.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                                + "20\r\n{\"code\":1").getBytes("UTF-8"));
                    } catch (Exception e) {
                        // accept throws once try-with-resources closes the server socket, and that
                        // ends the thread.
                        return;
                    }
                }
            });
            answering.start();
            // "none" marks that no answer has come yet, so a null answer can be told apart from
            // none.
            String[] heard = {"none"};
            new HttpTask(RuntimeEnvironment.getApplication()).send("http://127.0.0.1:" + server.getLocalPort()
                    + "/interface_v2.php", "{}", new HttpCallback() {
                        @Override
                        public void onResponse(String response) {
                            heard[0] = response;
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            await(() -> !"none".equals(heard[0]));
            // The broken reply, after its retries, reaches the callback as null.
            assertNull(heard[0]);
        }
    }
}
