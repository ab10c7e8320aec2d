/*
 * Integration tests of FileSender against a FileSaverServer running as a separate JVM on the test
 * and main class directories, storing under a temporary root. send writes two small files, one
 * holding the bytes 0, 1, 2, 255, then starts the FileSender thread and waits up to a minute. The
 * tests then check what reached the root and what the progress window does to outValue.
 */
package ralsabex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Uploads through FileSender to the stand-in FileSaver server, started as the README starts it. */
class FileSenderTest {
    @TempDir static File root;
    @TempDir File dir;
    static Process server;

    @BeforeAll
    static void startServer() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            "target/test-classes" + File.pathSeparator + "target/classes", "FileSaverServer", root.getPath())
            .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Server output is echoed until its ready line, so no test starts before it takes uploads.
        for (String line = out.readLine(); !line.startsWith("FileSaver ready"); line = out.readLine()) System.out.println(line);
    }

    @AfterAll
    static void stopServer() {
        server.destroy();
    }

    @AfterEach
    void close() {
        Gui.closeAll();
    }

    FileSender send(String version, String password) throws Exception {
        Files.writeString(new File(dir, "a.txt").toPath(), "hello");
        // The 255 byte makes the byte-for-byte comparison check that binary content arrives
        // unchanged.
        Files.write(new File(dir, "b.dat").toPath(), new byte[] {0, 1, 2, (byte) 255});
        FileSender fs = new FileSender("server", version, new String[] {dir + "/a.txt", dir + "/b.dat"},
            new String[] {"a.txt", "b.dat"}, "Model1", password);
        fs.start();
        // join waits at most 60 s; the test goes on after that even if sending hasn't finished.
        fs.join(60000);
        return fs;
    }

    @Test
    void filesArriveUnderPublishUserVersionAndOkGivesZero() throws Exception {
        FileSender fs = send("v1", "secret");
        assertTrue(fs.operationOK);
        assertEquals("host2.example", fs.serverName);
        for (String name : new String[] {"a.txt", "b.dat"})
            assertArrayEquals(Files.readAllBytes(new File(dir, name).toPath()), Files.readAllBytes(new File(root, "publish/Model1/v1/" + name).toPath()));
        // The server's index.html must list the stored file's path.
        assertTrue(Files.readString(new File(root, "index.html").toPath()).contains("publish/Model1/v1/b.dat"));

        // outValue is set to 5 first, so the assertion shows that OK itself set it to 0; the
        // failed-login test does the same with window closing and −1.
        fs.outValue = 5;
        for (JButton b : Gui.all(fs.mainframe.getContentPane(), JButton.class)) if (b.getText().equals("OK")) Gui.click(b);
        assertEquals(0, fs.outValue);
        assertFalse(fs.mainframe.isVisible());
    }

    @Test
    void wrongPasswordStoresNothing() throws Exception {
        FileSender fs = send("v2", "wrong");
        assertFalse(fs.operationOK);
        assertFalse(new File(root, "publish/Model1/v2").exists());

        fs.outValue = 5;
        Gui.edt(() -> fs.mainframe.dispatchEvent(new WindowEvent(fs.mainframe, WindowEvent.WINDOW_CLOSING)));
        assertEquals(-1, fs.outValue);
    }
}
