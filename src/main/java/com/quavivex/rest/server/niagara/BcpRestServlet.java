/*
 * Serves the REST API over HTTP: each handler parses the request URI with UriParser and asks the
 * shared static NiaUriRouter for the matching resource. It then dispatches by the resource's type:
 * device proxies take the raw request, file paths go to FileProcessor operations, POSTs to a
 * PropertiesController run executeController, and GETs on other resources are mapped into a
 * MapContainer and encoded. GET first picks the output encoding from the encode parameter or the
 * Accept header. In every handler a UriFormatException becomes its own status code and any other
 * Throwable becomes a bare 500.
 */
package com.quavivex.rest.server.niagara;

import com.quavivex.rest.framework.representation.EncodeTypes;
import com.quavivex.rest.framework.representation.LinkMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.MapEncoder;
import com.quavivex.rest.framework.representation.MapWriter;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractControllerRessource;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ControllerProcessResult;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.PropertiesController;
import com.quavivex.rest.framework.ressource.file.FilePathRessource;
import com.quavivex.rest.framework.ressource.file.FileProcessor;
import com.quavivex.rest.framework.uri.UriFormatException;
import com.quavivex.rest.framework.uri.UriParser;
import com.quavivex.rest.framework.uri.UriParserResult;
import com.quavivex.rest.server.niagara.impl.device.NiaDeviceProxy;
import com.quavivex.rest.server.niagara.impl.file.NiaFileInterface;
import com.quavivex.rest.server.niagara.impl.uri.NiaUriRouter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.driver.BDevice;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * RESTful Servlet
 */
public class BcpRestServlet extends HttpServlet {
  /**
   * doDelete
   *
   * @param request  httpServletRequest
   * @param response httpServletResponce
   * @throws ServletException servletException
   * @throws IOException      ioException
   */
  protected void doDelete(
      HttpServletRequest request,
      HttpServletResponse response)
      throws ServletException, IOException {
    log.trace("doDelete");

    try {
      // Parse The URI to find the RESTful ressource
      UriParser parser = new UriParser(request);
      UriParserResult result = parser.parse();

      // Getting The RESTful Ressource according to its URI
      AbstractRessource ressource = uriRouter.getRessource(result);

      // A device proxy takes over the whole request and response; this servlet writes nothing
      // more.
      if (ressource instanceof NiaDeviceProxy) {
        NiaDeviceProxy proxy = (NiaDeviceProxy) ressource;
        proxy.dispatch(request, response);
      } else if (ressource instanceof FilePathRessource) {
        executeDeleteFile(request, response, ((FilePathRessource) ressource).getFilePathInfo());
      } else {
        log.trace("doDelete bad request error: " + request.getPathInfo());
        response.sendError(javax.servlet.http.HttpServletResponse.SC_BAD_REQUEST,
            "Invalid POST URI: " + request.getPathInfo());
      }

    } catch (UriFormatException e) {
      // A stack trace goes to standard error only when the servlet log has trace on; the client
      // gets only the status.
      if (log.isTraceOn())
        e.printStackTrace();
      // The parse error carries its own status code and message.
      response.sendError(e.getHttpErrorCode(), e.getHttpErrorMessage());
    } catch (Throwable e) {
      // Catching Throwable turns every other failure, runtime errors from resources included, into
      // a 500 with no message.
      if (log.isTraceOn())
        e.printStackTrace();
      response.sendError(javax.servlet.http.HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }

    log.trace("doDelete done");
  }

  /**
   * doPost
   *
   * @param request  httpServletRequest
   * @param response httpServletResponce
   * @throws ServletException servletException
   * @throws IOException      ioException
   */
  protected void doPost(
      HttpServletRequest request,
      HttpServletResponse response)
      throws ServletException, IOException {
    log.trace("doPost");
    try {
      // Parse The URI to find the RESTful ressource
      UriParser parser = new UriParser(request);
      UriParserResult result = parser.parse();

      // Getting The RESTful Ressource according to its URI
      AbstractRessource ressource = uriRouter.getRessource(result);

            /*Process the specific request*/
      if (ressource instanceof NiaDeviceProxy) {
        NiaDeviceProxy proxy = (NiaDeviceProxy) ressource;
        proxy.dispatch(request, response);
      } else if (ressource instanceof FilePathRessource) {
        executePostFile(request, response, ((FilePathRessource) ressource).getFilePathInfo());
      } else if (ressource instanceof PropertiesController) {
        // Only POST sends PropertiesController resources down the controller path.
        executeController(request, response, (PropertiesController) ressource);
      } else {
        log.trace("doPost bad request error: " + request.getPathInfo());
        response.sendError(javax.servlet.http.HttpServletResponse.SC_BAD_REQUEST,
            "Invalid POST URI: " + request.getPathInfo());
      }

    } catch (UriFormatException e) {
      if (log.isTraceOn())
        e.printStackTrace();
      response.sendError(e.getHttpErrorCode(), e.getHttpErrorMessage());
    } catch (Throwable e) {
      if (log.isTraceOn())
        e.printStackTrace();
      response.sendError(javax.servlet.http.HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }

    log.trace("doPost done");
  }


  /**
   * getEncodeQuery
   *
   * @param type encoding type
   * @return query encoding
   */
  public String getEncodeQuery(int type) {
    // Gives the query suffix that makes doGet pick this encoding; HTML and unknown types give an
    // empty suffix, which leaves doGet to read the Accept header and fall back to HTML.
    switch (type) {
      case EncodeTypes.ENCODE_HTML:
        return "";
      case EncodeTypes.ENCODE_JSON:
        return "?encode=json";
      case EncodeTypes.ENCODE_XML:
        return "?encode=xml";
      case EncodeTypes.ENCODE_TEXT:
        return "?encode=text";
      case EncodeTypes.ENCODE_BINARY:
        return "?encode=bin";
    }
    return "";
  }


  /**
   * Manage RessourceController get request.
   *
   * @param req Servlet Request
   * @param res Servlet Response
   * @throws IOException error in http/https communication
   */
  protected void doGet(HttpServletRequest req,
                       HttpServletResponse res)
      throws javax.servlet.ServletException, IOException {

    log.trace("doGet_");

    String prefix = ModelParameters.getUriPrefix();

    String uri = req.getRequestURI();
    int encodeType = EncodeTypes.ENCODE_DEFAULT;

    try {
      String strEncode = req.getParameter("encode");
      // A present encode parameter decides alone: an unrecognised value such as encode=csv skips
      // the Accept header and ends as HTML.
      if (strEncode != null) {
        if (strEncode.equals("json"))
          encodeType = EncodeTypes.ENCODE_JSON;
        else if (strEncode.equals("html"))
          encodeType = EncodeTypes.ENCODE_HTML;
        else if ((strEncode.equals("xml")))
          encodeType = EncodeTypes.ENCODE_XML;
        else if ((strEncode.equals("bin")))
          encodeType = EncodeTypes.ENCODE_BINARY;
        else if ((strEncode.equals("text")))
          encodeType = EncodeTypes.ENCODE_TEXT;
      } else {

        // Without the parameter, the Accept header decides by position, not by q values: for
        // "application/json, text/html", JSON sits at index 0 and HTML at 18, so JSON wins.
        String acceptedMimeTypes = req.getHeader("Accept");
        if (acceptedMimeTypes != null) {

          int idxHtml, idxJson, idxXml, idxOcstream, idxPlainText;

          idxHtml = acceptedMimeTypes.toLowerCase().indexOf("text/html");
          idxJson = acceptedMimeTypes.toLowerCase().indexOf("application/json");
          idxXml = acceptedMimeTypes.toLowerCase().indexOf("application/xml");
          idxOcstream = acceptedMimeTypes.toLowerCase().indexOf("application/octet-stream");
          idxPlainText = acceptedMimeTypes.toLowerCase().indexOf("text/plain");

          // Absent types become Integer.MAX_VALUE so they never win; when none of the five
          // appears, min equals idxHtml and HTML is picked.
          idxHtml = idxHtml == -1 ? Integer.MAX_VALUE : idxHtml;
          idxJson = idxJson == -1 ? Integer.MAX_VALUE : idxJson;
          idxXml = idxXml == -1 ? Integer.MAX_VALUE : idxXml;
          idxOcstream = idxOcstream == -1 ? Integer.MAX_VALUE : idxOcstream;
          idxPlainText = idxPlainText == -1 ? Integer.MAX_VALUE : idxPlainText;

          int min = Math.min(Math.min(Math.min(Math.min(idxHtml, idxJson), idxXml), idxOcstream), idxPlainText);
          if (min == idxHtml) {
            encodeType = EncodeTypes.ENCODE_HTML;
          } else if (min == idxJson) {
            encodeType = EncodeTypes.ENCODE_JSON;
          } else if (min == idxXml) {
            encodeType = EncodeTypes.ENCODE_XML;
          } else if (min == idxOcstream) {
            encodeType = EncodeTypes.ENCODE_BINARY;
          } else if (min == idxPlainText) {
            encodeType = EncodeTypes.ENCODE_TEXT;
          }
        }
      }
    } catch (Exception e) {
    }

    // Reached when no rule above chose a type: an unrecognised encode value, no Accept header, or
    // an exception while reading them.
    if (encodeType == EncodeTypes.ENCODE_DEFAULT) {
      encodeType = EncodeTypes.ENCODE_HTML;
    }

    log.trace("Uri:" + uri + ", encode type:" + encodeType);

    try {
      // Parse The URI to find the RESTful ressource
      UriParser parser = new UriParser(req);
      UriParserResult result = parser.parse();

      // Getting The RESTful Ressource according to its URI
      AbstractRessource ressource = uriRouter.getRessource(result);

            /*Process the specific request*/
      if (ressource instanceof NiaDeviceProxy) {
        NiaDeviceProxy proxy = (NiaDeviceProxy) ressource;
        // The proxy writes its own response, so the chosen encoding is not used for devices.
        proxy.dispatch(req, res);
      } else {

        MapContainer mapContainer = new MapContainer();
        QueryContainer qc = getQueryContainer(req.getQueryString());

        LinkMap links = mapContainer.getDefaultLinkMap();

        // A parent link named by BACK is added when the request URI starts with the parent URI
        // that ModelUtil.parentUri derives from the prefix.
        if (uri.startsWith(ModelUtil.parentUri(prefix, 1))) {
          links.add(BACK, parentPath(uri));
        }

        if (ressource instanceof FilePathRessource) {

          FilePathRessource fileRessource = (FilePathRessource) ressource;
          // A file resource may write the response itself, and then isResponseDone stops any
          // further output; otherwise a failure goes out as an error and a success is encoded from
          // mapContainer.
          ProcessResult ret = executeGetFile(mapContainer, req, res, fileRessource.getFilePathInfo(), encodeType, qc);
          if (!ret.isResponseDone()) {
            if (!ret.isOk()) {
              res.sendError(ret.getHttpCode(), ret.getMessage());
            } else {
              encodeResponse(req, res, mapContainer, encodeType, qc);
            }
          }
        } else {
          // Every other resource fills mapContainer through mapper, and the container is then
          // encoded in the chosen format.
          ProcessResult ret = ressource.mapper(mapContainer, uri, qc);
          if (!ret.isOk()) {
            res.sendError(ret.getHttpCode(), ret.getMessage());
          } else {
            encodeResponse(req, res, mapContainer, encodeType, qc);
          }
        }
      }

    } catch (UriFormatException e) {
      if (log.isTraceOn())
        e.printStackTrace();
      res.sendError(e.getHttpErrorCode(), e.getHttpErrorMessage());
    } catch (Throwable e) {
      if (log.isTraceOn())
        e.printStackTrace();
      res.sendError(javax.servlet.http.HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }

    log.trace("doGet done");

  }

  private void encodeResponse(HttpServletRequest req, HttpServletResponse res, MapContainer mapContainer, int encodeType, QueryContainer qc) throws IOException {
    // Set the response MIME type
    switch (encodeType) {
      case EncodeTypes.ENCODE_HTML:
        res.setContentType("text/html;charset=UTF-8");
        break;
      case EncodeTypes.ENCODE_JSON:
        res.setContentType("application/json");
        break;
      case EncodeTypes.ENCODE_XML:
        res.setContentType("application/xml");
        break;
      case EncodeTypes.ENCODE_TEXT:
        res.setContentType("text/plain");
        break;
    }

    // A request for exactly /api/rest gets a content type but no body.
    if (!req.getRequestURI().equals("/api/rest")) {
      MapWriter out = new MapWriter(new RestSnoopHtmlWriter(res.getWriter()));
      MapEncoder.encode(mapContainer, out, encodeType, qc);
    }
  }

  private void executeController(HttpServletRequest req,
                                 HttpServletResponse res,
                                 AbstractControllerRessource task)
      throws Exception {
    // The controller gets the raw body stream, method, URI and content type, and builds its own
    // reply.
    ControllerProcessResult ret =
        task.processControllerRequest(req.getInputStream(),
            req.getMethod(),
            req.getRequestURI(),
            req.getContentType());

    // A failed result, or a successful one with no response body, is reported through sendError
    // with the result's own code.
    if (!ret.isOk() || !ret.isResponse()) {

      res.sendError(ret.getHttpCode(), ret.getMessage());

    } else {
      // Set the response MIME type
      res.setContentType("application/xml");
      // A successful reply is always labelled application/xml and printed as it is.
      MapWriter out = new MapWriter(new RestSnoopHtmlWriter(res.getWriter()));
      out.print(ret.getResponse());
    }
  }

  private ProcessResult executeGetFile(MapContainer mapContainer,
                                       HttpServletRequest req,
                                       HttpServletResponse res,
                                       String filePathInfo,
                                       int encodeType,
                                       QueryContainer qc) throws IOException {
    FileProcessor processor = new FileProcessor(mapContainer);

    NiaFileInterface fileIf = NiaFileInterface.make(req, res);

    // The attachment header is set before verification, so it is present even when verifyGet then
    // fails.
    String filename = FileProcessor.getAttachmentFileName(fileIf, filePathInfo, encodeType, "");
    if (!filename.equals("")) {
      res.setHeader("Content-Disposition", "attachment; filename=" + filename);
    }

    // Verification must pass before get; a failed check is returned, and doGet sends it as an
    // error.
    ProcessResult ret = processor.verifyGet(fileIf, filePathInfo, "");
    if (!ret.isOk()) {
      return ret;
    }
    return processor.get(fileIf, filePathInfo, encodeType, "", qc);
  }

  private void executeDeleteFile(HttpServletRequest req,
                                 HttpServletResponse res,
                                 String filePathInfo) throws Exception {
    FileProcessor processor = new FileProcessor(null);
    NiaFileInterface fileIf = NiaFileInterface.make(req, res);
    ProcessResult ret = processor.delete(fileIf, filePathInfo, "", false);
    // The outcome, success included, goes out through sendError with the processor's code and
    // message.
    res.sendError(ret.getHttpCode(), ret.getMessage());
  }


  private void executePostFile(HttpServletRequest req,
                               HttpServletResponse res,
                               String filePathInfo)
      throws Exception {
    String contentType = req.getContentType();
    // A multipart body uploads files; any other body, or no content type at all, creates a
    // directory at the path.
    if (contentType != null && contentType.toLowerCase().indexOf("multipart/form-data") != -1) {

      log.trace("Create file:" + filePathInfo);
      ProcessResult ret = ProcessResult.OK;

      DiskFileItemFactory factory = new DiskFileItemFactory();
      // commons-fileupload spools parts too large to keep in memory to temporary files in the
      // station home.
      File repository = Sys.getStationHome();
      factory.setRepository(repository);

      ServletFileUpload upload = new ServletFileUpload(factory);
      List<FileItem> items = upload.parseRequest(req);
      Iterator<FileItem> iter = items.iterator();
      String errorDetail = "";
      int httpCode = HttpServletResponse.SC_OK;
      boolean isMultiple = false;
      boolean isInError = false;
      while (iter.hasNext()) {
        FileItem item = iter.next();
        // Plain form fields are skipped; only file parts are stored.
        if (!item.isFormField()) {
          String fieldName = item.getFieldName();
          String fileName = item.getName();
          String contentTypeInPart = item.getContentType();
          boolean isInMemory = item.isInMemory();
          long sizeInBytes = item.getSize();

          log.trace("Field Name... : " + fieldName);
          log.trace("File Name... : " + fileName);
          log.trace("contentType... : " + contentTypeInPart);
          log.trace("isInMemory... : " + isInMemory);
          log.trace("sizeInBytes... : " + sizeInBytes);

          InputStream uploadedStream = item.getInputStream();
          FileProcessor processor = new FileProcessor(null);
          // Each part gets a new processor and a file interface around that part's own stream.
          NiaFileInterface fileIf = NiaFileInterface.make(req, res, uploadedStream);
          ret = processor.receiveMultipart(fileIf, filePathInfo, ModelParameters.getUriPrefix(), fileName);
          if (!ret.isOk()) {
            isInError = true;
          }
          // From the second file on, messages are joined with commas and the upload counts as
          // multiple; httpCode keeps the last file's code.
          if (!errorDetail.equals("")) {
            isMultiple = true;
            errorDetail += ",";
          }
          errorDetail += ret.getMessage();
          httpCode = ret.getHttpCode();

          /* let's close the stream*/
          uploadedStream.close();

          String rxFilePath = processor.getRxFilePath();

          /* notify the service that a device project file was updated */
          if (rxFilePath != null && rxFilePath.endsWith("/Project.gfx")) {

            /*Extract the handle*/
            String handle = rxFilePath.substring(5, rxFilePath.lastIndexOf('/'));

            /*find the device by its handle*/
            BDevice device = null;
            try {
              // A handle that does not resolve, or that resolves to something other than a
              // BDevice, lands in the catch and leaves device null.
              device = (BDevice) BOrd.make("h:" + handle).resolve(Sys.getStation()).get();
            } catch (Exception e) {
              log.trace("Project file outside a device folder: " + rxFilePath);
            }
            if (device != null) {
              if (!(device instanceof BBacnetDevice)) {
                BOrd gfxOrd = BOrd.make("file:" + rxFilePath);
                RestServerConnector.getDcEclypseRestService().fileUpdated(gfxOrd);
              }
            }
          }
        }
      }

      // With several files, the status is 500 if any of them failed and 200 otherwise; one 404 and
      // one 201 give 500 with both messages, while a single file keeps its own code.
      if (isMultiple) {
        if (isInError) {
          httpCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
        } else {
          httpCode = HttpServletResponse.SC_OK;
        }
      }
      // sendError carries every outcome, success included, with the joined messages.
      res.sendError(httpCode, errorDetail);

      // ret is the last file part's result, or OK when the body held no file parts.
      log.trace("Create file:" + filePathInfo + ", return code=" + ret.getHttpCode() + ", multiple files=" + isMultiple);

    } else {
      log.trace("Create dir:" + filePathInfo);

      NiaFileInterface fileIf = NiaFileInterface.make(req, res);
      FileProcessor processor = new FileProcessor(null);
      ProcessResult ret = processor.createDirectory(fileIf, filePathInfo, "");
      res.sendError(ret.getHttpCode(), ret.getMessage());
      log.trace("Create dir:" + filePathInfo + ", return code=" + ret.getHttpCode());
    }
  }

  /**
   * Cuts at the last slash, so /a/b/c gives /a/b; a path with no slash makes substring throw.
   */
  private String parentPath(String path) {
    int pos = path.lastIndexOf("/");
    return path.substring(0, pos);
  }

  /**
   * Splits on &, skips tokens with no '=' and tokens with an empty key, and cuts at the first '=':
   * a=1&b&=2&c=&x=a=b gives a=1, c with an empty value, and x=a=b.
   */
  private QueryContainer getQueryContainer(String queryPart) {
    QueryContainer qc = new QueryContainer();

    if (queryPart == null || queryPart.equals("")) {
      return qc;
    }

    StringTokenizer st = new StringTokenizer(queryPart, "&");
    while (st.hasMoreTokens()) {
      String queryEl = st.nextToken();
      int pos = queryEl.indexOf("=");
      if (pos == -1) {
        continue;
      }
      String key = queryEl.substring(0, pos);
      String value = queryEl.substring(pos + 1);
      if (key.equals("") || key.equals("")) {
        continue;
      }

      qc.add(key, value);
    }
    return qc;
  }

  public static int serviceFaultNotified = 0;

  ////////////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////////////
  private static NiaUriRouter uriRouter = new NiaUriRouter();
  /**
   * Name of the parent link that doGet adds.
   */
  public static String BACK = "parent";
  /**
   * The servlet's shared log; its trace flag also decides whether stack traces are printed.
   */
  public static final Log log = Log.getLog("dcServlet");
}
