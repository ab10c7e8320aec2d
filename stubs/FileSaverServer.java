/*
 * Stand-in for the publishing server that FileSender uploads to: a small RMI server implementing
 * ralsabex.util.Saver over a root folder, bound as "FileSaver" in a registry on the default port,
 * on the loopback address only. Users and passwords are read from stubs/users ("user password"
 * a line). Start it from the project root:
 *   java -cp target/test-classes:target/classes FileSaverServer ROOT
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.stream.Stream;

import ralsabex.util.Saver;

/**
 * Each Saver call maps its path argument to a file under root. updateHTML lists every regular file
 * below root/publish as a link in root/index.html, with paths relative to root. main exports the
 * server and creates the registry on sockets bound to loopback only, then binds the stub.
 */
public class FileSaverServer implements Saver {
    static FileSaverServer server;
    static Registry registry;

    File root;
    Properties users = new Properties();

    FileSaverServer(File root) throws IOException {
        this.root = root;
        try (FileInputStream in = new FileInputStream("stubs" + File.separator + "users")) {
            users.load(in);
        }
    }

    public boolean checkParol(String user, String password) {
        return password != null && password.equals(users.getProperty(user));
    }

    public boolean sendFile(byte[] b, String st) {
        File target = new File(root, st);
        try {
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), b);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean delete(String s) {
        return new File(root, s).delete();
    }

    public boolean isExist(String st) {
        return new File(root, st).exists();
    }

    public boolean canWrite() {
        return root.canWrite();
    }

    /**
     * Rewrites root/index.html with a link to every published file.
     */
    public boolean updateHTML() {
        Path base = root.toPath();
        StringBuilder page = new StringBuilder("<HTML>\n<BODY>\n<H2>Published</H2>\n");
        try (Stream<Path> files = Files.walk(base.resolve("publish"))) {
            files.filter(Files::isRegularFile).map(p -> base.relativize(p).toString())
                 .forEach(p -> page.append("<A HREF=\"" + p + "\">" + p + "</A><BR>\n"));
            Files.writeString(base.resolve("index.html"), page + "</BODY>\n</HTML>\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String args[]) throws Exception {
        File root = new File(args[0]);
        root.mkdirs();
        server = new FileSaverServer(root);
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        RMIServerSocketFactory loopback = port -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Saver stub = (Saver) UnicastRemoteObject.exportObject(server, 0, null, loopback);
        registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT, null, loopback);
        registry.rebind("FileSaver", stub);
        System.out.println("FileSaver ready, root " + root.getAbsolutePath());
    }
}
