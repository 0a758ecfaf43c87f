/*
 * Runs one Jetty server on a free localhost port for the whole class, serving the example web app
 * at / and a /t context where three Generic1Filter instances, differing only in init parameters,
 * guard one servlet that prints its servlet path and sets STOP_CHAIN when that path is /post. Most
 * tests reach the server through get and body and compare bodies, content types or status codes
 * with what the filter is expected to produce. start must run first, since it sets base. The last
 * test skips the server and builds filters directly with proxy configs.
 */
package com.cj.generic1flt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.EnumSet;
import java.util.Scanner;

import javax.servlet.DispatcherType;
import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The filter in a real Jetty: the example web app at /, and at /t filters of the test's own
 * around one servlet that prints its path and, as /post, stops the chain.
 */
public class Generic1FilterTest
{
    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception
    {
        // Port 0 lets the system pick a free port; the real one is read back into base once the
        // server has started.
        server = new Server(new InetSocketAddress("localhost", 0));
        // Annotation scanning is inserted before the jetty-web.xml step so annotated classes in
        // the example app get registered.
        Configuration.ClassList.setServerDefault(server).addBefore(
            "org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
            "org.eclipse.jetty.annotations.AnnotationConfiguration");
        WebAppContext example = new WebAppContext("example", "/");
        // Limits the container's jar scan to classpath entries whose path contains /classes/.
        example.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/classes/.*");

        // SESSIONS gives this context a session handler, which the once-per-session test needs for
        // its Set-Cookie header.
        ServletContextHandler t = new ServletContextHandler(ServletContextHandler.SESSIONS);
        t.setContextPath("/t");
        t.addServlet(new ServletHolder(new HttpServlet()
        {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
            {
                // Serving /post as the postprocessor sets STOP_CHAIN, so the client gets "/post"
                // instead of the filtered path.
                if(req.getServletPath().equals("/post")) req.setAttribute(Generic1Const.STOP_CHAIN, "yes");
                resp.getWriter().print(req.getServletPath());
            }//doGet
        }), "/");
        // Expected result: the first request without a cookie returns "/post", and a second
        // request carrying the session cookie returns "/once".
        filter(t, "/once", "/post").setInitParameter(Generic1Const.ONCE_PER_SESSION, "true");
        filter(t, "/none", null);
        // The postprocessor name has no leading slash; the test expects a 500 that names post.jsp.
        filter(t, "/bad", "post.jsp");

        server.setHandler(new ContextHandlerCollection(example, t));
        server.start();
        base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort();
    }//start

    private static FilterHolder filter(ServletContextHandler t, String path, String postprocessor)
    {
        // REQUEST alone means these filters run only on direct client requests, not on forwards or
        // includes.
        FilterHolder f = t.addFilter(Generic1Filter.class, path, EnumSet.of(DispatcherType.REQUEST));
        if(postprocessor != null) f.setInitParameter(Generic1Const.POSTPROCESSOR, postprocessor);
        return f;
    }//filter

    @AfterClass
    public static void stop() throws Exception
    {
        server.stop();
    }//stop

    private static HttpURLConnection get(String path, String cookie) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection)new URL(base + path).openConnection();
        if(cookie != null) c.setRequestProperty("Cookie", cookie);
        return c;
    }//get

    private static String body(HttpURLConnection c) throws IOException
    {
        // HttpURLConnection throws from getInputStream on a 4xx or 5xx status, so the error stream
        // is read instead.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        try(Scanner s = new Scanner(in, "UTF-8"))
        {
            // The \A delimiter makes the whole stream one token; an empty body would make next
            // throw.
            return s.useDelimiter("\\A").next();
        }
    }//body

    @Test
    public void pageComesThroughUnchanged() throws IOException
    {
        HttpURLConnection c = get("/page.jsp?name=Ann", null);
        String page = body(c);
        // The non-ASCII text checks that the page's characters survive the filter's buffering and
        // re-encoding.
        assertTrue(page, page.contains("Hello, Ann!") && page.contains("Grüße, ½ €"));
        assertEquals("text/html;charset=utf-8", c.getContentType().toLowerCase().replace(" ", ""));
    }//pageComesThroughUnchanged

    @Test
    public void stopChainSendsThePostprocessorSummary() throws IOException
    {
        // The length is counted in UTF-8 bytes of the unstopped page, matching the byte count the
        // summary is expected to report.
        int length = body(get("/page.jsp?name=Ann", null)).getBytes("UTF-8").length;
        HttpURLConnection c = get("/page.jsp?name=Ann&stop=1", null);
        String summary = body(c);
        assertTrue(c.getContentType(), c.getContentType().startsWith("text/plain"));
        assertTrue(summary, summary.contains("page: /page.jsp") && summary.contains("length: " + length + " bytes"));
    }//stopChainSendsThePostprocessorSummary

    @Test
    public void oncePerSessionPostprocessesTheFirstRequestOnly() throws IOException
    {
        HttpURLConnection first = get("/t/once", null);
        assertEquals("/post", body(first));
        // Keeps only the name=value part of the session cookie; a missing header would throw here.
        String cookie = first.getHeaderField("Set-Cookie").split(";")[0];
        assertEquals("/once", body(get("/t/once", cookie)));
    }//oncePerSessionPostprocessesTheFirstRequestOnly

    @Test
    public void withoutPostprocessorEveryRequestPassesThrough() throws IOException
    {
        assertEquals("/none", body(get("/t/none", null)));
    }//withoutPostprocessorEveryRequestPassesThrough

    @Test
    public void undispatchablePostprocessorFails() throws IOException
    {
        HttpURLConnection c = get("/t/bad", null);
        assertEquals(500, c.getResponseCode());
        assertTrue(body(c).contains("could not get postprocessor post.jsp"));
    }//undispatchablePostprocessorFails

    private static FilterConfig config(String postprocessor)
    {
        // Every method of the proxy returns the given string, so any init parameter name looks up
        // the postprocessor path.
        return (FilterConfig)Proxy.newProxyInstance(FilterConfig.class.getClassLoader(),
            new Class<?>[] { FilterConfig.class }, (proxy, method, args) -> postprocessor);
    }//config

    @Test
    public void eachInstanceKeepsItsOwnSetFilterConfig()
    {
        FilterConfig a = config("/a.jsp"), b = config("/b.jsp");
        Generic1Filter first = new Generic1Filter(), second = new Generic1Filter();
        first.setFilterConfig(a);
        second.setFilterConfig(b);
        // A second call on the same instance must not replace the first config, and the two
        // instances must not share one.
        first.setFilterConfig(b);
        assertSame(a, first.getFilterConfig());
        assertSame(b, second.getFilterConfig());
    }//eachInstanceKeepsItsOwnSetFilterConfig
}//Generic1FilterTest
