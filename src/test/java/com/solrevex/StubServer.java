/*
 * Manages the Python survey server process and reads back what it recorded. start builds the
 * command line from the port, fresh temporary store and log files, an optional survey file and the
 * given accounts, then polls until the port accepts connections. requests returns the raw request
 * log, and checkins parses the JSON-lines store the server writes. stop must run before start is
 * called again on the same port.
 */
package com.solrevex;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs stubs/survey_server.py on a port of this machine. The port is chosen once per JVM and
 * handed to the app through the survey.url setting that URLManage reads.
 */
public class StubServer {
    public static final String ACCOUNT = "YOUR_USERNAME:YOUR_PASSWORD";
    static final int PORT = port();

    /** A survey file served in place of stubs/survey.json, when set before start. */
    public File survey;
    private Process process;
    private File store;
    private File log;

    /**
     * An existing survey.port property is kept, so a port set from outside wins. Otherwise the OS
     * assigns a free port, which is released again before the server binds it.
     */
    private static int port() {
        if (System.getProperty("survey.port") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("survey.port", String.valueOf(socket.getLocalPort()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        int port = Integer.getInteger("survey.port");
        System.setProperty("survey.url", "http://127.0.0.1:" + port + "/");
        return port;
    }

    public void start(String... accounts) throws Exception {
        // New temporary files on every start, so after a restart the request log and check-ins
        // begin empty.
        store = File.createTempFile("checkins", ".jsonl");
        log = File.createTempFile("requests", ".log");
        List<String> command = new ArrayList<>(List.of("python3", "stubs/survey_server.py",
                "--port", String.valueOf(PORT), "--store", store.getPath()));
        if (survey != null) {
            command.add("--survey");
            command.add(survey.getPath());
        }
        for (String account : accounts) {
            command.add("--account");
            command.add(account);
        }
        process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        // Tries up to 200 times, 25 ms apart, about five seconds in all. The first accepted
        // connection means the server is listening. On timeout, the server's own output from the
        // log is put into the error.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (IOException e) {
                Thread.sleep(25);
            }
        }
        throw new IllegalStateException("survey server did not start: " + read(log));
    }

    public void stop() throws InterruptedException {
        // Does nothing when no process is running. Otherwise it waits for the process to exit
        // before clearing it, so a following start can bind the port.
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }

    /** The request lines the server has logged, e.g. "GET /Mobile/GetSurvey?...". */
    public String requests() throws IOException {
        return read(log);
    }

    /**
     * Each line of the store file is parsed as one check-in object, in the order they were
     * written.
     */
    public List<JsonObject> checkins() throws IOException {
        List<JsonObject> checkins = new ArrayList<>();
        for (String line : Files.readAllLines(store.toPath(), StandardCharsets.UTF_8)) {
            checkins.add(JsonParser.parseString(line).getAsJsonObject());
        }
        return checkins;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
