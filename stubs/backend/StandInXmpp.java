/*
 * Stand-in starter for the app's chat push server (XMPP), which can't be had: runs Debian's prosody as a child
 * process on a free loopback port for the host name "localhost", with the config stubs/xmpp/prosody.cfg.lua (found
 * from the working dir, the project root), a self-signed certificate for CN=localhost (the app requires STARTTLS)
 * and a PKCS12 trust store holding it, both made once a JVM, as a TLS provider may cache the default trust. Attached to StandInBackend, it gives each account the
 * backend makes an XMPP account with the same id and password = its randomKey, and pushes the recipient of each
 * kept chat message the "F01" notice that makes the app fetch its messages, and each user the notices the backend
 * tells of (e.g. "R02", a user met while traversing).
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Comparator;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class StandInXmpp implements StandInBackend.AccountListener, StandInBackend.MessageListener {

	public static final String HOST = "localhost";
	private static final String TRUST_PASSWORD = "changeit";

	private static Path certDir;
	private final Path dir;
	private final Path config;
	private final int port;
	private Process process;
	private XMPPTCPConnection system;

	private StandInXmpp(Path dir, int port) {
		this.dir = dir;
		this.port = port;
		this.config = dir.resolve("prosody.cfg.lua");
	}

	/** Starts prosody on a free loopback port and waits until it accepts connections. */
	public static StandInXmpp start() throws Exception {
		int port;
		try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = probe.getLocalPort();
		}
		StandInXmpp xmpp = new StandInXmpp(Files.createTempDirectory("standin-xmpp"), port);
		Files.createDirectories(xmpp.dir.resolve("data"));
		String template = new String(Files.readAllBytes(Paths.get("stubs/xmpp/prosody.cfg.lua")), StandardCharsets.UTF_8);
		Files.write(xmpp.config, template.replace("@PORT@", String.valueOf(port)).replace("@DIR@", xmpp.dir.toString())
				.replace("@CERT_DIR@", certDir().toString()).getBytes(StandardCharsets.UTF_8));
		xmpp.process = new ProcessBuilder("prosody", "--config", xmpp.config.toString(), "-F").redirectErrorStream(true)
				.redirectOutput(xmpp.dir.resolve("stdout.log").toFile()).start();
		Runtime.getRuntime().addShutdownHook(new Thread(xmpp.process::destroy));
		for (long end = System.currentTimeMillis() + 15000;; Thread.sleep(100)) {
			try {
				new Socket(InetAddress.getLoopbackAddress(), port).close();
				break;
			} catch (IOException e) {
				if (!xmpp.process.isAlive() || System.currentTimeMillis() > end) {
					xmpp.stop();
					throw new IllegalStateException("prosody did not start, see " + xmpp.dir, e);
				}
			}
		}
		return xmpp;
	}

	public int getPort() {
		return port;
	}

	/** The PKCS12 trust store (password "changeit") holding the server's certificate. */
	public static Path getTrustStore() throws Exception {
		return certDir().resolve("truststore.p12");
	}

	/**
	 * Makes this JVM trust the server's certificate: Smack 4.0.7 inits SSLContext "TLS" with the default trust
	 * manager. Call it before the JVM's first TLS connection (Conscrypt keeps the first default it makes).
	 */
	public static void trustCertificate() throws Exception {
		System.setProperty("javax.net.ssl.trustStore", getTrustStore().toString());
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
	}

	/** Gives the backend's accounts XMPP accounts and their users the push notices; call before accounts are made. */
	public void attach(StandInBackend backend) throws Exception {
		String password = UUID.randomUUID().toString();
		register("system", password);
		ConnectionConfiguration configuration = new ConnectionConfiguration(HOST, port);
		configuration.setSecurityMode(SecurityMode.required);
		configuration.setCustomSSLContext(sslContext());
		configuration.setSendPresence(false);
		configuration.setRosterLoadedAtLogin(false);
		system = new XMPPTCPConnection(configuration);
		system.connect();
		system.login("system", password, "backend");
		backend.setAccountListener(this);
		backend.setMessageListener(this);
	}

	/** Creates (or resets) an XMPP account userId@localhost. */
	public void register(String userId, String password) throws IOException, InterruptedException {
		run("prosodyctl", "--config", config.toString(), "register", userId, HOST, password);
	}

	@Override
	public void onAccountCreated(StandInBackend.Account account) {
		try {
			register(account.id, account.randomKey);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onMessageKept(String userId) {
		push(userId, "{\"type\":\"F01\"}");
	}

	@Override
	public void onNotice(String userId, String json) {
		push(userId, json);
	}

	/** Sends userId's app a notice, a JSON body as MessageProcessingCenter parses it. */
	public synchronized void push(String userId, String json) {
		Message message = new Message(userId + "@" + HOST + "/android", Message.Type.chat);
		message.setBody(json);
		try {
			system.sendPacket(message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		try {
			if (system != null) {
				system.disconnect();
			}
		} catch (Exception e) {
			// already gone
		}
		if (process != null) {
			process.destroy();
			try {
				process.waitFor();
			} catch (InterruptedException e) {
				process.destroyForcibly();
			}
		}
		delete(dir);
	}

	private static void delete(Path tree) {
		try {
			Files.walk(tree).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			// left in the temp dir
		}
	}

	/** The certificate, key and trust store, made once a JVM. */
	private static synchronized Path certDir() throws Exception {
		if (certDir == null) {
			Path made = Files.createTempDirectory("standin-xmpp-cert");
			run("openssl", "req", "-x509", "-nodes", "-newkey", "rsa:2048", "-days", "3650", "-subj", "/CN=" + HOST,
					"-keyout", made.resolve("localhost.key").toString(), "-out", made.resolve("localhost.crt").toString());
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(null, null);
			try (InputStream in = Files.newInputStream(made.resolve("localhost.crt"))) {
				store.setCertificateEntry(HOST, CertificateFactory.getInstance("X.509").generateCertificate(in));
			}
			try (OutputStream out = Files.newOutputStream(made.resolve("truststore.p12"))) {
				store.store(out, TRUST_PASSWORD.toCharArray());
			}
			Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(made)));
			certDir = made;
		}
		return certDir;
	}

	private SSLContext sslContext() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(getTrustStore())) {
			store.load(in, TRUST_PASSWORD.toCharArray());
		}
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, factory.getTrustManagers(), null);
		return context;
	}

	private static void run(String... command) throws IOException, InterruptedException {
		Process child = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (child.waitFor() != 0) {
			throw new IllegalStateException(String.join(" ", command) + " failed: " + output);
		}
	}
}
