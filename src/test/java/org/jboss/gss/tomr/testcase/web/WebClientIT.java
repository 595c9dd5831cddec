/*
 * Drives the deployed servlet over HTTP, once with GET and once with POST, and checks both the
 * returned page and the transaction status each bean method logged. Each run records the server
 * log size, sends the request, then reads only the bytes appended since and extracts the outcome
 * lines. Because that slice starts at the size taken before the request, matching lines written by
 * anything else during a run would be counted too.
 */
package org.jboss.gss.tomr.testcase.web;

import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.RandomAccessFile;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Calls the deployed servlet on the WildFly that the build started and reads the outcomes from
 * that server's own log.
 */
class WebClientIT {

    /**
     * Both locations come from system properties, so a missing property makes class initialisation
     * fail.
     */
    private static final URI URL = URI.create(System.getProperty("testcase.url"));

    private static final Path SERVER_LOG = Path.of(System.getProperty("server.log"));

    /**
     * Captures the bracketed bean name, the method name and the quoted status at line end, so a
     * line ending in "[CBean] bar method called with 'ACTIVE'." yields CBean, bar and ACTIVE.
     */
    private static final Pattern OUTCOME = Pattern.compile("\\[(\\w+)\\] (bar|foo) method called .*'([^']*)'\\.$");

    /**
     * Expected body: an opening heading, then a bar call and a foo call for each bean from A to E,
     * then a closing heading, with nothing between the tags.
     */
    private static final String PAGE = "<h2>Starting test case.</h2>"
            + Stream.of("A", "B", "C", "D", "E")
                    .map(b -> "<h4>Calling " + b + "Bean.bar()</h4><h4>Calling " + b + "Bean.foo()</h4>")
                    .collect(joining())
            + "<h2>Finished test run.</h2>";

    /**
     * Outcomes in the order the log must show them, two per bean, following the call order in
     * PAGE.
     */
    private static final List<String> OUTCOMES = List.of(
            "ABean bar NO TRANSACTION", "ABean foo ACTIVE",
            "BBean bar NO TRANSACTION", "BBean foo ACTIVE",
            "CBean bar ACTIVE", "CBean foo ACTIVE",
            "DBean bar ACTIVE", "DBean foo NO TRANSACTION",
            "EBean bar NO TRANSACTION", "EBean foo NO TRANSACTION");

    @Test
    void getRunsTheCase() throws Exception {
        runCase(HttpRequest.newBuilder(URL).GET());
    }

    @Test
    void postRunsTheCase() throws Exception {
        runCase(HttpRequest.newBuilder(URL).POST(HttpRequest.BodyPublishers.noBody()));
    }

    private static void runCase(HttpRequest.Builder request) throws Exception {
        // Taken before sending, so that only lines produced by this request are read afterwards.
        final long logStart = Files.size(SERVER_LOG);
        final HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        assertEquals(PAGE, response.body());
        assertEquals(OUTCOMES, outcomesLoggedSince(logStart));
    }

    private static List<String> outcomesLoggedSince(long offset) throws Exception {
        final byte[] added;
        try (RandomAccessFile log = new RandomAccessFile(SERVER_LOG.toFile(), "r")) {
            // The length difference is the number of appended bytes; the int cast limits one read
            // to what fits in an array.
            added = new byte[(int) (log.length() - offset)];
            log.seek(offset);
            log.readFully(added);
        }
        final List<String> outcomes = new ArrayList<>();
        // The \R split accepts any line break, so both LF and CRLF logs are handled.
        for (String line : new String(added, StandardCharsets.UTF_8).split("\\R")) {
            final Matcher m = OUTCOME.matcher(line);
            // find rather than matches lets any prefix, such as a log header, precede the
            // bracketed name.
            if (m.find()) {
                outcomes.add(m.group(1) + " " + m.group(2) + " " + m.group(3));
            }
        }
        return outcomes;
    }
}
