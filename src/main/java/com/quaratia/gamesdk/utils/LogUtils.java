/*
 * Wraps android.util.Log with a level gate, a default tag and optional caller details. Each level
 * has four shortcut overloads that funnel into one three-argument method. That method logs only
 * when logIsDebug is true and CURRENT_LOG_LEVEL is at least that level. CURRENT_LOG_LEVEL starts
 * at -1 and only isDebug changes it, so nothing is logged until isDebug(true) runs. buildMessage
 * prefixes each message with the process id, the thread id and the first stack frame outside this
 * class.
 */
package com.quaratia.gamesdk.utils;

import android.util.Log;

import java.util.Locale;

public class LogUtils {
	 public static final int LOG_LEVEL_VERBOSE = 0;
	  
	  public static final int LOG_LEVEL_DEBUG = 1;
	  
	  public static final int LOG_LEVEL_INFO = 2;
	  
	  public static final int LOG_LEVEL_WARN = 3;
	  
	  public static final int LOG_LEVEL_ERROR = 4;
	  
	  /**
	   * Default tag for the overloads that take no tag; setLogTag replaces it for all later calls.
	   */
	  private static String TAG = "ECOLOGY";
	  
	  /**
	   * -1 is below every level, so all output stays off until isDebug runs.
	   */
	  private static int CURRENT_LOG_LEVEL = -1;
	  
	  private static boolean logIsDebug = false;
	  
	  private static boolean isDetailMsg = true;
	  
	  public static void v(String message) {
	    v(TAG, message);
	  }
	  
	  public static void v(String classTag, String message) {
	    v(classTag, message, null);
	  }
	  
	  /**
	   * The string argument is passed on as the message, not the tag, so the line is logged under
	   * TAG; the d, i, w and e overloads of this shape behave the same way.
	   */
	  public static void v(String classTag, Throwable ex) {
	    v(TAG, classTag, ex);
	  }
	  
	  public static void v(Throwable ex) {
	    // An empty string becomes the message, so only the throwable's stack trace carries
	    // information.
	    v("", ex);
	  }
	  
	  public static void v(String classTag, String message, Throwable ex) {
	    if (CURRENT_LOG_LEVEL >= LOG_LEVEL_VERBOSE && logIsDebug)
	      Log.v(classTag, buildMessage(message), ex); 
	  }
	  
	  public static void d(String message) {
	    d(TAG, message);
	  }
	  
	  public static void d(String classTag, String message) {
	    d(classTag, message, null);
	  }
	  
	  public static void d(String classTag, Throwable ex) {
	    d(TAG, classTag, ex);
	  }
	  
	  public static void d(Throwable ex) {
	    d("", ex);
	  }
	  
	  public static void d(String classTag, String message, Throwable ex) {
	    if (CURRENT_LOG_LEVEL >= LOG_LEVEL_DEBUG && logIsDebug)
	      Log.d(classTag, buildMessage(message), ex); 
	  }
	  
	  public static void i(String message) {
	    i(TAG, message);
	  }
	  
	  public static void i(String classTag, String message) {
	    i(classTag, message, null);
	  }
	  
	  public static void i(String classTag, Throwable ex) {
	    i(TAG, classTag, ex);
	  }
	  
	  public static void i(Throwable ex) {
	    i("", ex);
	  }
	  
	  public static void i(String classTag, String message, Throwable ex) {
	    if (CURRENT_LOG_LEVEL >= LOG_LEVEL_INFO && logIsDebug)
	      Log.i(classTag, buildMessage(message), ex); 
	  }
	  
	  public static void w(String message) {
	    w(TAG, message);
	  }
	  
	  public static void w(String classTag, String message) {
	    w(classTag, message, null);
	  }
	  
	  public static void w(String classTag, Throwable ex) {
	    w(TAG, classTag, ex);
	  }
	  
	  public static void w(Throwable ex) {
	    w("", ex);
	  }
	  
	  public static void w(String classTag, String message, Throwable ex) {
	    if (CURRENT_LOG_LEVEL >= LOG_LEVEL_WARN && logIsDebug)
	      Log.w(classTag, buildMessage(message), ex); 
	  }
	  
	  public static void e(String message) {
	    e(TAG, message);
	  }
	  
	  public static void e(String classTag, String message) {
	    e(classTag, message, null);
	  }
	  
	  public static void e(String classTag, Throwable ex) {
	    e(TAG, classTag, ex);
	  }
	  
	  public static void e(Throwable ex) {
	    e("", ex);
	  }
	  
	  public static void e(String classTag, String message, Throwable ex) {
	    if (CURRENT_LOG_LEVEL >= LOG_LEVEL_ERROR && logIsDebug)
	      Log.e(classTag, buildMessage(message), ex); 
	  }
	  
	  public static void isDebug(boolean isdebug) {
	    // 5 is above LOG_LEVEL_ERROR (4), so every level passes and logIsDebug alone decides
	    // whether anything is written.
	    CURRENT_LOG_LEVEL = 5;
	    logIsDebug = isdebug;
	  }
	  
	  public static void setLogTag(String tag) {
	    TAG = tag;
	  }
	  
	  private static String buildMessage(String msg) {
	    if (!isDetailMsg)
	      return msg; 
	    // The first frames belong to buildMessage and the level methods; the loop skips every
	    // frame whose simple class name is LogUtils and keeps the first other frame, which is the
	    // code that called the logger.
	    StackTraceElement[] trace = (new Throwable()).fillInStackTrace().getStackTrace();
	    String caller = "<unknown>";
	    String lineNumber = "<unknown>";
	    for (int i = 0; i < trace.length; i++) {
	      String clazz = trace[i].getClassName();
	      // Strips the package, so "com.example.Foo" becomes "Foo"; nested classes keep the form
	      // "Foo$1", which never equals LogUtils.
	      clazz = clazz.substring(clazz.lastIndexOf('.') + 1);
	      // If every frame belongs to LogUtils, the caller and the line stay "<unknown>".
	      if (!clazz.equals("LogUtils")) {
	        caller = clazz + "." + trace[i].getMethodName();
	        lineNumber = String.valueOf(trace[i].getLineNumber());
	        break;
	      } 
	    } 
	    return String.format(Locale.CHINA, "[%d-%d-%s] %s: %s", android.os.Process.myPid(), android.os.Process.myTid(), lineNumber, caller, msg);
	  }
}
