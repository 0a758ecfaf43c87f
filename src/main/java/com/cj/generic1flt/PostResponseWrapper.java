package com.cj.generic1flt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Keeps all that a page writes in memory, with its content type, instead of sending it to the
 * wrapped response.
 */
public class PostResponseWrapper extends HttpServletResponseWrapper
{
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private String contentType;
    private PrintWriter writer;

    public PostResponseWrapper(HttpServletResponse resp)
    {
        super(resp);
    }//PostResponseWrapper


    public ServletOutputStream getOutputStream()
    {
        return new ServletOutputStream()
        {
            public void write(int b)
            {
                data.write(b);
            }//write
            public boolean isReady()
            {
                return true;
            }//isReady
            public void setWriteListener(WriteListener listener)
            {
                /* writes never block */
            }//setWriteListener
        };
    }//getOutputStream


    public PrintWriter getWriter() throws IOException
    {
        if(writer == null)
        {
            // The charset named by the kept content type, else the response's own encoding.
            String charset = getCharacterEncoding();
            int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
            if(at >= 0) charset = contentType.substring(at + 8).split(";")[0].trim();
            writer = new PrintWriter(new OutputStreamWriter(data, charset));
        }
        return writer;
    }//getWriter


    public void setContentType(String type)
    {
        // Kept here only: the real response is shared with the postprocessor's wrapper.
        this.contentType = type;
    }//setContentType

    public String getContentType()
    {
        return contentType;
    }//getContentType


    public byte[] getData()
    {
        // A JSP writes through the writer and never flushes it.
        if(writer != null) writer.flush();
        return data.toByteArray();
    }//getData

}//PostResponseWrapper
