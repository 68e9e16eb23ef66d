/*
 * Sends requests through BaseRequest.send and records which OperationCallback method answered,
 * with its code and message. One test covers four outcomes: data from the server (code 0), a
 * server refusal (code 1), an unreachable server (-1) and a reply that can't be read (-2).
 */
package com.veldeza.game.common.sdk.request;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veldeza.game.common.sdk.callback.OperationCallback;
import com.zendevan.kkk.dyw.AppTestBase;

import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * How a request's answer reaches its callback: data on success, code and message otherwise.
 */
public class BaseRequestTest extends AppTestBase {
    private String answer;

    private void send(BaseRequest request) {
        // Reset so that a callback that never fires leaves null instead of the previous answer.
        answer = null;
        request.send(main(), new OperationCallback() {
            @Override
            public void onSuccess(String code, String message) {
                answer = "success " + code + " " + message;
            }

            @Override
            public void onFailure(String code, String message) {
                answer = "failure " + code + " " + message;
            }
        });
        // Settling runs the asynchronous request and its callback before the answer is checked.
        driver.settle();
    }

    @Test
    public void answersComeAsDataOrAsTheRefusalUnreachableOrUnreadableReply() throws Exception {
        LoginRequest login = new LoginRequest();
        login.setChannelUserId("u1");
        send(login);
        assertEquals("success 0 {\"user_id\":\"u1\",\"uuid\":\"6cc55e24a6773cc8b25ed1646e0527d2\"}", answer);

        send(new LoginRequest());
        assertEquals("failure 1 缺少参数 user_id", answer);

        // The port is saved before stopping, so the broken server binds the address the app's
        // config points at.
        int port = server.port();
        stopServer();
        send(new InitRequest());
        assertEquals("failure -1 网络连接失败，请检查网络后重试", answer);

        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        broken.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Status 200 with length 0 sends a chunked body; the "<html>" body is not JSON,
                // which gives code -2.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write("<html>".getBytes());
                }
            }
        });
        broken.start();
        try {
            send(new InitRequest());
        } finally {
            // Stopping in finally frees the port even if send throws.
            broken.stop(0);
        }
        assertEquals("failure -2 服务器数据异常，请稍后重试", answer);
    }
}
