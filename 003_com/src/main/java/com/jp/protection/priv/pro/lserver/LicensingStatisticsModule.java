/*
 * Collects and serves the licensing server's statistics. Each handled request is written as one
 * CSV line to a request log through log4j, and the download methods read that log back and rebuild
 * CSV reports from it. Per-day request counters and per-license utilization, usage, CPU and memory
 * figures are kept in memory, under requestLock and licenseStatisticsLock. They are saved to two
 * CSV files by one-minute timers, by the service release rule and by preRelease. The order in init
 * matters: log, rules, day counters (replayed from the log if their file is missing), license maps
 * seeded from open sessions, and only then the session and storage listeners.
 */
package com.jp.protection.priv.pro.lserver;

import au.com.bytecode.opencsv.CSVReader;

import com.jp.protection.priv.pro.lserver.LicenseSessionManager.LicenseSession;
import com.jp.protection.priv.pro.lserver.mx.LicenseStatistics;
import com.jp.protection.priv.pro.lserver.mx.LicenseStatisticsImpl;
import com.jp.protection.priv.pro.lserver.mx.Statistics;
import com.jp.protection.priv.pro.lserver.mx.StatisticsMBean;
import com.jp.protection.pub.License;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.ls.LicenseStorage;
import com.jp.protection.pub.pro.ls.LicenseStorage.LicenseEntry;
import com.jp.protection.pub.pro.ls.LicenseStorageListener;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.rmi.RemoteLicensingService;
import com.jp.protection.utils.ProtectionLogger;

import dev.Flags;
import dev.util.CalendarUtil;
import dev.util.StringUtils;
import dev.util.VersionSupport;
import dev.util.rule.Outcome;
import dev.util.rule.Rule;
import dev.util.rule.RuleChain;
import dev.util.rule.RuleContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * A server module that also listens to the session manager and to the license storage, so it can
 * keep the in-memory license figures current between saves.
 */
public class LicensingStatisticsModule extends BasicLicensingServerModule
    implements SessionManagerListener, LicenseStorageListener {

  /**
   * The name the module is registered under, which getLicensingStatisticsModule looks up; its
   * masked text is the same as that of strings[9], so getLogger uses this name as well.
   */
  public static final String ID;
  /**
   * Path of the request log; openRequestLog appends to it and loadStatisticsEntries reads it back,
   * so both must point to the same file.
   */
  protected String fileName;
  /**
   * Path of the license statistics CSV read by loadLicenseStatistics and overwritten by
   * saveLicenseStatistics.
   */
  protected String licenseStatisticsFileName;
  /**
   * Filled by installRules during init and returned as is by getDownloadableStatisticsDescriptors,
   * so it is null until init succeeds.
   */
  protected StatisticsMBean.DownloadableStatisticsDescriptor[] downloadableStatisticsDescriptors;

  /**
   * Decoded constants looked up by index throughout the class. Static initializers run in text
   * order, so this table is filled before dayKeyFormat reads strings[95] further down; moving that
   * field above this block would make it read a null table.
   */
  private final static String[] strings;

  static {
    // Decoded before the table because the public constant must be final and set in the static
    // block.
    ID = decode(toChars("~\025\001\177.~\025\011h4"));

    // Holds 96 entries, indices 0 to 95. Every use refers to an index, so entries can be added at
    // the end but never reordered.
    String[] s = new String[96];
    s[0] = decode(toChars("n\021\025H(\177\004\023"));
    s[1] = decode(toChars("`\004\015d5t"));
    s[2] = decode(toChars("[\004\022x.b\017"));
    s[3] = decode(toChars("A\010\003n)~\004@E2`\003\005y"));
    s[4] = decode(toChars("X\022\005y4"));
    s[5] = decode(toChars("H\005\011\177.b\017"));
    s[6] = decode(toChars("]\023\017o2n\025"));
    s[7] = decode(toChars("I\000\024n"));
    s[8] = decode(toChars("\177\004\021~\"~\025\023"));
    s[9] = decode(toChars("~\025\001\177.~\025\011h4"));
    s[10] = decode(toChars("b\003\024j.c-\011h\"c\022\005G(n\012"));
    s[11] = decode(toChars("i\000\011g>X\022\001l\""));
    s[12] = decode(toChars("a\010\003n)~\0043n4~\010\017e4"));
    s[13] = decode(toChars("a\010\003n)~\0045x&j\004"));
    s[14] = decode(toChars("\177\004\021~\"~\0253\177&y\010\023\177.n\022"));
    s[15] = decode(toChars("i\000\011g>_\004\006~4l\015\023"));
    s[16] = decode(toChars("a\010\003n)~\0043\177&y\010\023\177.n\022"));
    s[17] = decode(toChars("~\030\023\177\"`(\016m("));
    s[18] = decode(toChars("X\017\013e(z\017"));
    s[19] = decode(toChars("^\000\026nga\010\003n)~\004@x3l\025\011x3d\002\0231g"));
    s[20] = decode(toChars("A\010\003n)~\004@x3l\025\011x3d\002\023+4l\027\005o"));
    s[21] = decode(toChars("\177\004\014n&~\004,b$h\017\023n\013b\002\013"));
    s[22] = decode(toChars("C\004\005ogy\016@x&{\004@g.n\004\016x\"-\022\024j3d\022\024b$~[@"));
    s[23] = decode(toChars("j\004\024G.n\004\016x\""));
    s[24] = decode(toChars("X\017\011z2hA5x\"\177\022@."));
    s[25] = decode(toChars("X\017\011z2hA5x\"\177\022"));
    s[26] = decode(toChars("L\027\005y&j\004@X\"~\022\011d)~AE"));
    s[27] = decode(toChars("L\027\005y&j\004@X\"~\022\011d)~"));
    s[28] = decode(toChars("A\010\003n)~\004@~4l\006\005+$b\014\020~3h\005@b)-\032Pvg~"));
    s[29] = decode(toChars("@\004\004b&cA3n4~\010\017e4-D"));
    s[30] = decode(toChars("@\000\030+\024h\022\023b(c\022@."));
    s[31] = decode(toChars("cN\001"));
    s[32] = decode(toChars("@\004\004b&cA3n4~\010\017e4"));
    s[33] = decode(toChars("@\000\030+\024h\022\023b(c\022"));
    s[34] = decode(toChars("X\021\007y&i\004@E\"h\005"));
    s[35] = decode(toChars("a\010\003n)~\0043\177&y\010\023\177.n\022Mpw!\005\001\177\"!\030\031r>@,\004o:#\002\023}"));
    s[36] = decode(toChars("I\000\011g>-3\005m2~\000\014x"));
    s[37] = decode(toChars("A\010\003n)~\004@X\"~\022\011d)~"));
    s[38] = decode(toChars("Y\011\005+2~\004\022xg\177\004\006~4h\005@jga\010\003n)~\004@g(n\012@i\"n\000\025x\"-\000@g.`\010\024+0l\022@n?n\004\005o\"iM@{\"\177A\014b$h\017\023ngl\017\004+#l\030"));
    s[39] = decode(toChars("^\030\023\177\"`A)e!b\023\015j3d\016\016"));
    s[40] = decode(toChars("i\000\011g>X\022\001l\" \032P'#l\025\005'>t\030\031F\012i\005\035%$~\027"));
    s[41] = decode(toChars("a\010\003n)~\0045x&j\004Mpw!\005\001\177\"!\030\031r>@,\004o:#\002\023}"));
    s[42] = decode(toChars("X\025\011g.w\000\024b(cM@~4l\006\005'gN15+$b\023\005xgl\017\004+*h\014\017y>-\016\006+\"l\002\010++d\002\005e4hA\001l&d\017\023\177gd\025\023++d\014\011\1774"));
    s[43] = decode(toChars("\177\004\021~\"~\025\023&<=M\004j3hM\031r>t,-o#pO\003x1"));
    s[44] = decode(toChars("\177\004\021~\"~\0253\177&y\010\023\177.n\022Mpw!\005\001\177\"!\030\031r>@,\004o:#\002\023}"));
    s[45] = decode(toChars("X\017\011z2hA\025x\"\177\022@j)iA\003d)n\024\022y\"c\025@x\"~\022\011d)~A\017mgh\000\003cga\010\003n)~\004L+0d\025\010+3e\004@~7j\023\001o\"-\000\004}.n\004"));
    s[46] = decode(toChars("Y\011\005++d\002\005e4hA\023n4~\010\017e4-\025\010j3-\004\016o\"iM@|.y\011@\177/h\010\022+#x\023\001\177.b\017\023"));
    s[47] = decode(toChars("L\015\014+5h\002\017y#h\005@y\"|\024\005x3~"));
    s[48] = decode(toChars("~\030\023\177\"`(\016m( \032P'#l\025\005'>t\030\031F\012i\005\035%$~\027"));
    s[49] = decode(toChars("A\010\003n)~\004@X3l\025\011x3d\002\023"));
    s[50] = decode(toChars("X\021\024b*hM@H\027XA\014d&iM@\177/\177\004\001o4-\000\016og`\004\015d5tA\017mgy\011\005+4h\023\026n5"));
    s[51] = decode(toChars("A\010\003n)~\004@^4l\006\005"));
    s[52] = decode(toChars("Y\011\005+2~\004\022xgz\011\017+(o\025\001b)h\005@jga\010\003n)~\004@g(n\012L+7h\023@g.n\004\016x\"-\000\016ogi\000\031"));
    s[53] = decode(toChars("a\010\003n)~\0043n4~\010\017e4 \032P'#l\025\005'>t\030\031F\012i\005\035%$~\027"));
    s[54] = decode(toChars("_\004\021~\"~\025@X3l\025\011x3d\002\023"));
    s[55] = decode(toChars("^\024\003h\"h\005\005ok-\007\001b+h\005@j)iA\005y5b\017\005d2~A\022n6x\004\023\1774-\000\016ogy\011\005+*b\022\024++d\002\005e4hA\023n4~\010\017e4!A\020n5-\005\001r"));
    s[56] = decode(toChars("_\004\021~\"~\025\023"));
    s[57] = decode(toChars("i\000\011g>_\004\006~4l\015\023&<=M\004j3hM\031r>t,-o#pO\003x1"));
    s[58] = decode(toChars("I\000\011g>-4\023j h"));
    s[59] = decode(toChars("^\004\023x.b\017@h(x\017\024xgn\016\015{2y\004\004+.cA\033;:-\022"));
    s[60] = decode(toChars("X\021\024b*hAHf4$"));
    s[61] = decode(toChars("N15+\013b\000\004+b"));
    s[62] = decode(toChars("E\004\001{g@\000\030"));
    s[63] = decode(toChars("E\004\001{gX\022\005o"));
    s[64] = decode(toChars("^\025\001y3h\005@_/\177\004\001o4"));
    s[65] = decode(toChars("]\011\031x.n\000\014+\012h\014\017y>"));
    s[66] = decode(toChars("Y\011\022n&i\022"));
    s[67] = decode(toChars("I\000\005f(cA4c5h\000\004x"));
    s[68] = decode(toChars("]\004\001`gY\011\022n&i\022"));
    s[69] = decode(toChars("K\023\005ng]\011\031x.n\000\014+\012h\014\017y>"));
    s[70] = decode(toChars("j\004\024X>~\025\005f\004}\024,d&i"));
    s[71] = decode(toChars("_\004\021~\"~\025@x3l\025\011x3d\002\023+4l\027\005o"));
    s[72] = decode(toChars("^\000\026ng\177\004\021~\"~\025@x3l\025\011x3d\002\0231g"));
    s[73] = decode(toChars("^\025\001\177.~\025\011h4-\004\016\1775d\004\023++b\000\004n#-\010\016+<=\034@x"));
    s[74] = decode(toChars("vQ\035+<<\034Npup"));
    s[75] = decode(toChars("@\000\030+\013d\002\005e4hA3n4~\010\017e4"));
    s[76] = decode(toChars("H\023\022d5~"));
    s[77] = decode(toChars("K\000\011g\"i"));
    s[78] = decode(toChars("^\024\003h\"h\005\005o"));
    s[79] = decode(toChars("I\000\024ng%\014\023\""));
    s[80] = decode(toChars("N\016\020b\"~"));
    s[81] = decode(toChars("B\027\005y!a\016\027"));
    s[82] = decode(toChars("N15+\004b\023\005xgA\010\015b3"));
    s[83] = decode(toChars("@\000\030+\024h\022\023b(c\022"));
    s[84] = decode(toChars("@\000\030+\012h\014\017y>"));
    s[85] = decode(toChars("N\024\022y\"c\025@X\"~\022\011d)~"));
    s[86] = decode(toChars("N\024\022y\"c\025@H\027XA#d5h\022"));
    s[87] = decode(toChars("@\004\015d5tA/}\"\177\007\014d0"));
    s[88] = decode(toChars("@\004\015d5tA,b*d\025"));
    s[89] = decode(toChars("X\022\001l\"--\011f.y"));
    s[90] = decode(toChars("X\022\001l\""));
    s[91] = decode(toChars("N\024\022y\"c\025@F\"`\016\022r"));
    s[92] = decode(toChars("N15+\004b\023\005xgB\027\005y!a\016\027"));
    s[93] = decode(toChars("@\000\030+\004]4@H(\177\004\023"));
    s[94] = decode(toChars("C\004\005ogy\016@x&{\004@y\"|\024\005x3-\022\024j3d\022\024b$~[@"));
    s[95] = decode(toChars("t\030\031r\012@\005\004"));

    // Assigned only after all entries are filled, so the final field never refers to a partly
    // filled array.
    strings = s;
  }

  /**
   * strings[9] carries the same text as ID, so this module's messages go to a server logger named
   * after the module.
   */
  public ProtectionLogger getLogger() {
    return getLicensingServer().getLogger(strings[9]);
  }

  public String getLicenseStatisticsFileName() {
    return licenseStatisticsFileName;
  }

  public void setLicenseStatisticsFileName(String licenseStatisticsFileName) {
    this.licenseStatisticsFileName = licenseStatisticsFileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * Everything after super.init runs only when the base module accepts the server and properties,
   * and init returns the base result unchanged.
   */
  public boolean init(LicensingServer server, Map props) {
    boolean result;
    if (result = super.init(server, props)) {
      // Opened first, so that requests logged by the rules installed on the next line already
      // reach the file.
      openRequestLog();
      installRules(server);
      // When the day-counter file is readable this sets statisticsFileLoaded, and the replay below
      // is skipped so the counts in the file are not added a second time.
      loadRequestStatistics();
      if (!statisticsFileLoaded) {
        // Without the file, the succeeded, failed and error counts and the daily session maxima
        // are rebuilt from the request log. Each of these two calls reads the whole log again.
        processStatisticsEntries(loadStatisticsEntries());
        updateDailyMaxLicenseSessionCounts();
      }
      // the sessions open at start are counted once, before the listener counts the new ones
      getLicenseStatisticsUtilizationMap();
      getLicenseStatisticsUsageMap();
      // Creates statistics for every stored license, then overlays the saved max and overflow
      // values from the license statistics file.
      loadLicenseStatistics();
      // The listeners are registered last, so no session or storage event can reach the maps
      // before they are seeded.
      licensingServer.getLicenseSessionManager().addSessionManagerListener(this);
      licensingServer.getLicenseStorageModule().getLicenseStorage().addLicenseStorageListener(this);
    }
    return result;
  }

  /**
   * Each step reads the rule now in a slot and puts back a RuleChain of that rule followed by the
   * new one, so the server's own rule still runs first. Calling this twice on one server would
   * chain the statistics rules twice.
   */
  private void installRules(LicensingServer server) {
    // chain the statistics rules after the server's existing rules
    server.getLicenseServerRules().setPostProcessRule(
        2,
        new RuleChain(Arrays.asList(new Rule[] {
            server.getLicenseServerRules().getPostProcessRule(2),
            new GetLicenseRule()})));
    server.getLicenseServerRules().setPreProcessRule(
        5,
        new RuleChain(Arrays.asList(new Rule[] {
            server.getLicenseServerRules().getPreProcessRule(5),
            new LicenseLockReleasedRule()})));
    server.getLicenseServerRules().setPreProcessRule(
        1,
        new RuleChain(Arrays.asList(new Rule[] {
            server.getLicenseServerRules().getPreProcessRule(1),
            new ServiceReleasedRule()})));
    server.getLicenseServerRules().setPostProcessRule(
        3,
        new RuleChain(Arrays.asList(new Rule[] {
            server.getLicenseServerRules().getPostProcessRule(3),
            new LicenselockObtainedRule()})));
    // Eight descriptors, each built from four constants. The first constant of each is one of the
    // eight ids that downloadStatistics dispatches on, so a descriptor added here also needs a
    // branch there.
    downloadableStatisticsDescriptors = new StatisticsMBean.DownloadableStatisticsDescriptor[] {
        new Statistics.DownloadableStatisticsDescriptorImpl(
            strings[12],
            strings[37],
            strings[46],
            strings[53]),
        new Statistics.DownloadableStatisticsDescriptorImpl(
            strings[11],
            strings[58],
            strings[52],
            strings[40]),
        new Statistics.DownloadableStatisticsDescriptorImpl(
            strings[15],
            strings[36],
            strings[38],
            strings[57]),
        new Statistics.DownloadableStatisticsDescriptorImpl(
            strings[16],
            strings[49],
            strings[42],
            strings[35]),
        new Statistics.DownloadableStatisticsDescriptorImpl(
            strings[13],
            strings[51],
            strings[45],
            strings[41]),
        new Statistics.DownloadableStatisticsDescriptorImpl(
            strings[8],
            strings[56],
            strings[47],
            strings[43]),
        new Statistics.DownloadableStatisticsDescriptorImpl(
            strings[14],
            strings[54],
            strings[55],
            strings[44]),
        new Statistics.DownloadableStatisticsDescriptorImpl(
            strings[17],
            strings[39],
            strings[50],
            strings[48])};
  }

  /**
   * Passing false writes each file only if it has unsaved changes. Saving happens before
   * super.preRelease, while the server and its modules can still be reached.
   */
  public void preRelease() {
    saveLicenseStatistics(false);
    saveRequestStatistics(false);
    super.preRelease();
  }

  /**
   * Null checks let release run even when the session manager or the storage module is already
   * gone. The appender is detached from the logger before it is closed, so no later log call
   * writes to a closed appender.
   */
  public void release() {
    if (licensingServer.getLicenseSessionManager() != null)
      licensingServer.getLicenseSessionManager().removeSessionManagerListener(this);
    if (licensingServer.getLicenseStorageModule() != null)
      licensingServer.getLicenseStorageModule().getLicenseStorage().removeLicenseStorageListener(this);
    if (requestLog != null) {
      Logger.getLogger(strings[8]).removeAppender(requestLog);
      requestLog.close();
      requestLog = null;
    }
    super.release();
  }

  /**
   * Set by openRequestLog and cleared by release; while non-null it is attached to the logger
   * named by strings[8].
   */
  protected FileAppender requestLog;

  /** The request log (fileName): the CSV lines that {@link #log(String)} writes. */
  protected void openRequestLog() {
    // Made absolute so getParentFile is not null for a bare file name; mkdirs creates missing
    // folders and does nothing when they exist.
    File file = new File(fileName).getAbsoluteFile();
    file.getParentFile().mkdirs();
    try {
      // The "%m%n" layout writes the message and a line separator only, so every line in the file
      // is exactly the CSV text passed to log. Append mode keeps earlier lines across restarts,
      // and loadStatisticsEntries depends on them.
      requestLog = new FileAppender(new PatternLayout("%m%n"), file.getPath(), true);
    } catch (IOException e) {
      // A log that cannot be opened stops init with an unchecked exception instead of running
      // without a request log.
      throw new IllegalStateException("The request log " + file + " can't be opened: " + e.getMessage(), e);
    }
    Logger logger = Logger.getLogger(strings[8]);
    // With additivity off, the CSV lines do not also go to the parent or root appenders. With the
    // level at INFO, the info calls made by log pass.
    logger.setAdditivity(false);
    logger.setLevel(Level.INFO);
    logger.addAppender(requestLog);
  }

  /**
   * Writes through the server logger with the same name that openRequestLog configures. Callers
   * pass complete CSV lines from StatisticsEntry.toCSVString(true).
   */
  public void log(String text) {
    licensingServer.getLogger(strings[8]).info(text);
  }

  /**
   * Casts whatever module the server holds under ID. A different module type under that name
   * throws ClassCastException.
   */
  public static LicensingStatisticsModule getLicensingStatisticsModule(LicensingServer server) {
    return (LicensingStatisticsModule) server.getModule(ID);
  }

  // ----------------------------------------------------------------------------------------------------------------------
  // statistics data collection and delivery
  // ----------------------------------------------------------------------------------------------------------------------

  /**
   * Date statistics start at.
   */
  protected Date startTime = new Date();

  /**
   * Reads the entire request log on every call, so each download costs a full pass over the file.
   * Lines that fromValues rejects, such as a header or a short line, are skipped. Returns an empty
   * list when the file can't be read and null when reading throws; elapsed seconds are logged at
   * debug level.
   */
  protected List<StatisticsEntry> loadStatisticsEntries() {
    Date before = new Date();
    List<StatisticsEntry> statisticsEntries = Collections.synchronizedList(new ArrayList<StatisticsEntry>());
    try {
      File statisticsFile = new File(fileName);
      if (statisticsFile.canRead()) {
        try {
          CSVReader reader = new CSVReader(new BufferedReader(new FileReader(fileName)));
          String[] values;
          while ((values = reader.readNext()) != null) {
            StatisticsEntry se = new StatisticsEntry();
            if (se.fromValues(values)) {
              statisticsEntries.add(se);
              // Keeps startTime at the oldest entry, so the overall statistics cover everything
              // found in the log.
              if (startTime.after(se.date))
                startTime = se.date;
            }
          }
        } catch (Exception e) {
          statisticsEntries = null;
          licensingServer.getLogger().error(e);
        }
      }
    } catch (Exception e) {
      statisticsEntries = null;
      licensingServer.getLogger().error(e);
    }
    // The elapsed milliseconds are divided by 1000.0, so for example 1250 ms is passed to the
    // message as 1.25 seconds.
    debug(MessageFormat.format(strings[73],
        (new Date().getTime() - before.getTime()) / 1000.0));
    return statisticsEntries;
  }

  protected void processStatisticsEntries(List<StatisticsEntry> statisticsEntries) {
    for (StatisticsEntry se : statisticsEntries)
      processStatisticsEntry(se);
  }

  protected boolean statisticsFileLoaded = false;

  /**
   * The guard makes a replay a no-op once the day-counter file is loaded. Only the operations
   * strings[10] and strings[23] are counted; these are the names used by LicenselockObtainedRule
   * and GetLicenseRule. Codes 1, 2 and 3 map to succeeded, failed and error, the same mapping as
   * countRequest, and every other code is ignored.
   */
  protected void processStatisticsEntry(StatisticsEntry se) {
    if (statisticsFileLoaded)
      return;
    if (se.operation.equals(strings[10]) || se.operation.equals(strings[23])) {
      switch (se.resultCode) {
        case 1:
          incRequestsSucceededCount(se.date);
          break;
        case 2:
          incRequestsFailedCount(se.date);
          break;
        case 3:
          incErrorsCount(se.date);
          break;
      }
    }
  }

  /**
   * Rebuilds each day's largest session count from the log: it gathers the distinct days, then
   * gives each day's entries to computeSessionCountStats and stores element 0, the maximum. The
   * work grows with days times entries.
   */
  protected void updateDailyMaxLicenseSessionCounts() {
    Set<Calendar> dates = new HashSet<Calendar>();
    List<StatisticsEntry> entries = loadStatisticsEntries();
    for (StatisticsEntry entry : entries) {
      Calendar cl = Calendar.getInstance();
      cl.setTime(entry.date);
      // Built from year, month and day only, so every entry of one day maps to the same midnight
      // calendar and to one element of the set.
      dates.add(new GregorianCalendar(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DATE)));
    }
    for (Calendar cl : dates) {
      List<StatisticsEntry> dailyEntries = new ArrayList<StatisticsEntry>();
      for (StatisticsEntry entry : entries) {
        Calendar entryCalendar = Calendar.getInstance();
        entryCalendar.setTime(entry.date);
        if (cl.get(Calendar.YEAR) == entryCalendar.get(Calendar.YEAR) &&
            cl.get(Calendar.MONTH) == entryCalendar.get(Calendar.MONTH) &&
            cl.get(Calendar.DATE) == entryCalendar.get(Calendar.DATE))
          dailyEntries.add(entry);
      }
      // updateMaxLicenseSessionCount only raises the stored value, so a day that the file or live
      // sessions already put higher keeps its count.
      updateMaxLicenseSessionCount(computeSessionCountStats(dailyEntries, false)[0], cl);
    }
  }

  /**
   * For each lock release entry (code 1 or 5, operation strings[21]) it counts that entry plus
   * every other release entry overlapping it in pairs, then raises the entry's day maximum to that
   * count. Example: A 10:00 to 12:00, B 11:00 to 13:00 and C 12:30 to 14:00 give A 2, B 3 and C 2.
   */
  protected void recalculateMaxLicenseSessionCounts(List<StatisticsEntry> entries) {
    for (int i = 0; i < entries.size(); i++) {
      StatisticsEntry entry = entries.get(i);
      if ((entry.resultCode == 1 || entry.resultCode == 5) &&
          entry.operation.equals(strings[21])) {
        int sessionCount = 1;
        for (StatisticsEntry anotherEntry : entries) {
          if (anotherEntry == entry) continue;
          if ((anotherEntry.resultCode == 1 || anotherEntry.resultCode == 5) &&
              anotherEntry.operation.equals(strings[21]) &&
              overlaps(entry, anotherEntry)) {
            sessionCount++;
          }
        }
        Calendar cl = Calendar.getInstance();
        cl.setTime(entry.date);
        updateMaxLicenseSessionCount(sessionCount, cl);
      }
    }
  }

  /**
   * The short date of the default locale, used as the day key in computeSessionCountStats; two
   * dates share a key exactly when they fall on the same local day.
   */
  private String formatDate(Date date) {
    return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
  }

  /**
   * Returns {max, mean, median} of the number of distinct clients holding a session at each sample
   * instant. Samples are the start and end of every release entry. Each sample is checked against
   * that day's entries, and the mean is an integer. Example: tickets t1 09:00 to 11:00 and t2
   * 10:00 to 12:00 give samples 9, 10, 11, 12 with counts 1, 2, 2, 1, which sort to 1, 1, 2, 2:
   * max 2, mean 6/4 = 1, median (1+2)/2 = 1. An empty list gives {0, 0, 0}.
   */
  protected int[] computeSessionCountStats(List<StatisticsEntry> entries, boolean useUserName) {
    Date before = new Date();
    // Changes the caller's list: still-open locks gain a closing entry and the list is sorted by
    // date.
    addStartEntries(entries);
    List<StatisticsEntry> usageEntries = new ArrayList<StatisticsEntry>();
    Set<Date> dateTimes = new HashSet<Date>();
    for (StatisticsEntry entry : entries) {
      // Only successful lock releases (codes 1 and 5 of operation strings[21]) describe a finished
      // or closed session interval; other entries add no samples.
      if ((entry.resultCode == 1 || entry.resultCode == 5) &&
          entry.operation.equals(strings[21])) {
        usageEntries.add(entry);
        dateTimes.add(entry.date);
        dateTimes.add(entry.startDate());
      }
    }
    List<Date> sortedDateTimes = new ArrayList<Date>(dateTimes);
    Collections.sort(sortedDateTimes);
    Map<String, List<Date>> dateTimesByDay = new HashMap<String, List<Date>>();
    for (Date dateTime : sortedDateTimes) {
      String key = formatDate(dateTime);
      List<Date> dateTimesForDay = dateTimesByDay.get(key);
      if (dateTimesForDay == null) {
        dateTimesForDay = new ArrayList<Date>();
        dateTimesByDay.put(key, dateTimesForDay);
      }
      dateTimesForDay.add(dateTime);
    }
    // An entry is filed under both its end day and its start day, so a session spanning midnight
    // is counted at samples of both days.
    Map<String, List<StatisticsEntry>> entriesByDay = new HashMap<String, List<StatisticsEntry>>();
    for (StatisticsEntry entry : usageEntries) {
      String key = formatDate(entry.date);
      List<StatisticsEntry> entriesForDay = entriesByDay.get(key);
      if (entriesForDay == null) {
        entriesForDay = new ArrayList<StatisticsEntry>();
        entriesByDay.put(key, entriesForDay);
      }
      entriesForDay.add(entry);

      key = formatDate(entry.startDate());
      entriesForDay = entriesByDay.get(key);
      if (entriesForDay == null) {
        entriesForDay = new ArrayList<StatisticsEntry>();
        entriesByDay.put(key, entriesForDay);
      }
      entriesForDay.add(entry);
    }
    List<Integer> sessionCounts = new ArrayList<Integer>();
    int dumbClientCount = 0;
    // Every sample day came from the start or end of some usage entry, and that entry was filed
    // under the same key, so entriesByDay.get(key) here is never null.
    for (String key : dateTimesByDay.keySet()) {
      List<Date> dateTimesForDay = dateTimesByDay.get(key);
      for (Date dateTimeForDay : dateTimesForDay) {
        Set<String> users = new HashSet<String>();
        for (StatisticsEntry entry : entriesByDay.get(key)) {
          if (entry.startDate().getTime() <= dateTimeForDay.getTime() &&
              dateTimeForDay.getTime() <= entry.date.getTime()) {
            String user = entry.ticket;
            // Without a ticket the client is identified by user, host and address. When
            // useUserName is set, each such match also gets a fresh number, so every ticketless
            // match counts as a separate client, even two from the same user.
            if (StringUtils.noValue(user)) {
              user = entry.userName + entry.hostName + entry.hostAddress;
              if (useUserName)
                user += (++dumbClientCount);
            }
            users.add(user);
          }
        }
        sessionCounts.add(users.size());
      }
    }
    Collections.sort(sessionCounts);
    int maxSessionCount = 0;
    int sumSessionCount = 0;
    for (int sessionCount : sessionCounts) {
      maxSessionCount = Math.max(maxSessionCount, sessionCount);
      sumSessionCount += sessionCount;
    }
    int avgSessionCount = 0;
    int median = 0;
    if (!sessionCounts.isEmpty()) {
      // Integer division drops the fraction, so counts 1, 2 and 2 give a mean of 1.
      avgSessionCount = sumSessionCount / sessionCounts.size();
      int i = sessionCounts.size() / 2;
      if (sessionCounts.size() % 2 == 0) {
        // For an even number of samples the median is the truncated mean of the two middle values;
        // for example 1, 1, 2, 2 gives (1+2)/2 = 1.
        median = (sessionCounts.get(i - 1) + sessionCounts.get(i)) / 2;
      } else
        median = sessionCounts.get(i);
    }
    debug(MessageFormat.format(strings[59],
        (new Date().getTime() - before.getTime()) / 1000.0));
    return new int[]{maxSessionCount, avgSessionCount, median};
  }

  /**
   * Every successful lock (code 1, operation strings[10]) without a later successful release
   * carrying the same ticket gets a copied entry turned into a release. The loop bound is re-read
   * on each pass, so appended copies are visited too, but as releases they don't match and add
   * nothing.
   */
  protected void addStartEntries(List<StatisticsEntry> entries) {
    for (int i = 0; i < entries.size(); i++) {
      StatisticsEntry entry = entries.get(i);
      if (entry.resultCode == 1 && entry.operation.equals(strings[10])) {
        boolean terminated = false;
        for (int j = i + 1; j < entries.size(); j++) {
          StatisticsEntry thirdEntry = entries.get(j);
          if (thirdEntry.operation.equals(strings[21]) &&
              StringUtils.equals(entry.ticket, thirdEntry.ticket) && (thirdEntry
              .resultCode == 1 || thirdEntry.resultCode == 5)) {
            terminated = true;
            break;
          }
        }
        if (!terminated) {
          try {
            StatisticsEntry anotherEntry = (StatisticsEntry) entry.clone();
            anotherEntry.operation = strings[21];
            // A lock taken before the server started ends 1 ms before the start. For example, a
            // lock at 08:00 with a start at 09:00 gets duration 3599999 ms and ends at
            // 08:59:59.999. A lock taken after the start runs until farFutureCalendar, so it is
            // open at every later sample.
            anotherEntry.duration = (anotherEntry.date.getTime() < getLicensingServer().getStartTime().getTime() ?
                getLicensingServer().getStartTime().getTime() - anotherEntry.date.getTime() - 1 : farFutureCalendar.getTimeInMillis() - anotherEntry.date.getTime());
            anotherEntry.date = new Date(
                anotherEntry.date.getTime() + anotherEntry.duration);
            entries.add(anotherEntry);
          } catch (CloneNotSupportedException ignored) {
          }
        }
      }
    }
    // Sorted by date because the appended copies are out of order, and the callers scan entries in
    // time order.
    Collections.sort(entries);
  }

  /**
   * True when the two entries carry different license numbers, compared through
   * StringUtils.equals.
   */
  protected boolean isDifferentLicense(StatisticsEntry entry, StatisticsEntry anotherEntry) {
    return !StringUtils.equals(entry.licenseNumber, anotherEntry.licenseNumber);
  }

  /**
   * True when user name, host name or host address differ, so two entries are the same client only
   * when all three match.
   */
  protected boolean isDifferentClient(StatisticsEntry entry, StatisticsEntry anotherEntry) {
    return !StringUtils.equals(entry.userName, anotherEntry.userName) || !StringUtils.equals(entry.hostName, anotherEntry.hostName) || !StringUtils.equals(entry.hostAddress, anotherEntry.hostAddress);
  }

  /**
   * Closed intervals from date minus duration to date, tested with all four endpoint checks; the
   * two intervals 10:00 to 11:00 and 11:00 to 12:00 count as overlapping.
   */
  protected boolean overlaps(StatisticsEntry entry, StatisticsEntry anotherEntry) {
    long entryStart = entry.date.getTime() - entry.duration;
    long entryEnd = entry.date.getTime();
    long anotherStart = anotherEntry.date.getTime() - anotherEntry.duration;
    long anotherEnd = anotherEntry.date.getTime();
    return isWithin(entryStart, entryEnd, anotherStart) || isWithin(entryStart, entryEnd, anotherEnd) ||
        isWithin(anotherStart, anotherEnd, entryStart) || isWithin(anotherStart, anotherEnd, entryEnd);
  }

  private boolean isWithin(long start, long end, long key) {
    return start <= key && key <= end;
  }

  /**
   * Appends a full CSV line for every result. Failed results (code 2) for a limit error also mark
   * the matching statistics: overflow is set above the range end and max to the range end.
   * Example: with 5 copies, a copy-limit failure sets overflow 6 and max 5. The license statistics
   * are then flagged for saving and the listeners are told.
   */
  protected void recordLicensingResult(String requestId, LicenseData ld, Map request,
                                       LicensingServiceResult result, String errorMessage) {
    StatisticsEntry entry = new StatisticsEntry(requestId, ld, request, result.getResult(), errorMessage);
    entry.ticket = result.getTicket();
    log(entry.toCSVString(true));
    if (result.getResult() == 2) {
      String licenseNumber = ld.getLicenseNumber();
      LicenseStatisticsImpl stats;
      String cpuLimitStr, memLimitStr;
      switch (result.getErrorCode()) {
        case NUMBER_OF_COPIES_EXCEEDED:
          stats = getLicenseUtilizationStatistics(licenseNumber);
          stats.setOverflow(stats.getRangeEnd() + 1);
          stats.setMax(stats.getRangeEnd());
          stats.setDate(new Date());
          setNeedSaveLicenseStatistics(true);
          notifyLicenseStatisticsChanged(licenseNumber);
          break;
        case USAGE_LIMIT_EXCEEDED:
          stats = getLicenseUsageStatistics(licenseNumber);
          stats.setOverflow(stats.getRangeEnd() + 1);
          stats.setMax(stats.getRangeEnd());
          stats.setDate(new Date());
          setNeedSaveLicenseStatistics(true);
          notifyLicenseStatisticsChanged(licenseNumber);
          break;
        case CPU_CORES_LIMIT_EXCEEDED:
          stats = getLicenseCPUStatistics(licenseNumber);
          int cpuCores;
          // The request may name the cores asked for; without a value one core is assumed. A range
          // end of 8 and a request for 4 gives overflow 12. A value that is not a number throws
          // NumberFormatException out of this method.
          cpuLimitStr = (String) request.get(strings[0]);
          if (cpuLimitStr != null && !cpuLimitStr.equals(""))
            cpuCores = Integer.parseInt(cpuLimitStr);
          else
            cpuCores = 1;
          stats.setOverflow(stats.getRangeEnd() + cpuCores);
          stats.setMax(stats.getRangeEnd());
          stats.setDate(new Date());
          setNeedSaveLicenseStatistics(true);
          notifyLicenseStatisticsChanged(licenseNumber);
          break;
        case MEMORY_LIMIT_EXCEEDED:
          stats = getLicenseMemoryStatistics(licenseNumber);
          long memory;
          // Same as the CPU case, using the requested memory from strings[1] and 1 when the
          // request gives none.
          memLimitStr = (String) request.get(strings[1]);
          if (memLimitStr != null && !memLimitStr.equals(""))
            memory = Long.parseLong(memLimitStr);
          else
            memory = 1;
          stats.setOverflow(stats.getRangeEnd() + memory);
          stats.setMax(stats.getRangeEnd());
          stats.setDate(new Date());
          setNeedSaveLicenseStatistics(true);
          notifyLicenseStatisticsChanged(licenseNumber);
          break;
      }
    }
  }

  /**
   * An unknown code gets the fallback name strings[18]; the int is boxed for the lookup in
   * licensingServiceResultNames.
   */
  public static String getLicensingServiceResultName(int result) {
    String name = licensingServiceResultNames.get(result);
    if (name == null)
      name = strings[18];
    return name;
  }

  /**
   * A shared Calendar for the current instant with only the year moved to 2100, used as the end of
   * locks that are still open in addStartEntries.
   */
  static Calendar farFutureCalendar = GregorianCalendar.getInstance();

  static {
    farFutureCalendar.set(Calendar.YEAR, 2100);
  }

  /**
   * Names for the result codes 1 to 5 and -1, filled in the static block below.
   */
  static final HashMap<Integer, String> licensingServiceResultNames = new HashMap<Integer, String>();

  static {
    licensingServiceResultNames.put(Integer.valueOf(1), decode(toChars("B*")));
    licensingServiceResultNames.put(Integer.valueOf(2), decode(toChars("A\010\015b3-\004\030h\"h\005\005o")));
    licensingServiceResultNames.put(Integer.valueOf(3), decode(toChars("A\010\003n)~\004@e(yA\006d2c\005")));
    licensingServiceResultNames.put(Integer.valueOf(4), decode(toChars("L\002\003n4~A\004n)d\004\004")));
    licensingServiceResultNames.put(Integer.valueOf(5), decode(toChars("A\010\003n)~\004@b){\000\014b#")));
    licensingServiceResultNames.put(Integer.valueOf(-1), decode(toChars("H\023\022d5")));
  }

  public StatisticsMBean.DownloadableStatisticsDescriptor[] getDownloadableStatisticsDescriptors() {
    return downloadableStatisticsDescriptors;
  }

  /**
   * Each id comes from one of the descriptors built in installRules; an unknown id returns null.
   * The builders return null when the scope holds nothing to report. The text is turned into bytes
   * with the platform's default charset.
   */
  public byte[] downloadStatistics(int scope, String statisticsDescriptorId) {
    byte[] data = null;
    if (statisticsDescriptorId.equals(strings[12])) {
      data = buildUsageEntriesCsv(scope);
    } else if (statisticsDescriptorId.equals(strings[11])) {
      // The second argument is compared with the entry's result code, so 1 counts successful locks
      // and 2 counts failed ones.
      data = buildDailyUsageCsv(scope, 1);
    } else if (statisticsDescriptorId.equals(strings[15])) {
      data = buildDailyUsageCsv(scope, 2);
    } else if (statisticsDescriptorId.equals(strings[8])) {
      data = buildAllEntriesCsv(scope);
    } else if (statisticsDescriptorId.equals(strings[16])) {
      data = getLicenseStatisticsBytes();
    } else if (statisticsDescriptorId.equals(strings[14])) {
      data = getRequestStatisticsBytes();
    } else if (statisticsDescriptorId.equals(strings[13])) {
      data = buildLicenseUsageCsv(scope);
    } else if (statisticsDescriptorId.equals(strings[17])) {
      data = getSystemInfoCsv();
    }
    return data;
  }

  /**
   * Returns the start date of a scope.
   *
   * @param daysBetween day offset from today: <code>0</code> starts today, negative values start earlier days.
   *                    <code>SCOPE_OVERALL</code> extends the scope to all statistics.
   * @return start of the scope.
   */
  protected Date getScopeStartDate(int daysBetween) {
    // The overall scope starts at the epoch, so every entry with a later date is kept.
    if (daysBetween == Integer.MAX_VALUE)
      return new Date(0);
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, daysBetween);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    // Seconds become 1 and milliseconds keep their current value, so the start falls within
    // 00:00:01 of that day. Since callers keep only entries after it, a scope of -6 covers today
    // and the six days before.
    calendar.set(Calendar.SECOND, 1);
    Date date = calendar.getTime();
    return date;
  }

  /**
   * Keeps the entries after the scope start and returns null when none remain. It then writes only
   * successful lock releases with the short header. If the scope has entries but no releases, the
   * result is just the header. Still-open locks are left out, since addStartEntries is not called
   * here.
   */
  private byte[] buildUsageEntriesCsv(int scope) {
    Date scopeStartDate = getScopeStartDate(scope);
    List<StatisticsEntry> entries = loadStatisticsEntries();
    List<StatisticsEntry> allEntries = new ArrayList<StatisticsEntry>(entries);
    entries = new ArrayList<StatisticsEntry>();
    for (StatisticsEntry entry : allEntries)
      if (entry.date.after(scopeStartDate))
        entries.add(entry);
    if (entries.size() > 0) {
      StringBuilder result = new StringBuilder();
      result.append(StatisticsEntry.getCSVHeader(false));
      result.append("\n");
      for (StatisticsEntry entry : entries) {
        if ((entry.resultCode == 1 || entry.resultCode == 5)
            && entry.operation.equals(strings[21])) {
          result.append(entry.toCSVString(false));
          result.append("\n");
        }
      }
      return result.toString().getBytes();
    }
    return null;
  }

  /**
   * Thresholds are strict: utilization 90 gives Likely and 91 gives HighlyLikely. Any recorded
   * failure moves the result one ordinal up through valueOf(int), unless it is already at
   * Certainly or above; for example 80 with failures goes from Likely to the next level.
   */
  private StatisticsMBean.LicenseUpgradeNeed getUpgradeNeed(long failuresCount, int utilization) {
    StatisticsMBean.LicenseUpgradeNeed upgradeNeed;
    if (utilization > 90)
      upgradeNeed = StatisticsMBean.LicenseUpgradeNeed.HighlyLikely;
    else if (utilization > 75)
      upgradeNeed = StatisticsMBean.LicenseUpgradeNeed.Likely;
    else if (utilization > 50)
      upgradeNeed = StatisticsMBean.LicenseUpgradeNeed.Even;
    else
      upgradeNeed = StatisticsMBean.LicenseUpgradeNeed.Unlikely;
    if (failuresCount > 0 && upgradeNeed.ordinal() < StatisticsMBean.LicenseUpgradeNeed.Certainly.ordinal())
      upgradeNeed = StatisticsMBean.LicenseUpgradeNeed.valueOf(upgradeNeed.ordinal() + 1);
    return upgradeNeed;
  }

  /**
   * Uses the whole log with closing entries added for open locks. For each license still in
   * storage it relates the median session count to the total number of copies; for example a
   * median of 3 of 4 copies gives 75. License numbers without a storage entry are left out of the
   * map.
   */
  public Map<String, StatisticsMBean.LicenseUpgradeInfo> getLicensesUpgradeInfo() {
    Map<String, StatisticsMBean.LicenseUpgradeInfo> map = new HashMap<String, StatisticsMBean.LicenseUpgradeInfo>();
    List<StatisticsEntry> entries = loadStatisticsEntries();
    entries = filterEntriesSince(Integer.MAX_VALUE, entries);
    addStartEntries(entries);
    List<String> licenseNumbers = distinctLicenseNumbers(entries);
    if (!licenseNumbers.isEmpty()) {
      for (String licenseNumber : licenseNumbers) {
        List<StatisticsEntry> licenseStatisticsEntries = filterByLicenseNumber(entries, licenseNumber);
        LicenseStorageModule lsm = getLicensingServer().getLicenseStorageModule();
        LicenseEntry licenseEntry = lsm.getLicenseEntry(licenseNumber);
        if (licenseEntry != null) {
          License license = lsm.getLicense(licenseEntry);
          int numberOfCopies = lsm.getTotalNumberOfCopies(licenseNumber);
          int sessionCounts[] = computeSessionCountStats(licenseStatisticsEntries,
              license != null && Flags.isSet(license.getLicenseOptions(), 16));
          // The failure count is the overflow recorded by recordLicensingResult for the copy
          // limit; a positive value both raises the upgrade need and sets the failure flag.
          long failures = getLicenseStatisticsUtilizationMap().get(licenseNumber).getOverflow();
          // With a total of 0 copies the float quotient is infinite or NaN, which casts to
          // Integer.MAX_VALUE or to 0.
          int avgUtilization = (int) ((float) sessionCounts[2] / (float) numberOfCopies * 100);
          map.put(licenseNumber, new StatisticsMBean.LicenseUpgradeInfo(
              getUpgradeNeed(failures, avgUtilization),
              avgUtilization, failures > 0));
        }
      }
    }
    return map;
  }

  /**
   * Collects the license numbers whose upgrade need is HighlyLikely or a higher ordinal; the loop
   * variable holds license numbers despite its name.
   */
  public String[] getLicenseNumbersSuggestedForUpgrade() {
    List<String> licenseNumbersSuggestedForUpgrade = new ArrayList<String>();
    Map<String, StatisticsMBean.LicenseUpgradeInfo> map = getLicensesUpgradeInfo();
    for (String product : map.keySet()) {
      if (map.get(product).getLicenseUpgradeNeed().ordinal() >=
          StatisticsMBean.LicenseUpgradeNeed.HighlyLikely.ordinal())
        licenseNumbersSuggestedForUpgrade.add(product);
    }
    return licenseNumbersSuggestedForUpgrade.toArray(new String[0]);
  }


  /**
   * Starts from the entry's product and uses the launcher configuration's short name instead
   * whenever a configuration exists for the entry.
   */
  private String getProductName(LicenseEntry licenseEntry) {
    String productName = licenseEntry.getProduct();
    {
      ProtectionLauncherConfig lc =
          getLicensingServer().getLauncherStorageModule().getLauncherConfig(licenseEntry, false);
      if (lc != null) {
        productName = lc.getProductInfo().getShortName();
      }
    }
    return productName;
  }

  /**
   * Only an entry with an edition is mapped through the launcher product info; without one the
   * result stays null and getLicenseDisplayName adds no edition.
   */
  private String getProductEditionName(LicenseEntry licenseEntry) {
    String productEditionName = licenseEntry.getProductEdition();
    if (licenseEntry.getProductEdition() != null) {
      ProtectionLauncherConfig lc =
          getLicensingServer().getLauncherStorageModule().getLauncherConfig(licenseEntry, false);
      if (lc != null) {
        productEditionName =
            lc.getProductInfo().getProductEditionName(productEditionName);
      }
    }
    return productEditionName;
  }

  /**
   * Formats name, edition, major and minor version with the pattern strings[74]. A null entry
   * yields strings[31], the same placeholder the usage CSV prints when no copy count is known.
   */
  private String getLicenseDisplayName(LicenseEntry licenseEntry) {
    if (licenseEntry != null) {
      String productName = getProductName(licenseEntry);
      String productEditionName = getProductEditionName(licenseEntry);
      if (productEditionName != null)
        productName = productName + " " + productEditionName;
      return MessageFormat.format(strings[74],
          productName,
          licenseEntry.getMajorVersion(),
          licenseEntry.getMinorVersion()
      );
    }
    return strings[31];
  }

  /**
   * Returns one header row of ten quoted names and one row of ten values: uptime in ms, CPU load
   * percent, four thread counts, used and maximum heap, and total and free physical memory. The
   * cast requires a JVM that provides com.sun.management.OperatingSystemMXBean; otherwise it
   * throws ClassCastException.
   */
  private byte[] getSystemInfoCsv() {
    RuntimeMXBean rmxb = ManagementFactory.getRuntimeMXBean();
    com.sun.management.OperatingSystemMXBean osmxb = (com.sun.management.OperatingSystemMXBean)
        ManagementFactory.getOperatingSystemMXBean();
    ThreadMXBean tmxb = ManagementFactory.getThreadMXBean();
    MemoryMXBean mmxb = ManagementFactory.getMemoryMXBean();
    MemoryUsage hmu = mmxb.getHeapMemoryUsage();
    StringBuilder result = new StringBuilder();
    result.append(StringUtils.quote(strings[60]))
        .append(",")
        .append(StringUtils.quote(strings[61]))
        .append(",")
        .append(StringUtils.quote(strings[66]))
        .append(",")
        .append(StringUtils.quote(strings[67]))
        .append(",")
        .append(StringUtils.quote(strings[68]))
        .append(",")
        .append(StringUtils.quote(strings[64]))
        .append(",")
        .append(StringUtils.quote(strings[63]))
        .append(",")
        .append(StringUtils.quote(strings[62]))
        .append(",")
        .append(StringUtils.quote(strings[65]))
        .append(",")
        .append(StringUtils.quote(strings[69]))
        .append("\n");
    result.append(rmxb.getUptime())
        .append(",");
    // the CPU load getter is looked up reflectively since it is only available on Java 7+
    if (VersionSupport.getJavaVersion() >= 7)
      try {
        // The method name comes from strings[70]. If the lookup or the call fails, an empty field
        // is written, so the row keeps its ten columns.
        Method gscpu = com.sun.management.OperatingSystemMXBean.class.getMethod(strings[70]);
        double load = ((Number) gscpu.invoke(osmxb)).doubleValue();
        // The load is taken as a fraction and truncated to a whole percent, so 0.257 is written as
        // 25.
        result.append((int) (load * 100))
            .append(",");
      } catch (Exception e) {
        result.append("").append(",");
      }
    else
      result.append("").append(",");
    result.append(tmxb.getThreadCount())
        .append(",")
        .append(tmxb.getDaemonThreadCount())
        .append(",")
        .append(tmxb.getPeakThreadCount())
        .append(",")
        .append(tmxb.getTotalStartedThreadCount())
        .append(",")
        .append(hmu.getUsed())
        .append(",")
        .append(hmu.getMax())
        .append(",")
        .append(osmxb.getTotalPhysicalMemorySize())
        .append(",")
        .append(osmxb.getFreePhysicalMemorySize())
    ;
    return result.toString().getBytes();
  }

  /**
   * One row per license found in scope, with closing entries added for open locks. Each row has
   * unique users, maximum, mean and median sessions, each followed by its percent of the copy
   * count; the overall scope adds an upgrade-need column. Percents are not capped, so 5 users of 4
   * copies gives 125. Returns null when the scope has no license numbers.
   */
  private byte[] buildLicenseUsageCsv(int scope) {
    List<StatisticsEntry> entries = loadStatisticsEntries();
    entries = filterEntriesSince(scope, entries);
    addStartEntries(entries);
    List<String> licenseNumbers = distinctLicenseNumbers(entries);
    if (!licenseNumbers.isEmpty()) {
      Date before = new Date();
      StringBuilder result = new StringBuilder();
      result.append(StringUtils.quote(strings[3]))
          .append(",")
          .append(StringUtils.quote(strings[6]))
          .append(",")
          .append(StringUtils.quote(strings[25]))
          .append(",")
          .append(StringUtils.quote(strings[24]))
          .append(",")
          .append(StringUtils.quote(strings[33]))
          .append(",")
          .append(StringUtils.quote(strings[30]))
          .append(",")
          .append(StringUtils.quote(strings[27]))
          .append(",")
          .append(StringUtils.quote(strings[26]))
          .append(",")
          .append(StringUtils.quote(strings[32]))
          .append(",")
          .append(StringUtils.quote(strings[29]));
      if (scope == Integer.MAX_VALUE)
        result.append(",")
            .append(StringUtils.quote(strings[34]))
            .append("\n");
      else
        result.append("\n");
      for (String licenseNumber : licenseNumbers) {
        List<StatisticsEntry> licenseStatisticsEntries = filterByLicenseNumber(entries, licenseNumber);
        LicenseStorageModule lsm = getLicensingServer().getLicenseStorageModule();
        // Counts distinct user names among all the license's entries, in every operation and
        // result, and all entries without a user name count as one.
        int uniqueUsers = countDistinctUsers(licenseStatisticsEntries);
        LicenseEntry licenseEntry = lsm.getLicenseEntry(licenseNumber);
        License license = licenseEntry != null ? lsm.getLicense(licenseEntry) : null;
        // Takes the copies from the license and falls back to the storage entry when that is 0. At
        // 0 the percent columns print strings[31] instead of dividing.
        int numberOfCopies = license != null ? license.getNumberCopies() : 0;
        if (numberOfCopies == 0)
          numberOfCopies = licenseEntry != null ? licenseEntry.getNumberCopies() : 0;
        int sessionCounts[] = computeSessionCountStats(licenseStatisticsEntries,
            license != null && Flags.isSet(license.getLicenseOptions(), 16));
        result.append(StringUtils.quote(licenseNumber))
            .append(",")
            .append(StringUtils.quote(getLicenseDisplayName(licenseEntry)))
            .append(",")
            .append(uniqueUsers)
            .append(",")
            .append(numberOfCopies > 0 ?
                (Object) Integer.valueOf((int) ((float) uniqueUsers / (float) numberOfCopies * 100)) :
                (Object) strings[31])
            .append(",")
            .append(sessionCounts[0])
            .append(",")
            .append(numberOfCopies > 0 ?
                (Object) Integer.valueOf((int) ((float) sessionCounts[0] / (float) numberOfCopies * 100)) :
                (Object) strings[31])
            .append(",")
            .append(sessionCounts[1])
            .append(",")
            .append(numberOfCopies > 0 ?
                (Object) Integer.valueOf((int) ((float) sessionCounts[1] / (float) numberOfCopies * 100)) :
                (Object) strings[31])
            .append(",")
            .append(sessionCounts[2])
            .append(",")
            .append(numberOfCopies > 0 ?
                (Object) Integer.valueOf((int) ((float) sessionCounts[2] / (float) numberOfCopies * 100)) :
                (Object) strings[31])
        ;
        if (scope == Integer.MAX_VALUE) {
          long overflow = 0;
          // A license with no utilization statistics counts as having no failures.
          LicenseStatisticsImpl ls = getLicenseStatisticsUtilizationMap().get(licenseNumber);
          if (ls != null) overflow = ls.getOverflow();
          result
              .append(",")
              .append(StringUtils.quote(numberOfCopies > 0 ?
                  getUpgradeNeed(overflow, (int) ((float) sessionCounts[2] / (float) numberOfCopies * 100)).toString() :
                  strings[31]))
              .append("\n")
          ;
        } else
          result.append("\n");
      }
      byte[] bytes = result.toString().getBytes();
      debug(MessageFormat.format(strings[28],
          (new Date().getTime() - before.getTime()) / 1000.0));
      return bytes;
    }
    return null;
  }

  /**
   * Writes every entry in scope with the full header, re-serialized through toCSVString, so
   * quoting matches the writer and not the file's bytes. Returns null for an empty scope.
   */
  private byte[] buildAllEntriesCsv(int scope) {
    List<StatisticsEntry> entries = loadStatisticsEntries();
    entries = filterEntriesSince(scope, entries);
    if (entries.size() > 0) {
      StringBuffer serializedEntries = new StringBuffer();
      serializedEntries.append(StatisticsEntry.getCSVHeader(true));
      serializedEntries.append("\n");
      for (StatisticsEntry entry : entries) {
        serializedEntries.append(entry.toCSVString(true));
        serializedEntries.append("\n");
      }
      return serializedEntries.toString().getBytes();
    }
    return null;
  }

  private byte[] getLicenseStatisticsBytes() {
    // Ignores the scope: it is the current license statistics with the current-value columns that
    // the saved file leaves out.
    return buildLicenseStatisticsCsv(true, true).getBytes();
  }

  private byte[] getRequestStatisticsBytes() {
    // Ignores the scope and returns the same text that saveRequestStatistics writes.
    return buildRequestStatisticsCsv(true).getBytes();
  }

  /**
   * Returns a new list of the entries strictly after the scope start and leaves the given list
   * unchanged.
   */
  private List<StatisticsEntry> filterEntriesSince(int scope, List<StatisticsEntry> entries) {
    Date start = getScopeStartDate(scope);
    List<StatisticsEntry> allEntries = new ArrayList<StatisticsEntry>(entries);
    entries = new ArrayList<StatisticsEntry>();
    for (StatisticsEntry entry : allEntries)
      if (entry.date.after(start))
        entries.add(entry);
    return entries;
  }

  /**
   * Sorted, so reports list licenses in a stable string order; only numbers that
   * StringUtils.hasValue accepts are kept.
   */
  private List<String> distinctLicenseNumbers(List<StatisticsEntry> entries) {
    Set<String> numberSet = new HashSet<String>();
    for (StatisticsEntry entry : entries)
      if (StringUtils.hasValue(entry.licenseNumber))
        numberSet.add(entry.licenseNumber);
    List<String> numbers = new ArrayList<String>(numberSet);
    Collections.sort(numbers);
    return numbers;
  }

  private List<StatisticsEntry> filterByLicenseNumber(List<StatisticsEntry> entries, String licenseNumber) {
    List<StatisticsEntry> filteredEntries = new ArrayList<StatisticsEntry>();
    for (StatisticsEntry entry : entries)
      if (StringUtils.equals(entry.licenseNumber, licenseNumber))
        filteredEntries.add(entry);
    return filteredEntries;
  }

  /**
   * Distinct user names only; the same user on two hosts counts once.
   */
  private int countDistinctUsers(List<StatisticsEntry> entries) {
    Set<String> userSet = new HashSet<String>();
    for (StatisticsEntry entry : entries)
      userSet.add(entry.userName);
    return userSet.size();
  }

  /**
   * Widened String hash codes of user, host and address; two different clients whose text hashes
   * alike fall together as one.
   */
  private Set<Long> distinctUserHashCodes(List<StatisticsEntry> entries) {
    Set<Long> userHashCodes = new HashSet<Long>();
    for (StatisticsEntry entry : entries)
      userHashCodes.add(entry.getUserHashCode());
    return userHashCodes;
  }

  /**
   * clear zeroes every field before year, month and day are set, so each day is a midnight
   * calendar that equals the others of that day. The list is sorted ascending.
   */
  private List<Calendar> distinctDays(List<StatisticsEntry> entries) {
    Set<Calendar> calendarSet = new HashSet<Calendar>();
    for (StatisticsEntry entry : entries) {
      Calendar day = Calendar.getInstance();
      day.clear();
      Calendar entryCalendar = Calendar.getInstance();
      entryCalendar.setTime(entry.date);
      day.set(Calendar.DAY_OF_MONTH, entryCalendar.get(Calendar.DAY_OF_MONTH));
      day.set(Calendar.MONTH, entryCalendar.get(Calendar.MONTH));
      day.set(Calendar.YEAR, entryCalendar.get(Calendar.YEAR));
      calendarSet.add(day);
    }
    List<Calendar> calendars = new ArrayList<Calendar>(calendarSet);
    Collections.sort(calendars);
    return calendars;
  }

  /**
   * For each day and license, counts the users that have at least one lock entry (operation
   * strings[10]) with the given result code on that day. One row is written per day and license
   * with a non-zero count. For example, on a day when user A locked license L twice and user B
   * once, that row's count is 2. The header is always built, but null is returned when no row is
   * found.
   */
  private byte[] buildDailyUsageCsv(int scope, int operation) {
    StringBuffer result = new StringBuffer();
    result.append(buildUsageHeader()).append("\n");
    List<StatisticsEntry> entries = loadStatisticsEntries();
    entries = filterEntriesSince(scope, entries);
    List<Calendar> days = distinctDays(entries);
    boolean statFound = false;
    for (Calendar day : days) {
      // Both lists are taken from all entries in scope and not from the day, so every day is
      // checked against every license and user.
      List<String> licenseNumbers = distinctLicenseNumbers(entries);
      for (String licenseNumber : licenseNumbers) {
        int count = 0;
        StatisticsEntry lastEntry = null;
        Set<Long> userHashCodes = distinctUserHashCodes(entries);
        // each user is counted at most once per license and day
        for (Long suffix : userHashCodes) {
          for (StatisticsEntry entry : entries)
            if (entry.operation.equals(strings[10])
                && entry.resultCode == operation
                && entry.licenseNumber.equals(licenseNumber)
                &&
                CalendarUtil.getDaysDifferenceInt(entry.date, day.getTime()) == 0
                && entry.getUserHashCode() == suffix) {
              count++;
              // The row's product, edition and version are taken from the last user's matching
              // entry.
              lastEntry = entry;
              break;
            }
        }
        if (count > 0) {
          statFound = true;
          result.append(formatUsageRow(lastEntry, count)).append("\n");
        }
      }
    }
    return statFound ? result.toString().getBytes() : null;
  }

  /**
   * Six columns in the order formatUsageRow writes them: date, license number, product, edition,
   * version and count.
   */
  private String buildUsageHeader() {
    StringBuffer buf = new StringBuffer();
    buf.append(StringUtils.quote(strings[7]))
        .append(",")
        .append(StringUtils.quote(strings[3]))
        .append(",")
        .append(StringUtils.quote(strings[6]))
        .append(",")
        .append(StringUtils.quote(strings[5]))
        .append(",")
        .append(StringUtils.quote(strings[2]))
        .append(",")
        .append(StringUtils.quote(strings[4]));
    return buf.toString();
  }

  /**
   * The version is written as major and minor joined by a dot, so 2 and 10 give "2.10", and a
   * missing edition becomes an empty quoted field.
   */
  private String formatUsageRow(StatisticsEntry entry, int count) {
    StringBuffer buf = new StringBuffer();
    buf
        .append(CalendarUtil.formatDate(entry.date)).append(",")
        .append(StringUtils.quote(entry.licenseNumber)).append(",")
        .append(StringUtils.quote(entry.product)).append(",")
        .append(StringUtils.quote(entry.productEdition != null ? entry.productEdition : "")).append(",")
        .append(StringUtils.quote(entry.majorVersion + "." + entry.minorVersion)).append(",")
        .append(count);
    return buf.toString();
  }

  /**
   * The pattern comes from strings[95]. buildRequestStatisticsCsv orders days by sorting these
   * keys as strings, so the rows come out in date order only if the pattern sorts that way.
   */
  private static final DateFormat dayKeyFormat = new java.text.SimpleDateFormat(strings[95]);

  protected static String toDayKey(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return formatDayKey(calendar);
  }

  protected static String formatDayKey(Calendar calendar) {
    return dayKeyFormat.format(calendar.getTime());
  }

  /**
   * Moves the parsed day to 12:00 local time; a key that doesn't match the pattern returns null.
   */
  protected static Date parseDayKey(String dayKey) {
    try {
      Date date = dayKeyFormat.parse(dayKey);
      date.setHours(12);
      return date;
    } catch (ParseException e) {
      return null;
    }
  }

  /**
   * Request statistics keyed by day, see {@link LicensingStatisticsModule#dayKeyFormat}.
   */
  protected HashMap<String, RequestStatistics> requestStatisticsByDay = new HashMap<String, RequestStatistics>();
  /**
   * At most one pending one-shot save; it is replaced or cancelled whenever the save flag changes.
   */
  protected Timer requestSaveTimer;
  protected boolean needSaveRequestStatistics = false;
  protected final Object requestLock = new Object();

  /**
   * Gets the day's counters or creates and stores empty ones, so the result is never null. The
   * counting methods call it while holding requestLock.
   */
  protected RequestStatistics getRequestStatistics(Calendar calendar) {
    String key = formatDayKey(calendar);
    RequestStatistics statistics = requestStatisticsByDay.get(key);
    if (statistics == null) {
      statistics = new RequestStatistics();
      requestStatisticsByDay.put(key, statistics);
    }
    return statistics;
  }

  protected String requestStatisticsFileName;

  public boolean isNeedSaveRequestStatistics() {
    return needSaveRequestStatistics;
  }

  /**
   * Acts only when the flag changes. Setting it schedules one save a minute later on a new Timer
   * thread; further changes within that minute don't push the save back. Clearing it cancels the
   * pending timer. saveRequestStatistics clears it from inside the timer's own task, and
   * Timer.cancel lets the task that is running finish.
   */
  public void setNeedSaveRequestStatistics(boolean needSaveRequestStatistics) {
    synchronized (requestLock) {
      if (this.needSaveRequestStatistics != needSaveRequestStatistics) {
        // The assignment of the flag happens inside the debug argument, so moving or removing this
        // call would stop the flag from changing.
        debug(strings[94] +
            (this.needSaveRequestStatistics = needSaveRequestStatistics));
        if (requestSaveTimer != null) {
          requestSaveTimer.cancel();
          requestSaveTimer = null;
        }
        if (this.needSaveRequestStatistics) {
          requestSaveTimer = new Timer();
          requestSaveTimer.schedule(new TimerTask() {
            public void run() {
              if (isNeedSaveRequestStatistics())
                saveRequestStatistics(false);
            }
          }, 60 * 1000 /*1min*/);
        }
      }
    }
  }

  public String getRequestStatisticsFileName() {
    return requestStatisticsFileName;
  }

  public void setRequestStatisticsFileName(String requestStatisticsFileName) {
    this.requestStatisticsFileName = requestStatisticsFileName;
  }

  /**
   * Skips the first row as a header. It then reads date (default-locale short date, as
   * buildRequestStatisticsCsv writes it), succeeded, failed, errors and max sessions, and replaces
   * the day counters of each date. Any readable file sets statisticsFileLoaded, even when parsing
   * stops on a bad row. Rows after that row are lost, and the log replay in init is skipped as
   * well.
   */
  protected boolean loadRequestStatistics() {
    DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
    boolean result = false;
    try {
      File statisticsFile = new File(requestStatisticsFileName);
      if (statisticsFile.canRead()) {
        try {
          CSVReader reader = new CSVReader(new FileReader(requestStatisticsFileName));
          String[] values;
          int i = 0;
          synchronized (requestLock) {
            while ((values = reader.readNext()) != null) {
              if (i > 0) {
                Date date = df.parse(values[0]);
                RequestStatistics stats = new RequestStatistics();
                stats.succeededCount = Integer.parseInt(values[1]);
                stats.failedCount = Integer.parseInt(values[2]);
                stats.errorCount = Integer.parseInt(values[3]);
                stats.maxLicenseSessionCount = Integer.parseInt(values[4]);
                // Dates are stored under the day key, so a day from the file meets the same
                // counters that live requests for that day update.
                requestStatisticsByDay.put(toDayKey(date), stats);
                if (startTime.after(date))
                  startTime = date;
              }
              i++;
            }
          }
        } catch (Exception e) {
          error(e);
        }
        statisticsFileLoaded = true;
        result = true;
      }
    } catch (Exception e) {
      error(e);
    }
    return result;
  }

  /**
   * Returns at once unless changes are pending or override is true. The flag is cleared before
   * writing, so changes made during the write flag a new save. The file is overwritten with the
   * header and every day.
   */
  protected void saveRequestStatistics(boolean overrideNeedSaveRequestStatistics) {
    debug(strings[72] + needSaveRequestStatistics);
    if (!needSaveRequestStatistics && !overrideNeedSaveRequestStatistics)
      return;
    setNeedSaveRequestStatistics(false);
    synchronized (requestLock) {
      String result = buildRequestStatisticsCsv(true);
      try {
        File statisticsFile = new File(getRequestStatisticsFileName());
        try {
          OutputStream stream = new FileOutputStream(statisticsFile);
          try {
            stream.write(result.getBytes());
          } finally {
            stream.close();
          }
          debug(strings[71]);
        } catch (Exception e) {
          licensingServer.getLogger().error(e);
        }
      } catch (Exception e) {
        licensingServer.getLogger().error(e);
      }
    }
  }

  /**
   * Five columns per day: date, succeeded, failed, errors and the day's largest session count.
   * Keys are sorted as strings and each is turned back into a short date through parseDayKey.
   */
  protected String buildRequestStatisticsCsv(boolean header) {
    DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
    StringBuffer result = new StringBuffer();
    if (header) {
      result.append(StringUtils.quote(strings[7]))
          .append(",")
          .append(StringUtils.quote(strings[78]))
          .append(",")
          .append(StringUtils.quote(strings[77]))
          .append(",")
          .append(StringUtils.quote(strings[76]))
          .append(",")
          .append(StringUtils.quote(strings[75]))
          .append("\n");
    }
    ArrayList<String> dayKeys = new ArrayList<String>(requestStatisticsByDay.keySet());
    Collections.sort(dayKeys);
    for (String dayKey : dayKeys) {
      RequestStatistics stats = requestStatisticsByDay.get(dayKey);
      result.append(df.format(parseDayKey(dayKey)))
          .append(",")
          .append(stats.succeededCount)
          .append(",")
          .append(stats.failedCount)
          .append(",")
          .append(stats.errorCount)
          .append(",")
          .append(stats.maxLicenseSessionCount)
          .append("\n");
    }
    return result.toString();
  }

  /**
   * The overall scope sums every stored day. Any other scope is a non-positive day offset and is
   * summed from that day through today, so -6 sums seven days. A positive offset other than
   * SCOPE_OVERALL runs no loop and returns 0.
   */
  public int getRequestsSucceededCount(int scope) {
    int value = 0;
    if (scope == Integer.MAX_VALUE)
      for (RequestStatistics stats : requestStatisticsByDay.values())
        value += stats.succeededCount;
    else
      for (int i = scope; i <= 0; i++) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, i);
        value += getRequestStatistics(calendar).succeededCount;
      }
    return value;
  }

  /**
   * Counts under requestLock; the save flag is set outside it, since setNeedSaveRequestStatistics
   * takes the same lock itself.
   */
  public void incRequestsSucceededCount(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    synchronized (requestLock) {
      getRequestStatistics(calendar).succeededCount++;
    }
    setNeedSaveRequestStatistics(true);
  }

  public void incRequestsSucceededCount() {
    incRequestsSucceededCount(new Date());
  }

  /**
   * Sums failed requests with the same scope rules as getRequestsSucceededCount.
   */
  public int getRequestsFailedCount(int scope) {
    int value = 0;
    if (scope == Integer.MAX_VALUE)
      for (RequestStatistics stats : requestStatisticsByDay.values())
        value += stats.failedCount;
    else
      for (int i = scope; i <= 0; i++) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, i);
        value += getRequestStatistics(calendar).failedCount;
      }
    return value;
  }

  public void incRequestsFailedCount(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    synchronized (requestLock) {
      getRequestStatistics(calendar).failedCount++;
    }
    setNeedSaveRequestStatistics(true);
  }

  public void incRequestsFailedCount() {
    incRequestsFailedCount(new Date());
  }

  /**
   * Sums error results with the same scope rules as getRequestsSucceededCount.
   */
  public int getErrorsCount(int scope) {
    int value = 0;
    if (scope == Integer.MAX_VALUE)
      for (RequestStatistics stats : requestStatisticsByDay.values())
        value += stats.errorCount;
    else
      for (int i = scope; i <= 0; i++) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, i);
        value += getRequestStatistics(calendar).errorCount;
      }
    return value;
  }

  public void incErrorsCount(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    synchronized (requestLock) {
      getRequestStatistics(calendar).errorCount++;
    }
    setNeedSaveRequestStatistics(true);
  }

  public void incErrorsCount() {
    incErrorsCount(new Date());
  }

  /**
   * Adds one to the day's maximum, unlike updateMaxLicenseSessionCount, which keeps the larger
   * value.
   */
  public void incMaxLicenseSessionCount(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    synchronized (requestLock) {
      getRequestStatistics(calendar).maxLicenseSessionCount++;
    }
    setNeedSaveRequestStatistics(true);
  }

  public void incMaxLicenseSessionCount() {
    incMaxLicenseSessionCount(new Date());
  }

  /**
   * Takes the largest daily maximum in the scope and not the sum; for example days with 3 and 5
   * give 5.
   */
  public int getMaxLicenseSessionCount(int scope) {
    int value = 0;
    if (scope == Integer.MAX_VALUE)
      for (RequestStatistics stats : requestStatisticsByDay.values())
        value = Math.max(value, stats.maxLicenseSessionCount);
    else
      for (int i = scope; i <= 0; i++) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, i);
        value = Math.max(value, getRequestStatistics(calendar).maxLicenseSessionCount);
      }
    return value;
  }

  public void updateMaxLicenseSessionCount(int activeConnectionCount) {
    updateMaxLicenseSessionCount(activeConnectionCount, Calendar.getInstance());
  }

  /**
   * Only raises the stored value: 3 followed by 2 stays 3. The save is flagged even when nothing
   * changed.
   */
  public void updateMaxLicenseSessionCount(int activeConnectionCount, Calendar calendar) {
    synchronized (requestLock) {
      RequestStatistics stats = getRequestStatistics(calendar);
      stats.maxLicenseSessionCount = Math.max(
          stats.maxLicenseSessionCount, activeConnectionCount);
    }
    setNeedSaveRequestStatistics(true);
  }

  public int getActiveLicenseSessionCount() {
    return licensingServer.getLicenseSessionManager().getActiveSessionCount();
  }

  // ----------------------------------------------------------------------------------------------------------------------
  // license statistics collection
  // ----------------------------------------------------------------------------------------------------------------------

  /**
   * Scope showing statistics for the current day.
   */
  public static final int SCOPE_TODAY = 0;
  /**
   * Scope showing statistics for all days.
   */
  public static final int SCOPE_OVERALL = Integer.MAX_VALUE;

  /**
   * Guards the four license maps, their lazy creation and the save flag; sessionAdded and
   * sessionRemoved hold it for all their updates.
   */
  private final Object licenseStatisticsLock = new Object();
  protected Map<String, LicenseStatisticsImpl> licenseStatisticsUtilizationMap;
  protected Map<String, LicenseStatisticsImpl> licenseStatisticsUsageMap;
  protected Map<String, LicenseStatisticsImpl> licenseStatisticsCPUMap;
  protected Map<String, LicenseStatisticsImpl> licenseStatisticsMemoryMap;
  protected boolean needSaveLicenseStatistics = false;
  protected Timer licenseSaveTimer;
  /**
   * Copy-on-write: the add and remove methods replace the Vector and never change one in place, so
   * notifyLicenseStatisticsChanged can walk it without a lock.
   */
  protected transient Vector<LicensingStatisticsListener> licensingStatisticsListeners;

  /**
   * Created on first use. Each persistent session then sets its license's current value to 1.
   * getLicenseUtilizationStatistics calls back into this method, but by then the field is set and
   * the lock is reentrant, so the seeding doesn't recurse.
   */
  public Map<String, LicenseStatisticsImpl> getLicenseStatisticsUtilizationMap() {
    synchronized (licenseStatisticsLock) {
      if (licenseStatisticsUtilizationMap == null) {
        licenseStatisticsUtilizationMap = new HashMap<String, LicenseStatisticsImpl>();
        licensingServer.getLicenseStorageModule();
        for (Iterator i = licensingServer.getLicenseSessionManager().getSessions().iterator(); i.hasNext(); ) {
          LicenseSession session = (LicenseSession) i.next();
          if (session.isPersistent())
            getLicenseUtilizationStatistics(session.getLicenseData().getLicenseNumber()).setCurrent(1);
        }
      }
    }
    return licenseStatisticsUtilizationMap;
  }

  /**
   * Returns null before a server is attached. A new license starts at zero and gets the total
   * number of copies from the storage module as its range end.
   */
  public LicenseStatisticsImpl getLicenseUtilizationStatistics(String licenseNumber) {
    if (licensingServer == null)
      return null;
    LicenseStatisticsImpl licenseStatistics = null;
    synchronized (licenseStatisticsLock) {
      licenseStatistics = getLicenseStatisticsUtilizationMap().get(licenseNumber);
      if (licenseStatistics == null) {
        LicenseStorageModule licenseStorageModule = licensingServer.getLicenseStorageModule();
        licenseStatistics = new LicenseStatisticsImpl(0L, 0L, 0L, 0L, 0L);
        getLicenseStatisticsUtilizationMap().put(licenseNumber, licenseStatistics);
        licenseStatistics.setRangeEnd(
            licenseStorageModule.getTotalNumberOfCopies(licenseNumber));
      }
    }
    return licenseStatistics;
  }

  /**
   * Created on first use; the license of each persistent session takes the session manager's usage
   * count as its current value.
   */
  public Map<String, LicenseStatisticsImpl> getLicenseStatisticsUsageMap() {
    synchronized (licenseStatisticsLock) {
      if (licenseStatisticsUsageMap == null) {
        licenseStatisticsUsageMap = new HashMap<String, LicenseStatisticsImpl>();
        licensingServer.getLicenseStorageModule();
        for (Iterator i = licensingServer.getLicenseSessionManager().getSessions().iterator(); i.hasNext(); ) {
          LicenseSession session = (LicenseSession) i.next();
          if (session.isPersistent()) {
            String licenseNumber = session.getLicenseData().getLicenseNumber();
            getLicenseUsageStatistics(licenseNumber).setCurrent(
                licensingServer.getLicenseSessionManager().getUsageCount(
                    licenseNumber));
          }
        }
      }
    }
    return licenseStatisticsUsageMap;
  }

  /**
   * Returns null before a server is attached. A new license starts with the current usage count
   * and the total usage limit as its range end.
   */
  public LicenseStatisticsImpl getLicenseUsageStatistics(String licenseNumber) {
    if (licensingServer == null)
      return null;
    LicenseStatisticsImpl licenseStatistics = null;
    synchronized (licenseStatisticsLock) {
      licenseStatistics = getLicenseStatisticsUsageMap().get(licenseNumber);
      if (licenseStatistics == null) {
        LicenseStorageModule licenseStorageModule = licensingServer.getLicenseStorageModule();
        licenseStatistics = new LicenseStatisticsImpl(0L, 0L, 0L, 0L, 0L);
        getLicenseStatisticsUsageMap().put(licenseNumber, licenseStatistics);
        licenseStatistics.setCurrent(
            licensingServer.getLicenseSessionManager().getUsageCount(licenseNumber)
        );
        licenseStatistics.setRangeEnd(
            licensingServer.getLicenseStorageModule().getTotalUsageLimit(licenseNumber));
      }
    }
    return licenseStatistics;
  }

  /**
   * Created on first use with no seeding; sessionAdded builds up the current memory values.
   */
  public Map<String, LicenseStatisticsImpl> getLicenseStatisticsMemoryMap() {
    synchronized (licenseStatisticsLock) {
      if (licenseStatisticsMemoryMap == null)
        licenseStatisticsMemoryMap = new HashMap<String, LicenseStatisticsImpl>();
    }
    return licenseStatisticsMemoryMap;
  }

  /**
   * Returns null before a server is attached; a new license gets the total memory limit as its
   * range end.
   */
  public LicenseStatisticsImpl getLicenseMemoryStatistics(String licenseNumber) {
    if (licensingServer == null)
      return null;
    LicenseStatisticsImpl licenseStatistics = null;
    synchronized (licenseStatisticsLock) {
      licenseStatistics = getLicenseStatisticsMemoryMap().get(licenseNumber);
      if (licenseStatistics == null) {
        LicenseStorageModule licenseStorageModule = licensingServer.getLicenseStorageModule();
        licenseStatistics = new LicenseStatisticsImpl(0L, 0L, 0L, 0L, 0L);
        getLicenseStatisticsMemoryMap().put(licenseNumber, licenseStatistics);
        licenseStatistics.setRangeEnd(licensingServer.getLicenseStorageModule().getTotalMemoryLimit(licenseNumber));
      }
    }
    return licenseStatistics;
  }

  /**
   * Created on first use with no seeding; sessionAdded builds up the current CPU values.
   */
  public Map<String, LicenseStatisticsImpl> getLicenseStatisticsCPUMap() {
    synchronized (licenseStatisticsLock) {
      if (licenseStatisticsCPUMap == null)
        licenseStatisticsCPUMap = new HashMap<String, LicenseStatisticsImpl>();
    }
    return licenseStatisticsCPUMap;
  }

  /**
   * Returns null before a server is attached; a new license gets the total CPU limit as its range
   * end.
   */
  public LicenseStatisticsImpl getLicenseCPUStatistics(String licenseNumber) {
    if (licensingServer == null)
      return null;
    LicenseStatisticsImpl licenseStatistics = null;
    synchronized (licenseStatisticsLock) {
      licenseStatistics = getLicenseStatisticsCPUMap().get(licenseNumber);
      if (licenseStatistics == null) {
        LicenseStorageModule licenseStorageModule = licensingServer.getLicenseStorageModule();
        licenseStatistics = new LicenseStatisticsImpl(0L, 0L, 0L, 0L, 0L);
        getLicenseStatisticsCPUMap().put(licenseNumber, licenseStatistics);
        licenseStatistics.setRangeEnd(licensingServer.getLicenseStorageModule().getTotalCPULimit(licenseNumber));
      }
    }
    return licenseStatistics;
  }

  /**
   * Creates all four statistics for every stored license first, so licenses missing from the file
   * are still reported.
   */
  protected void loadLicenseStatistics() {
    for (Iterator i = licensingServer.getLicenseStorageModule().getLicenseStorage().getLicenseEntries("", true).iterator(); i.hasNext(); ) {
      LicenseEntry le = (LicenseEntry) i.next();
      getLicenseUtilizationStatistics(le.getLicenseNumber());
      getLicenseUsageStatistics(le.getLicenseNumber());
      getLicenseMemoryStatistics(le.getLicenseNumber());
      getLicenseCPUStatistics(le.getLicenseNumber());
    }
    try {
      File statisticsFile = new File(licenseStatisticsFileName);
      if (statisticsFile.canRead()) {
        try {
          CSVReader reader = new CSVReader(new FileReader(licenseStatisticsFileName));
          String[] values;
          int i = 0;
          // The first row is the header. Indices follow buildLicenseStatisticsCsv without current
          // columns: 0 number, 1 date in ms, 4 and 5 utilization max and overflow, 9 and 10 CPU
          // max and overflow, 12 and 13 memory max and overflow. Range ends and current values are
          // not read, since storage and sessions supply them.
          while ((values = reader.readNext()) != null) {
            if (i > 0) {
              String licenseNumber = values[0];
              {
                LicenseStatisticsImpl licenseStatistics = getLicenseUtilizationStatistics(licenseNumber);
                // The writer puts 0 for a missing date, so such a date comes back as the epoch and
                // not as null.
                licenseStatistics.setDate(!"".equals(values[1]) ? new Date(Long.parseLong(values[1])) : null);
                licenseStatistics.setMax(Long.parseLong(values[4]));
                licenseStatistics.setOverflow(Long.parseLong(values[5]));
              }
              {
                LicenseStatisticsImpl licenseStatistics = getLicenseCPUStatistics(licenseNumber);
                licenseStatistics.setMax(Long.parseLong(values[9]));
                licenseStatistics.setOverflow(Long.parseLong(values[10]));
              }
              {
                LicenseStatisticsImpl licenseStatistics = getLicenseMemoryStatistics(licenseNumber);
                licenseStatistics.setMax(Long.parseLong(values[12]));
                licenseStatistics.setOverflow(Long.parseLong(values[13]));
              }
            }
            i++;
          }
        } catch (Exception e) {
          licensingServer.getLogger().error(e);
        }
      }
    } catch (Exception e) {
      licensingServer.getLogger().error(e);
    }
  }

  /**
   * Writes only pending changes unless override is true. The flag is cleared first, so changes
   * made during the write flag a new save. The file gets the layout that loadLicenseStatistics
   * reads back.
   */
  protected void saveLicenseStatistics(boolean overrideNeedSaveLicenseStatistics) {
    debug(strings[19] + needSaveLicenseStatistics);
    if (!needSaveLicenseStatistics && !overrideNeedSaveLicenseStatistics)
      return;
    setNeedSaveLicenseStatistics(false);
    synchronized (licenseStatisticsLock) {
      String result = buildLicenseStatisticsCsv(true, false);
      try {
        File statisticsFile = new File(licenseStatisticsFileName);
        try {
          OutputStream stream = new FileOutputStream(statisticsFile);
          try {
            stream.write(result.getBytes());
          } finally {
            stream.close();
          }
          debug(strings[20]);
        } catch (Exception e) {
          licensingServer.getLogger().error(e);
        }
      } catch (Exception e) {
        licensingServer.getLogger().error(e);
      }
    }
  }

  /**
   * Fourteen columns per license, plus three more when includeCurrent adds the current values of
   * utilization, CPU and memory; the usage current is always written. Rows follow the keys of the
   * utilization map, so that field must already be created, as init does.
   */
  protected String buildLicenseStatisticsCsv(boolean header, boolean includeCurrent) {
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    StringBuffer result = new StringBuffer();
    if (header) {
      result.append(StringUtils.quote(strings[3]))
          .append(",")
          .append(StringUtils.quote(strings[79]))
          .append(",")
          .append(StringUtils.quote(strings[7]))
          .append(",")
          .append(includeCurrent ? StringUtils.quote(strings[85]) + "," : "")
          .append(StringUtils.quote(strings[80]))
          .append(",")
          .append(StringUtils.quote(strings[83]))
          .append(",")
          .append(StringUtils.quote(strings[81]))
          .append(",")
          .append(StringUtils.quote(strings[90]))
          .append(",")
          .append(StringUtils.quote(strings[89]))
          .append(",")
          .append(includeCurrent ? StringUtils.quote(strings[86]) + "," : "")
          .append(StringUtils.quote(strings[82]))
          .append(",")
          .append(StringUtils.quote(strings[93]))
          .append(",")
          .append(StringUtils.quote(strings[92]))
          .append(",")
          .append(includeCurrent ? StringUtils.quote(strings[91]) + "," : "")
          .append(StringUtils.quote(strings[88]))
          .append(",")
          .append(StringUtils.quote(strings[84]))
          .append(",")
          .append(StringUtils.quote(strings[87]))
          .append("\n")
      ;
    }
    // The keys are copied first, so the loop doesn't walk the map's own key set while its entries
    // are being read.
    ArrayList<String> utilizationKeys = new ArrayList<String>(licenseStatisticsUtilizationMap.keySet());
    for (String licenseNumber : utilizationKeys) {
      result.append(StringUtils.quote(licenseNumber));
      LicenseStatisticsImpl licenseStatistics = getLicenseUtilizationStatistics(licenseNumber);
      result
          .append(",")
          .append(licenseStatistics.getDate() != null ? licenseStatistics.getDate().getTime() : 0L)
          .append(",")
          .append(StringUtils.quote(licenseStatistics.getDate() != null ? df.format(licenseStatistics.getDate()) : ""))
          .append(",")
          .append(includeCurrent ? licenseStatistics.getCurrent() + "," : "")
          .append(licenseStatistics.getRangeEnd())
          .append(",")
          .append(licenseStatistics.getMax())
          .append(",")
          .append(licenseStatistics.getOverflow());
      licenseStatistics = getLicenseUsageStatistics(licenseNumber);
      result
          .append(",")
          .append(licenseStatistics.getCurrent())
          .append(",")
          .append(licenseStatistics.getRangeEnd())
      ;
      licenseStatistics = getLicenseCPUStatistics(licenseNumber);
      result
          .append(",")
          .append(includeCurrent ? licenseStatistics.getCurrent() + "," : "")
          .append(licenseStatistics.getRangeEnd())
          .append(",")
          .append(licenseStatistics.getMax())
          .append(",")
          .append(licenseStatistics.getOverflow());
      licenseStatistics = getLicenseMemoryStatistics(licenseNumber);
      result
          .append(",")
          .append(includeCurrent ? licenseStatistics.getCurrent() + "," : "")
          .append(licenseStatistics.getRangeEnd())
          .append(",")
          .append(licenseStatistics.getMax())
          .append(",")
          .append(licenseStatistics.getOverflow());
      result.append("\n");
    }
    return result.toString();
  }

  /**
   * A type with no case leaves the result null; a null type throws NullPointerException in the
   * switch.
   */
  public LicenseStatistics getLicenseStatistics(LicenseStatistics.LicenseStatisticsType statType, String licenseNumber) {
    LicenseStatisticsImpl licenseStatistics = null;
    synchronized (licenseStatisticsLock) {
      switch (statType) {
        case LicenseUtilizationStatistics:
          licenseStatistics = getLicenseUtilizationStatistics(licenseNumber);
          break;
        case LicenseUsageStatistics:
          licenseStatistics = getLicenseUsageStatistics(licenseNumber);
          break;
        case LicenseMemoryStatistics:
          licenseStatistics = getLicenseMemoryStatistics(licenseNumber);
          break;
        case LicenseCPUStatistics:
          licenseStatistics = getLicenseCPUStatistics(licenseNumber);
          break;
        default:
          break;
      }
    }
    return licenseStatistics;
  }

  /**
   * Adds one session to utilization and stamps it with the time. Usage becomes one more than the
   * manager's usage count at this moment. The session's memory and CPU attributes are added to the
   * current totals, and a missing or non-numeric attribute adds 0. A session that isn't a
   * LicenseSession throws ClassCastException.
   */
  public void sessionAdded(SessionManager sessionManager, SessionManager.Session session) {
    synchronized (licenseStatisticsLock) {
      String licenseNumber = ((LicenseSession) session).getLicenseData().getLicenseNumber();
      LicenseStatisticsImpl ls = getLicenseUtilizationStatistics(licenseNumber);
      ls.setCurrent(ls.getCurrent() + 1);
      ls.setDate(new Date());
      getLicenseUsageStatistics(licenseNumber).setCurrent(
          licensingServer.getLicenseSessionManager().getUsageCount(licenseNumber) + 1);
      {
        LicenseStatisticsImpl licenseStatistics = getLicenseMemoryStatistics(licenseNumber);
        long memoryLimit = 0;
        try {
          memoryLimit =
              Long.parseLong((String) session.getAttributes().get(strings[1]));
        } catch (Exception e) {
        }
        licenseStatistics.setCurrent(licenseStatistics.getCurrent() + memoryLimit);
      }
      {
        LicenseStatisticsImpl licenseStatistics = getLicenseCPUStatistics(licenseNumber);
        long CPULimit = 0;
        try {
          CPULimit =
              Long.parseLong((String) session.getAttributes().get(strings[0]));
        } catch (Exception e) {
        }
        licenseStatistics.setCurrent(licenseStatistics.getCurrent() + CPULimit);
      }
      setNeedSaveLicenseStatistics(true);
      notifyLicenseStatisticsChanged(licenseNumber);
    }
  }

  /**
   * Reverses sessionAdded for utilization, memory and CPU. The usage value is left as it is.
   */
  public void sessionRemoved(SessionManager sessionManager, SessionManager.Session session) {
    if (licensingServer == null)
      return;
    synchronized (licenseStatisticsLock) {
      String licenseNumber = ((LicenseSession) session).getLicenseData().getLicenseNumber();
      LicenseStatisticsImpl ls = getLicenseUtilizationStatistics(licenseNumber);
      ls.setCurrent(ls.getCurrent() - 1);
      ls.setDate(new Date());
      {
        LicenseStatisticsImpl licenseStatistics = getLicenseMemoryStatistics(licenseNumber);
        long memoryLimit = 0;
        try {
          memoryLimit =
              Long.parseLong((String) session.getAttributes().get(strings[1]));
        } catch (Exception e) {
        }
        licenseStatistics.setCurrent(licenseStatistics.getCurrent() - memoryLimit);
      }
      {
        LicenseStatisticsImpl licenseStatistics = getLicenseCPUStatistics(licenseNumber);
        long CPULimit = 0;
        try {
          CPULimit =
              Long.parseLong((String) session.getAttributes().get(strings[0]));
        } catch (Exception e) {
        }
        licenseStatistics.setCurrent(licenseStatistics.getCurrent() - CPULimit);
      }
      setNeedSaveLicenseStatistics(true);
      notifyLicenseStatisticsChanged(licenseNumber);
    }
  }

  public void sessionUpdated(SessionManager sessionManager, SessionManager.Session session, int i) {
  }

  public void sessionExpired(SessionManager sessionManager, SessionManager.Session sessionInfo) {
  }

  /**
   * Every update is called, even after one reports a change, because each result is tested on its
   * own. The save is flagged in every case, but listeners are told only about a change.
   */
  public void licenseEntryAdded(LicenseStorage licenseStorage, LicenseEntry licenseEntry) {
    boolean changed = updateUtilizationLimits(licenseStorage, licenseEntry);
    if (updateUsageLimits(licenseStorage, licenseEntry))
      changed = true;
    if (updateMemoryLimits(licenseStorage, licenseEntry))
      changed = true;
    if (updateCpuLimits(licenseStorage, licenseEntry))
      changed = true;
    setNeedSaveLicenseStatistics(true);
    if (changed)
      notifyLicenseStatisticsChanged(licenseEntry.getLicenseNumber());
  }

  /**
   * Same steps as licenseEntryAdded for an entry that changed in storage.
   */
  public void licenseEntryUpdated(LicenseStorage licenseStorage, LicenseEntry licenseEntry) {
    boolean changed = updateUtilizationLimits(licenseStorage, licenseEntry);
    if (updateUsageLimits(licenseStorage, licenseEntry))
      changed = true;
    if (updateMemoryLimits(licenseStorage, licenseEntry))
      changed = true;
    if (updateCpuLimits(licenseStorage, licenseEntry))
      changed = true;
    setNeedSaveLicenseStatistics(true);
    if (changed)
      notifyLicenseStatisticsChanged(licenseEntry.getLicenseNumber());
  }

  /**
   * Same steps as licenseEntryAdded. Each update skips a license number that storage no longer
   * finds.
   */
  public void licenseEntryRemoved(LicenseStorage licenseStorage, LicenseEntry licenseEntry) {
    boolean changed = updateUtilizationLimits(licenseStorage, licenseEntry);
    if (updateUsageLimits(licenseStorage, licenseEntry))
      changed = true;
    if (updateMemoryLimits(licenseStorage, licenseEntry))
      changed = true;
    if (updateCpuLimits(licenseStorage, licenseEntry))
      changed = true;
    setNeedSaveLicenseStatistics(true);
    if (changed)
      notifyLicenseStatisticsChanged(licenseEntry.getLicenseNumber());
  }

  /**
   * Also updates the main license when this entry is supplemental for it. The update is written
   * before "|| changed", so it runs even when changed is already true.
   */
  private boolean updateUtilizationLimits(LicenseStorage licenseStorage, LicenseEntry licenseEntry) {
    boolean changed = false;
    synchronized (licenseStatisticsLock) {
      changed = updateUtilizationLimit(licenseStorage, licenseEntry.getLicenseNumber());
      if (licenseEntry.isSupplementalFor(licenseStorage.getLicenseEntryForLicenseNumber(licenseEntry.getMainLicenseNumber())))
        changed = updateUtilizationLimit(licenseStorage, licenseEntry.getMainLicenseNumber()) || changed;
    }
    return changed;
  }

  /**
   * Takes the new total copies as the range end. An overflow no longer above the new limit is
   * reset to 0, and that reset always counts as a change. Example: overflow 6 with a new limit of
   * 10 becomes 0, while overflow 6 with a limit of 5 stays.
   */
  private boolean updateUtilizationLimit(LicenseStorage licenseStorage, String licenseNumber) {
    boolean changed = false;
    if (licenseStorage.getLicenseEntryForLicenseNumber(licenseNumber) != null) {
      LicenseStatisticsImpl licenseStatistics = getLicenseUtilizationStatistics(licenseNumber);
      long newRangeEnd = licensingServer.getLicenseStorageModule().getTotalNumberOfCopies(licenseNumber);
      changed = newRangeEnd != licenseStatistics.getRangeEnd();
      licenseStatistics.setRangeEnd(newRangeEnd);
      if (licenseStatistics.getOverflow() <= licenseStatistics.getRangeEnd()) {
        licenseStatistics.setOverflow(0L);
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Same pattern as updateUtilizationLimits, for the usage limit.
   */
  private boolean updateUsageLimits(LicenseStorage licenseStorage, LicenseEntry licenseEntry) {
    boolean changed = false;
    synchronized (licenseStatisticsLock) {
      changed = updateUsageLimit(licenseStorage, licenseEntry.getLicenseNumber());
      if (licenseEntry.isSupplementalFor(licenseStorage.getLicenseEntryForLicenseNumber(licenseEntry.getMainLicenseNumber())))
        changed = updateUsageLimit(licenseStorage, licenseEntry.getMainLicenseNumber()) || changed;
    }
    return changed;
  }

  /**
   * Same as updateUtilizationLimit, with the total usage limit as the range end.
   */
  private boolean updateUsageLimit(LicenseStorage licenseStorage, String licenseNumber) {
    boolean changed = false;
    if (licenseStorage.getLicenseEntryForLicenseNumber(licenseNumber) != null) {
      LicenseStatisticsImpl licenseStatistics = getLicenseUsageStatistics(licenseNumber);
      long newRangeEnd = licensingServer.getLicenseStorageModule().getTotalUsageLimit(licenseNumber);
      changed = newRangeEnd != licenseStatistics.getRangeEnd();
      licenseStatistics.setRangeEnd(newRangeEnd);
      if (licenseStatistics.getOverflow() <= licenseStatistics.getRangeEnd()) {
        licenseStatistics.setOverflow(0L);
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Same pattern as updateUtilizationLimits, for the memory limit.
   */
  private boolean updateMemoryLimits(LicenseStorage licenseStorage, LicenseEntry licenseEntry) {
    boolean changed = false;
    synchronized (licenseStatisticsLock) {
      changed = updateMemoryLimit(licenseStorage, licenseEntry.getLicenseNumber());
      if (licenseEntry.isSupplementalFor(licenseStorage.getLicenseEntryForLicenseNumber(licenseEntry.getMainLicenseNumber())))
        changed = updateMemoryLimit(licenseStorage, licenseEntry.getMainLicenseNumber()) || changed;
    }
    return changed;
  }

  /**
   * Same as updateUtilizationLimit, with the total memory limit as the range end.
   */
  private boolean updateMemoryLimit(LicenseStorage licenseStorage, String licenseNumber) {
    boolean changed = false;
    if (licenseStorage.getLicenseEntryForLicenseNumber(licenseNumber) != null) {
      LicenseStatisticsImpl licenseStatistics = getLicenseMemoryStatistics(licenseNumber);
      long newRangeEnd = licensingServer.getLicenseStorageModule().getTotalMemoryLimit(licenseNumber);
      changed = newRangeEnd != licenseStatistics.getRangeEnd();
      licenseStatistics.setRangeEnd(newRangeEnd);
      if (licenseStatistics.getOverflow() <= licenseStatistics.getRangeEnd()) {
        licenseStatistics.setOverflow(0L);
        changed = true;
      }
    }
    return changed;
  }

  /**
   * Same pattern as updateUtilizationLimits, for the CPU limit.
   */
  private boolean updateCpuLimits(LicenseStorage licenseStorage, LicenseEntry licenseEntry) {
    boolean changed = false;
    synchronized (licenseStatisticsLock) {
      changed = updateCpuLimit(licenseStorage, licenseEntry.getLicenseNumber());
      if (licenseEntry.isSupplementalFor(licenseStorage.getLicenseEntryForLicenseNumber(licenseEntry.getMainLicenseNumber())))
        changed = updateCpuLimit(licenseStorage, licenseEntry.getMainLicenseNumber()) || changed;
    }
    return changed;
  }

  /**
   * Same as updateUtilizationLimit, with the total CPU limit as the range end; the int is widened
   * for the comparison with the long range end.
   */
  private boolean updateCpuLimit(LicenseStorage licenseStorage, String licenseNumber) {
    boolean changed = false;
    if (licenseStorage.getLicenseEntryForLicenseNumber(licenseNumber) != null) {
      LicenseStatisticsImpl licenseStatistics = getLicenseCPUStatistics(licenseNumber);
      int newRangeEnd = licensingServer.getLicenseStorageModule().getTotalCPULimit(licenseNumber);
      changed = newRangeEnd != licenseStatistics.getRangeEnd();
      licenseStatistics.setRangeEnd(newRangeEnd);
      if (licenseStatistics.getOverflow() <= licenseStatistics.getRangeEnd()) {
        licenseStatistics.setOverflow(0L);
        changed = true;
      }
    }
    return changed;
  }

  public void beforeLicenseStorageLoad(LicenseStorage licenseStorage) {
  }

  public void licenseStorageLoaded(LicenseStorage licenseStorage, boolean super_) {
  }

  public void beforeLicenseStorageSave(LicenseStorage licenseStorage) {
  }

  public void licenseStorageSaved(LicenseStorage licenseStorage, boolean success) {
  }

  public boolean isNeedSaveLicenseStatistics() {
    return needSaveLicenseStatistics;
  }

  /**
   * Same timer scheme as setNeedSaveRequestStatistics, under licenseStatisticsLock. Here the debug
   * line is written on every call and not only when the flag changes.
   */
  public void setNeedSaveLicenseStatistics(boolean needSaveLicenseStatistics) {
    synchronized (licenseStatisticsLock) {
      debug(strings[22] + needSaveLicenseStatistics);
      if (this.needSaveLicenseStatistics != needSaveLicenseStatistics) {
        this.needSaveLicenseStatistics = needSaveLicenseStatistics;
        if (licenseSaveTimer != null) {
          licenseSaveTimer.cancel();
          licenseSaveTimer = null;
        }
        if (this.needSaveLicenseStatistics) {
          licenseSaveTimer = new Timer();
          licenseSaveTimer.schedule(new TimerTask() {
            public void run() {
              if (isNeedSaveLicenseStatistics())
                saveLicenseStatistics(false);
            }
          }, 60 * 1000 /*1min*/);
        }
      }
    }
  }

  /**
   * Clones, adds, then swaps the Vector in; a listener already present is ignored and the field
   * stays as it was. Synchronized on this, not on licenseStatisticsLock.
   */
  public synchronized void addLicensingStatisticsListener(LicensingStatisticsListener listener) {
    Vector<LicensingStatisticsListener> v = licensingStatisticsListeners == null ? new Vector<LicensingStatisticsListener>(2) : (Vector<LicensingStatisticsListener>) licensingStatisticsListeners.clone();
    if (!v.contains(listener)) {
      v.addElement(listener);
      licensingStatisticsListeners = v;
    }
  }

  /**
   * Removes from a clone and swaps it in, so a notification walking the old Vector is not
   * disturbed.
   */
  public synchronized void removeLicensingStatisticsListener(
      LicensingStatisticsListener listener) {
    if (licensingStatisticsListeners != null && licensingStatisticsListeners.contains(listener)) {
      Vector v = (Vector<LicensingStatisticsListener>) licensingStatisticsListeners.clone();
      v.removeElement(listener);
      licensingStatisticsListeners = v;
    }
  }

  /**
   * Reads the field once and walks that Vector, so adds and removes made meanwhile don't affect
   * this pass. Listeners run on the caller's thread, which often holds licenseStatisticsLock.
   */
  protected void notifyLicenseStatisticsChanged(String licenseNumber) {
    if (licensingStatisticsListeners != null) {
      Vector<LicensingStatisticsListener> listeners = licensingStatisticsListeners;
      int cnt = listeners.size();
      for (int i = 0; i < cnt; i++)
        listeners.elementAt(i).licenseStatisticsChanged(this, licenseNumber);
    }
  }

  /** Counts a request by its result, as {@link #processStatisticsEntry(StatisticsEntry)} counts a logged one. */
  protected void countRequest(int resultCode) {
    switch (resultCode) {
      case 1:
        incRequestsSucceededCount();
        break;
      case 2:
        incRequestsFailedCount();
        break;
      case 3:
        incErrorsCount();
        break;
    }
  }

  /** Logs a handled request of the rule context under an operation name. */
  protected LicensingServiceResult recordRequest(String operation, RuleContext context) {
    // The result, license data and request come from the rule context. The entry is logged with
    // the result's message and then counted by its result code.
    LicensingServiceResult result = (LicensingServiceResult) context.getProperty(LicensingServerRulesModule.CONTEXT_RESULT);
    recordLicensingResult(operation, (LicenseData) context.getProperty(LicensingServerRulesModule.CONTEXT_LICENSE_DATA),
        (Map) context.getProperty(LicensingServerRulesModule.CONTEXT_REQUEST), result, result.getMessage());
    countRequest(result.getResult());
    return result;
  }

  /** Post-process rule of a licence request: logs and counts it. */
  protected class GetLicenseRule extends Rule {
    public Outcome execute(RuleContext context) {
      recordRequest(strings[23], context);
      // Returns SUCCESS whatever the request's result, so recording never changes how the chain
      // treats the request.
      return Outcome.SUCCESS;
    }
  }

  /** Post-process rule of a licence lock request: logs and counts it and updates the day's most licence sessions. */
  protected class LicenselockObtainedRule extends Rule {
    public Outcome execute(RuleContext context) {
      // Only a successful lock (code 1) raises today's maximum, using the session count at this
      // moment.
      if (recordRequest(strings[10], context).getResult() == 1)
        updateMaxLicenseSessionCount(getActiveLicenseSessionCount());
      return Outcome.SUCCESS;
    }
  }

  /** Pre-process rule of a licence lock release: logs the end of the lock's session with its duration. */
  protected class LicenseLockReleasedRule extends Rule {
    public Outcome execute(RuleContext context) {
      String ticket = (String) context.getProperty(LicensingServerRulesModule.CONTEXT_TICKET);
      // The session is looked up by the request's ticket; without a ticket, or for a session that
      // isn't a LicenseSession, nothing is logged.
      SessionManager.Session session = ticket != null ? licensingServer.getLicenseSessionManager().getSession(ticket) : null;
      if (session instanceof LicenseSession) {
        LicenseSession licenseSession = (LicenseSession) session;
        // The session runs from its checkout date, or from its creation date when it has none. A
        // checkout at 10:00 released at 10:30 gives a duration of 1800000 ms.
        Date start = licenseSession.getCheckoutDate() != null ? licenseSession.getCheckoutDate() : licenseSession.getCreationDate();
        // The attributes are copied, so adding the duration doesn't change the session itself.
        Map<String, Object> request = new HashMap<String, Object>(licenseSession.getAttributes());
        request.put(StatisticsEntry.DURATION, String.valueOf(System.currentTimeMillis() - start.getTime()));
        LicensingServiceResult result = new LicensingServiceResult(LicensingServiceResult.RESULT_OK, LicensingServiceResult.ErrorCode.NONE, null);
        result.setTicket(ticket);
        // Only logged, not counted: the replay in processStatisticsEntry and countRequest both
        // ignore this operation.
        recordLicensingResult(strings[21], licenseSession.getLicenseData(), request, result, null);
      }
      return Outcome.SUCCESS;
    }
  }

  /** Pre-process rule of a service release: the client leaves, the changed statistics are saved. */
  protected class ServiceReleasedRule extends Rule {
    public Outcome execute(RuleContext context) {
      // Both saves pass false, so a file is written only when it has unsaved changes.
      saveRequestStatistics(false);
      saveLicenseStatistics(false);
      return Outcome.SUCCESS;
    }
  }

  /** The requests of one day. */
  protected static class RequestStatistics {
    int succeededCount;
    int failedCount;
    int errorCount;
    int maxLicenseSessionCount;
  }

  /**
   * A logged request: one CSV line of the request log. A licence lock release holds the duration
   * of the lock, so the lock's session ran from {@link #startDate()} to date.
   */
  protected static class StatisticsEntry implements Cloneable, Comparable<StatisticsEntry> {
    /** The request attribute holding the duration in milliseconds. */
    public static final String DURATION = "duration";
    /**
     * A new SimpleDateFormat is built for each use. Millisecond precision keeps distinct entries
     * apart when they are sorted and compared by date.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * The time the request was recorded; for a lock release it is the end of the session.
     */
    Date date;
    String operation;
    int resultCode;
    String ticket;
    String userName;
    String hostName;
    String hostAddress;
    String licenseNumber;
    /**
     * Milliseconds. It is 0 unless the request carried DURATION, so most entries start and end at
     * the same instant.
     */
    long duration;
    String product;
    String productEdition;
    int majorVersion;
    int minorVersion;
    String message;

    public StatisticsEntry() {
    }

    /**
     * Stamped with the time of recording. A non-numeric DURATION throws NumberFormatException out
     * of the constructor.
     */
    public StatisticsEntry(String operation, LicenseData licenseData, Map request, int resultCode, String message) {
      this.date = new Date();
      this.operation = operation;
      this.resultCode = resultCode;
      this.message = message;
      if (request != null) {
        userName = (String) request.get(RemoteLicensingService.USER_NAME);
        hostName = (String) request.get(RemoteLicensingService.HOST_NAME);
        hostAddress = (String) request.get(RemoteLicensingService.HOST_ADDRESS);
        if (request.get(DURATION) != null)
          duration = Long.parseLong((String) request.get(DURATION));
      }
      if (licenseData != null) {
        licenseNumber = licenseData.getLicenseNumber();
        product = licenseData.getProduct();
        productEdition = licenseData.getProductEdition();
        majorVersion = licenseData.getProductMajorVersion();
        minorVersion = licenseData.getProductMinorVersion();
      }
    }

    /** Reads a line written by toCSVString(true). @return false for a header or a malformed line */
    public boolean fromValues(String[] values) {
      // A full line has 14 fields. A header line fails the date parse, so it returns false like a
      // short line.
      if (values.length < 14)
        return false;
      try {
        date = new SimpleDateFormat(DATE_FORMAT).parse(values[0]);
        resultCode = Integer.parseInt(values[2]);
        majorVersion = Integer.parseInt(values[10]);
        minorVersion = Integer.parseInt(values[11]);
        duration = Long.parseLong(values[12]);
      } catch (Exception e) {
        return false;
      }
      // Empty fields become null, reversing csv, which writes null as empty. The operation is kept
      // even when empty.
      operation = values[1];
      ticket = value(values[3]);
      userName = value(values[4]);
      hostName = value(values[5]);
      hostAddress = value(values[6]);
      licenseNumber = value(values[7]);
      product = value(values[8]);
      productEdition = value(values[9]);
      message = value(values[13]);
      return true;
    }

    private static String value(String text) {
      return text.length() > 0 ? text : null;
    }

    /**
     * Doubles embedded quotes and wraps the text in quotes, so a"b becomes "a""b"; null becomes an
     * empty field.
     */
    private static String csv(Object value) {
      return value == null ? "" : '"' + value.toString().replace("\"", "\"\"") + '"';
    }

    public Date startDate() {
      return new Date(date.getTime() - duration);
    }

    /** @param full all the fields of the request log, else those of a licence session */
    public static String getCSVHeader(boolean full) {
      return full ? "Date,Operation,Result,Ticket,User,Host,Host Address,License Number,Product,Edition,Major Version,Minor Version,Duration (ms),Message"
          : "Start,End,Duration (ms),User,Host,Host Address,License Number,Product,Edition,Major Version,Minor Version";
    }

    /**
     * The full form has 14 fields in the order fromValues reads them. The short form has 11
     * fields: start, end, duration and the eight client and license fields.
     */
    public String toCSVString(boolean full) {
      DateFormat df = new SimpleDateFormat(DATE_FORMAT);
      String client = csv(userName) + "," + csv(hostName) + "," + csv(hostAddress) + "," + csv(licenseNumber) + ","
          + csv(product) + "," + csv(productEdition) + "," + majorVersion + "," + minorVersion;
      return full ? df.format(date) + "," + csv(operation) + "," + resultCode + "," + csv(ticket) + "," + client + ","
          + duration + "," + csv(message)
          : df.format(startDate()) + "," + df.format(date) + "," + duration + "," + client;
    }

    /** @return the same number for the requests of one user on one host */
    public long getUserHashCode() {
      // Null parts join as the text "null". The int hash is widened to long, so different clients
      // can still share a value.
      return (userName + "|" + hostName + "|" + hostAddress).hashCode();
    }

    /**
     * A shallow copy. addStartEntries assigns a new date to its copy and doesn't change the shared
     * Date.
     */
    public Object clone() throws CloneNotSupportedException {
      return super.clone();
    }

    /**
     * Orders by date only. Collections.sort is stable, so entries with equal dates keep their
     * order.
     */
    public int compareTo(StatisticsEntry entry) {
      return date.compareTo(entry.date);
    }
  }

  // string constants are stored masked; a single-character string gets an extra xor first
  private static char[] toChars(String s) {
    // toCharArray returns a new array, so the changes that follow don't touch the literal.
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x47;
    return chars;
  }

  /**
   * Applies in place an XOR whose key cycles through five values by position, then interns the
   * result, so equal constants share one String instance.
   */
  private static String decode(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 13;
          break;
        case 1:
          key = 97;
          break;
        case 2:
          key = 96;
          break;
        case 3:
          key = 11;
          break;
        default:
          key = 71;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
