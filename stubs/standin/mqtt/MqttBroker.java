/* Stand-in for the vendor's MQTT broker (not rebuilt): the served Moquette broker, run in-process
 * on 127.0.0.1 by the start command and the tests. */
package standin.mqtt;

import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The broker: plain MQTT on one 127.0.0.1 port for the app (whose client, util.MqttManager, reads
 * the system property {@value #URL_PROPERTY} that {@link #start()} sets), and MQTT over TLS on a
 * second port for the gateways, which are handed "ssl://address:port" and a user name and password
 * (see {@link #addUser}). The TLS key is made once per run with the JDK's keytool.
 * Anonymous clients are let in (the app sends no credentials); a client that gives a user name
 * must give its password.
 */
public final class MqttBroker {

    public static final String URL_PROPERTY = "mqtt.broker.url";
    public static final String HOST = "127.0.0.1";

    private static final String STORE_PASSWORD = "standin";
    private static final Map<String, String> USERS = Collections.synchronizedMap(new HashMap<String, String>());

    private static final List<Object[]> LISTENERS = new CopyOnWriteArrayList<>();

    /** Hears what clients publish, as the vendor's server does. */
    public interface Listener {
        void onMessage(String clientId, String topic, String payload);
    }

    private static Server server;
    private static int port;
    private static int sslPort;
    private static File keyStore;

    private MqttBroker() {
    }

    /** Starts the broker (once), sets {@value #URL_PROPERTY} and returns that URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                keyStore = makeKeyStore();
                port = freePort();
                sslPort = freePort();
                Properties p = new Properties();
                p.setProperty("host", HOST);
                p.setProperty("port", String.valueOf(port));
                p.setProperty("ssl_port", String.valueOf(sslPort));
                p.setProperty("jks_path", keyStore.getAbsolutePath());
                p.setProperty("key_store_password", STORE_PASSWORD);
                p.setProperty("key_manager_password", STORE_PASSWORD);
                p.setProperty("websocket_port", "disabled");
                p.setProperty("persistence_enabled", "false");
                p.setProperty("allow_anonymous", "true");
                p.setProperty("netty.epoll", "false");
                p.setProperty("telemetry_enabled", "false");
                Server s = new Server();
                AbstractInterceptHandler hearing = new AbstractInterceptHandler() {
                    @Override
                    public String getID() {
                        return "vendor-server";
                    }

                    @Override
                    public void onSessionLoopError(Throwable error) {
                        System.out.println("[mqtt stand-in] broker error: " + error);
                    }

                    @Override
                    public void onPublish(InterceptPublishMessage msg) {
                        String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
                        super.onPublish(msg);
                        for (Object[] l : LISTENERS) {
                            if (msg.getTopicName().startsWith((String) l[0])) {
                                ((Listener) l[1]).onMessage(msg.getClientID(), msg.getTopicName(), payload);
                            }
                        }
                    }
                };
                s.startServer(new MemoryConfig(p), Collections.singletonList(hearing), null, new IAuthenticator() {
                    @Override
                    public boolean checkValid(String clientId, String username, byte[] password) {
                        String known = USERS.get(username);
                        return known != null && password != null
                                && known.equals(new String(password, StandardCharsets.UTF_8));
                    }
                }, null);
                server = s;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("the MQTT broker stand-in could not start: " + e, e);
            }
            System.out.println("[mqtt stand-in] broker on tcp://" + HOST + ":" + port + " and ssl://" + HOST + ":" + sslPort);
        }
        String url = "tcp://" + HOST + ":" + port;
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** The TLS port handed to gateways. */
    public static synchronized int sslPort() {
        return sslPort;
    }

    /** Lets a client that names this user in, with this password. */
    public static void addUser(String username, String password) {
        USERS.put(username, password);
    }

    /** Calls listener with each message a client publishes on a topic starting with topicPrefix. */
    public static void listen(String topicPrefix, Listener listener) {
        LISTENERS.add(new Object[]{topicPrefix, listener});
    }

    /** The address a connected client comes from, or null while it is not connected. */
    public static String clientAddress(String clientId) {
        Server s;
        synchronized (MqttBroker.class) {
            s = server;
        }
        if (s != null) {
            for (ClientDescriptor client : s.listConnectedClients()) {
                if (client.getClientID().equals(clientId)) {
                    return client.getAddress();
                }
            }
        }
        return null;
    }

    /** Publishes as the vendor's server does (QoS 1, not retained). */
    public static void publish(String topic, String payload) {
        Server s;
        synchronized (MqttBroker.class) {
            s = server;
        }
        if (s == null) {
            throw new IllegalStateException("the MQTT broker stand-in is not running");
        }
        MqttPublishMessage message = new MqttPublishMessage(
                new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_LEAST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 1),
                Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
        System.out.println("[mqtt stand-in] server publishes " + topic + " " + payload);
        s.internalPublish(message, "vendor-server");
    }

    /** A socket factory that trusts the broker's TLS key, as a gateway's firmware does. */
    public static synchronized SSLSocketFactory trustingSocketFactory() {
        try (InputStream in = new FileInputStream(keyStore)) {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(in, STORE_PASSWORD.toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException("no TLS for the gateway: " + e, e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            return socket.getLocalPort();
        }
    }

    private static File makeKeyStore() throws IOException, InterruptedException {
        File dir = Files.createTempDirectory("mqtt-standin").toFile();
        dir.deleteOnExit();
        File file = new File(dir, "broker.jks");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "broker", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=" + HOST, "-ext", "san=ip:" + HOST,
                "-storetype", "JKS", "-keystore", file.getAbsolutePath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        byte[] out = readAll(process.getInputStream());
        if (process.waitFor() != 0 || !file.isFile()) {
            throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
        }
        file.deleteOnExit();
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
