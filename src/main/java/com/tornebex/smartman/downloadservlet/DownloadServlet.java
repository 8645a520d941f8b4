/*
 * Turns a download code taken from the last segment of the request path into a redirect to the URL
 * stored for that code, and removes the code some minutes later. doGet looks the code up through
 * DownloadCodeBO with a DownloadCodeSortFilter. When exactly one match is found it records the
 * code in the static delayedDeletionMap, keyed by the current time, and then redirects. A single
 * static Timer, created on the first GET, runs DelayedDeletionTask every minute. The task deletes
 * codes whose entries are older than five minutes and then drops those entries. doGet and the task
 * share the map and both lock on it.
 */
package com.tornebex.smartman.downloadservlet;

import com.tornebex.smartman.data.bo.DownloadCode;
import com.tornebex.smartman.data.bo.DownloadCodeSortFilter;
import com.tornebex.smartman.data.bo.wrapper.DownloadCodeBO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DownloadServlet extends HttpServlet
{

   private static final long serialVersionUID = 3004505921221027088L;

   private transient Log logger = LogFactory.getLog(this.getClass());

   /**
    * Each key is the System.currentTimeMillis() value taken when the redirect was prepared.
    * DelayedDeletionTask compares it with its own clock to judge the entry's age.
    */
   private static Map<Long, DelayedDeletion> delayedDeletionMap = new HashMap<Long, DelayedDeletion>();

   /**
    * The interval is in milliseconds: the first run comes 60000 ms after the timer is created, and
    * later runs follow every 60000 ms.
    */
   private static int DELETION_DELAY_TIMER_INTERVAL = 60000;
   /**
    * The comparison at the age check is strict. An entry recorded at t=0 and checked at exactly
    * t=300000 is therefore kept, and its code is removed on a later run, up to one interval
    * afterwards.
    */
   private final static int DELETION_DELAY = 300000;
   private static Timer deletionTimer = null;

   @Override
   protected void doGet(HttpServletRequest request, HttpServletResponse response)
         throws ServletException, IOException {

      // start the deletionTimer - if not already running
      if (deletionTimer == null) {
         // The Timer runs the task on its own thread, apart from request handling.
         deletionTimer = new Timer();
         deletionTimer.schedule(new DelayedDeletionTask(DELETION_DELAY),
               DELETION_DELAY_TIMER_INTERVAL, DELETION_DELAY_TIMER_INTERVAL);
      }

      String uri = request.getRequestURI();
      // One trailing slash is stripped so that "/dl/abc/" yields the code "abc" rather than an
      // empty code.
      if (uri.endsWith("/")) {
         uri = uri.substring(0, uri.length() - 1);
      }

      // extract download code from request - ignore anything in front of the last slash
      int start = uri.lastIndexOf("/");
      // lastIndexOf returns -1 only when no slash is left. For example, the URI "/" becomes ""
      // after trimming and ends here with 400.
      if (start < 0) {
         // request purely to folder
         response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
         return;
      }
      String code = uri.substring(start + 1);
      // A path ending in two slashes, such as "/dl//", trims to "/dl/", leaves an empty code and
      // is answered with 400.
      if (code.length() == 0) {
         response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
         return;
      }
      logger.debug("found download code \"" + code + "\" in request");

      // get download code - should be unique
      try {
         DownloadCodeBO codeBo = new DownloadCodeBO();
         DownloadCodeSortFilter filter = new DownloadCodeSortFilter();
         filter.setCode(code);
         // The filter sets only the code, and the number of rows returned decides which branch
         // runs.
         DownloadCode[] foundCodes = codeBo.getList(filter);
         if (foundCodes.length == 0) {
            // code not found
            logger
                  .info("could not find transition for download code \""
                        + code + "\", sending http status "
                        + HttpServletResponse.SC_NOT_FOUND);
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
         } else if (foundCodes.length > 1) {
            // found more than one entry - this should never happen
            logger
                  .error("found more than one transition for download code \""
                        + code + "\", sending http status "
                        + HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            // Duplicates get neither a redirect nor a scheduled deletion.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
         } else {

            // add download code to deletion map
            synchronized (delayedDeletionMap) {
               // Both the code and the transition id are kept, so the task later deletes only the
               // rows that match both.
               delayedDeletionMap.put(System.currentTimeMillis(),
                     new DelayedDeletion(foundCodes[0].getCode(),
                           foundCodes[0].getTransitionId()));
            }

            // redirect request
            String redirectUrl = foundCodes[0].getUrl();
            logger.debug("redirecting request for code \"" + code
                  + "\" to url \"" + redirectUrl + "\"");
            // The deletion entry already exists at this point. If sendRedirect throws, the entry
            // stays and the catch below answers 500.
            response.sendRedirect(redirectUrl);
         }
      } catch (Exception e) {
         // The exception itself is not passed to the logger, only the code.
         logger.warn("could not get URL for download code \"" + code + "\"");
         response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      }
      return;
   }

   /**
    * Immutable pair of code and transition id, stored as the value in delayedDeletionMap.
    */
   class DelayedDeletion
   {
      private String code;
      private Integer transitionId;

      public DelayedDeletion(String code, Integer transitionId) {
         this.code = code;
         this.transitionId = transitionId;
      }

      public String getCode() {
         return code;
      }

      public Integer getTransitionId() {
         return transitionId;
      }
   }

   class DelayedDeletionTask extends TimerTask
   {

      private int maxAge;
      
      public DelayedDeletionTask(int maxAge ) {
         this.maxAge = maxAge;
      }
      
      @Override
      public void run() {

         // One timestamp is used for every entry in this run.
         long now = System.currentTimeMillis();
         
         // Expired keys are collected first and removed after the loop. Calling map.remove while
         // iterating keySet() would make the iterator throw ConcurrentModificationException.
         ArrayList<Long> releaseList = new ArrayList<Long>();
         // The lock is held through the database calls below, so a doGet that wants to add an
         // entry waits until the run finishes.
         synchronized (delayedDeletionMap) {

            Iterator<Long> iter = delayedDeletionMap.keySet().iterator();
            while (iter.hasNext()) {
               Long key = iter.next();
               // For example, with maxAge 300000, an entry at 1000 checked at 301500 is 300500 old
               // and is processed.
               if ((now - key) > maxAge) {
                  DelayedDeletion toDelete = delayedDeletionMap.get(key);
                  
                  logger.debug("deleting download code=\"" + toDelete.getCode() 
                        + "\" for transition with id=" + toDelete.getTransitionId());
                  
                  try {
                     // delete downloadcode with code and transitionId 
                     DownloadCodeBO downloadCodeBo = new DownloadCodeBO();
                     DownloadCodeSortFilter filter = new DownloadCodeSortFilter();
                     filter.setTransitionId(toDelete.getTransitionId());
                     filter.setCode(toDelete.getCode());
                     // Filtering on both fields removes every matching row. If the row is already
                     // gone, the loop does nothing.
                     DownloadCode[] codes = downloadCodeBo.getList(filter);
                     for(DownloadCode code : codes) {
                        downloadCodeBo.remove(code.getId(), "[system]");
                     }
                  }
                  catch(Exception e) {
                     logger.error("could not remove download code \"" 
                           + toDelete.getCode() + "\" of transitionId=\"" 
                           + toDelete.getTransitionId() + "\"", e);
                  }
                  
                  // The key is released even when removal threw, so a failed deletion is not tried
                  // again.
                  releaseList.add(key);
               }
            }
            
            // remove the processed entries from the deletion map
            for (Long key : releaseList) {
               delayedDeletionMap.remove(key);
            }

         }
      }

   }
}
