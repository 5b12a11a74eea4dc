/*
 * Serves a plain-text status page over the JDK's built-in HTTP server. init creates the server
 * only when port is 0 or more, binding to the configured host name or, when that has no value, to
 * every local address. ready starts it and preRelease stops it, so it listens only between those
 * two calls. Each answer is built from the licensing server's state at the moment of the request.
 */
package com.jp.protection.priv.pro.lserver.http;

import com.jp.protection.priv.pro.lserver.BasicLicensingServerModule;
import com.jp.protection.priv.pro.lserver.LicenseSessionManager;
import com.jp.protection.priv.pro.lserver.LicensingServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dev.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The server's HTTP interface: on port (off when below 0) it answers GET / with the
 * server's state as text: start time, errors logged and active licence sessions.
 */
public class HttpInterfaceModule extends BasicLicensingServerModule
{
    protected int port = -1;
    protected HttpServer httpServer;

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        // With a negative port httpServer stays null, so ready and preRelease then do nothing.
        if (port < 0)
            return true;
        String hostName = licensingServer.getLicensingServerConfig().getHostName();
        try {
            // A backlog of 0 leaves the queue length to the system default. A bind failure, such
            // as a port already in use, becomes an IllegalStateException, so init fails with an
            // error instead of returning false.
            httpServer = HttpServer.create(StringUtils.noValue(hostName) ? new InetSocketAddress(port) : new InetSocketAddress(hostName, port), 0);
        } catch (IOException ex) {
            throw new IllegalStateException("The HTTP interface can't listen on port " + port + ": " + ex.getMessage(), ex);
        }
        // The root context matches every path and every method, so any request gets the same
        // status text.
        httpServer.createContext("/", this::handle);
        return true;
    }

    protected void handle(HttpExchange exchange) throws IOException
    {
        LicensingServer server = getLicensingServer();
        LicenseSessionManager sessions = server != null ? server.getLicenseSessionManager() : null;
        // Without a licensing server the body is just "stopped"; a missing session manager shows
        // as 0 sessions.
        String text = server == null ? "stopped\n" : "started: " + server.getStartTime() + "\nerrors: " + server.getErrorsCount()
                + "\nlicense sessions: " + (sessions != null ? sessions.getActiveSessionCount() : 0) + "\n";
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        // The declared length is the UTF-8 byte count, which can exceed the character count for
        // non-ASCII text.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void ready()
    {
        if (httpServer != null) {
            httpServer.start();
            info("HTTP interface on port " + httpServer.getAddress().getPort());
        }
    }

    @Override
    public void preRelease()
    {
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        if (httpServer != null)
            httpServer.stop(0);
    }

    public int getPort()
    {
        return port;
    }

    public void setPort(int port)
    {
        this.port = port;
    }
}
