package start;

import android.net.Uri;

import com.veldeza.game.common.sdk.utils.ConfigReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import sdkserver.SdkServer;

/**
 * The start: runs the app under Robolectric with the SDK server stand-in on the port the shipped
 * config names. Reads lines "Method argument" (calls that MainActivity method, as Unity does) and
 * "tap text" (taps the shown view with that text) from standard input. Time runs on while it waits.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final String END = "\u0000end";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Uri server = Uri.parse(ConfigReader.read(RuntimeEnvironment.getApplication()).optString("server_url"));
        SdkServer sdkServer = SdkServer.start(server.getPort());
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    for (String line; (line = in.readLine()) != null; ) {
                        lines.put(line);
                    }
                    lines.put(END);
                } catch (Exception e) {
                    lines.add(END);
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
        try {
            Driver driver = new Driver(System.out);
            driver.launch();
            while (true) {
                long waited = System.currentTimeMillis();
                String line = lines.poll(100, TimeUnit.MILLISECONDS);
                if (line == null) {
                    driver.pass(System.currentTimeMillis() - waited);
                    continue;
                }
                if (END.equals(line)) {
                    break;
                }
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                System.out.println("> " + line);
                int space = line.indexOf(' ');
                String command = space < 0 ? line : line.substring(0, space);
                String argument = space < 0 ? "" : line.substring(space + 1);
                try {
                    if (command.equals("tap")) {
                        driver.tap(argument);
                    } else {
                        driver.call(command, argument);
                    }
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() == null ? e : e.getCause();
                    System.out.println("Failed: " + cause);
                }
            }
        } finally {
            sdkServer.stop();
        }
    }
}
