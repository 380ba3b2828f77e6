/*
 * before() records the running threads and starts the server that after() later relies on, so the
 * two only work as the pair JUnit calls around a test.
 */
package com.renverex.da.coverdance;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.rules.ExternalResource;

import videofeed.VideoFeedServer;

/**
 * Starts the feed replacement on a catalogue and points the JVM's http proxy at it for one test.
 * After the test it waits for the app's fetches still running, then clears the proxy.
 */
public class Feed extends ExternalResource {
	private final Path catalogue;
	private VideoFeedServer server;
	private Set<Thread> before;

	public Feed(Path catalogue) {
		this.catalogue = catalogue;
	}

	public Feed() {
		this(Paths.get("stubs/catalogue.tsv"));
	}

	@Override
	protected void before() throws Exception {
		// Snapshot of the threads alive before the test, so after() waits only for threads the
		// test started.
		before = Thread.getAllStackTraces().keySet();
		server = new VideoFeedServer(catalogue);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@Override
	protected void after() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			try {
				// Unnamed Thread subclasses, such as ImageDownloader's, get default names like
				// Thread-3. Each one still running gets up to 5 s, so teardown can take 5 s per
				// thread.
				if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(5000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}
}
