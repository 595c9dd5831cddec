/*
 * Servlet at /WebClient that, on GET or POST, calls bar and then foo on each of the five injected
 * beans, in order from A to E, and writes an HTML progress page. The page only marks the steps.
 * The transaction status that each call sees appears in the server log, where it shows which
 * attribute the container applied.
 */
package org.jboss.gss.tomr.testcase.web;

import java.io.IOException;
import java.io.PrintWriter;

import javax.ejb.EJB;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jboss.gss.tomr.testcase.ABean;
import org.jboss.gss.tomr.testcase.BBean;
import org.jboss.gss.tomr.testcase.CBean;
import org.jboss.gss.tomr.testcase.DBean;
import org.jboss.gss.tomr.testcase.EBean;

@WebServlet("/WebClient")
public class WebClient extends HttpServlet {

    /**
     * Injected by class, since the beans declare no business interface and so expose a
     * no-interface view.
     */
    @EJB
    private ABean aBean;

    @EJB
    private BBean bBean;

    @EJB
    private CBean cBean;
    
    @EJB
    private DBean dBean;
    
    @EJB
    private EBean eBean;

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    private void processRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setContentType("text/html");
        final PrintWriter out = response.getWriter();
        // The finally block closes the writer even when a bean call throws. Such an exception
        // skips the remaining calls and the closing heading.
        try {
            out.write("<h2>Starting test case.</h2>");

            // Both headings are written before the two calls run. No transaction is open in this
            // servlet, so each bean call starts without a caller transaction.
            out.write("<h4>Calling ABean.bar()</h4>");
            out.write("<h4>Calling ABean.foo()</h4>");
            aBean.bar();
            aBean.foo();

            out.write("<h4>Calling BBean.bar()</h4>");
            out.write("<h4>Calling BBean.foo()</h4>");
            bBean.bar();
            bBean.foo();

            out.write("<h4>Calling CBean.bar()</h4>");
            out.write("<h4>Calling CBean.foo()</h4>");
            cBean.bar();
            cBean.foo();

            out.write("<h4>Calling DBean.bar()</h4>");
            out.write("<h4>Calling DBean.foo()</h4>");
            dBean.bar();
            dBean.foo();

            out.write("<h4>Calling EBean.bar()</h4>");
            out.write("<h4>Calling EBean.foo()</h4>");
            eBean.bar();
            eBean.foo();

            out.write("<h2>Finished test run.</h2>");
        } finally {
            out.close();
        }
    }

}
