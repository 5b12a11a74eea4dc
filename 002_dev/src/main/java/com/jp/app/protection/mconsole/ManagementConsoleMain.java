/*
 * Starts the management console. main parses the command line and then prints usage, runs one
 * command through ManagementConsoleCommandLineMain, or builds the Swing frame with help installed
 * and shows it on the event thread. Server connections are read from preferences in
 * createComponents and written back in refreshComponents, and getPreferences copies an older node
 * into the current one on access before the frame exists. Option names and user-visible text come
 * from a static string table filled at class load through fromXorChars, and the singleton instance
 * is created only after that table is complete. readConfig loads a launcher configuration, trying
 * the encrypted format first and then the plain one.
 */
package com.jp.app.protection.mconsole;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.DefaultAlloyTheme;
import com.incors.plaf.alloy.themes.CustomFontTheme;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;

import dev.gui.DialogFactory;
import dev.gui.Java6ExternalBrowser;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.mconsole.JmxServerConnection;
import dev.kit.appshell.mconsole.RmiServerConnection;
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.gui.AbstractManagementFrame;
import dev.util.PreferencesUtil;
import dev.util.StringUtils;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.help.CSH;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * The management console main class.
 */
public class ManagementConsoleMain extends AbstractManagementFrame {


    /**
     * Passed to the superclass by the singleton instance; getPreferences also checks it to decide
     * whether older preferences must be copied over.
     */
    public static final String preferencesNodeName = fromXorChars(toXorChars("\020\020-?M\003P!`W\\\0172\177S\026\0344yH\035P-sH\035\014/|B"));

    public static final String applicationName = fromXorChars(toXorChars("?\026#uI\000\026.w\007 \0322fB\001_\015qI\022\030%}B\035\013`SH\035\014/|B"));


    /**
     * The prefix is followed by the epoch milliseconds taken when the class loads, so a given JVM
     * run keeps one id unless a subclass reassigns the non-final field.
     */
    protected static String sessionId = fromXorChars(toXorChars("\036\034/~T\034\023%=")) + (new Date()).getTime();
    public static String getSessionId() {
        return sessionId;
    }


    public static final boolean verbose = false;


    /**
     * The only shown caller is the static singleton near the end of the class, which passes
     * preferencesNodeName.
     */
    public ManagementConsoleMain(String preferencesNodeName) {
        super(preferencesNodeName);
    }


    /**
     * The pool is cleared before loading, so calling this again replaces the connections rather
     * than adding duplicates.
     */
    @Override
    public void createComponents() {
        // fill the model with whatever is stored in preferences
        connectionPool.getServerConnections().clear();
        // fromPreferences reads the node returned by getPreferences. Before the frame exists, that
        // call can first copy the older node into it.
        connectionPool.getServerConnections().addAll(JmxServerConnection.fromPreferences(getPreferences()));

        for (Object serverConnection : connectionPool.getServerConnections()) {
            ((RmiServerConnection) serverConnection).setClientSocketFactory(new RMISSLClientSocketFactory());
            if (DefaultResolver.enabled)
                break;
        }
    }


    /**
     * Mirror of createComponents: whatever connections the pool holds now, including edits made in
     * the GUI, replace the stored ones.
     */
    @Override
    public void refreshComponents() {
        // save whatever is in the model to preferences
        JmxServerConnection.toPreferences(getPreferences(), connectionPool.getServerConnections());
    }


    /**
     * invokeLater returns at once. FrameLauncher runs later on the event dispatch thread, so
     * callers must not assume the frame is visible after this returns.
     */
    public void showOnEventThread() {
        // Queue this on the SWING event dispatcher thread.
        SwingUtilities.invokeLater(new FrameLauncher(this));
    }


    /**
     * The connection pool is initialised before help is installed, so the pool exists even if the
     * help setup fails.
     */
    protected void startWithHelp(boolean enableHelp) throws HeadlessException {
        super.initConnectionPool();

        if (enableHelp) {
            installHelp();
        }
    }


    /**
     * Any Throwable, including a missing JavaHelp class, is caught and printed. The console then
     * runs without help, and steps that finished before the failure stay installed.
     */
    private void installHelp() {
        try {
            // The help dialog factory is set first, so dialogs created from here on can offer
            // help.
            DialogFactory.setInstance(new dev.kit.appshell.dialogs.HelpDialogFactory());

            List<String> helpFiles = new ArrayList<>();
            // The help set service gets exactly one help file, taken from the string table.
            helpFiles.add (messages[5]);

            // install the HelpSetService
            services.addService(HelpSet.class, new dev.kit.appshell.dialogs.HelpSetService(helpFiles.toArray(new String[helpFiles.size()])));

            // install the Help Action Handler
            registerHelpAction(new dev.kit.appshell.dialogs.HelpActionHandler());

            // Registers the context-sensitive help manager last, after the help set service and
            // help action it relies on are in place.
            CSH.addManager(new dev.kit.appshell.dialogs.HelpContextManager());

        } catch (Throwable x) {
            x.printStackTrace();
        }
    }


    /**
     * args String[] - the command line arguments which contains zero or more command line options
     */
    public static void main(String[] args) {
        // A false result means usage was printed, parsing failed, or a command already ran on the
        // command line, so no GUI is started.
        if(parseArgs(args)) {
            Java6ExternalBrowser.init();
            // main always installs help; startWithHelp(false) would skip installHelp.
            instance.startWithHelp(true);
            instance.showOnEventThread();
        }
    }


    /**
     * Each installLookAndFeel call pairs a display name with a class name, so five extra entries
     * are added to the list UIManager offers. The Alloy property is set before its class is
     * registered.
     */
    @Override
    public void installLookAndFeels() {
        // don't run for headless environments
        if (GraphicsEnvironment.isHeadless())
            return;

        // Look and Feels.
        AlloyLookAndFeel.setProperty(messages[22], messages[15]);
        UIManager.installLookAndFeel(messages[13], messages[25]);
        UIManager.put(messages[19], Boolean.FALSE);

        // The Plastic tab style is static and global, so it must be set before any Plastic look
        // and feel is applied.
        PlasticLookAndFeel.setTabStyle(messages[21]);
        UIManager.installLookAndFeel(messages[18], messages[16]);
        UIManager.installLookAndFeel(messages[26], messages[14]);
        UIManager.installLookAndFeel(messages[20], messages[24]);
        UIManager.installLookAndFeel(messages[17], messages[23]);
    }


    /**
     * Alloy is recognised by comparing the name with the class name registered for it in
     * installLookAndFeels and the default in getLookAndFeelName. Alloy is applied as a configured
     * instance rather than by class name.
     */
    @Override
    public void applyLookAndFeel(String lookAndFeelName) {
        // don't run for headless environments
        if (GraphicsEnvironment.isHeadless())
            return;

        // The font theme gets three font names and the two sizes 11 and 9 from the literal
        // arguments.
        if (lookAndFeelName.equals(messages[25])) {
            // Alloy gets a custom font theme
            super.applyLookAndFeel(new AlloyLookAndFeel(new DefaultAlloyTheme(new CustomFontTheme(new String[]{
                    messages[32],
                    messages[34],
                    messages[33]}, 11, 9))));
                    if (!DefaultResolver.enabled)
                        return;
        }

        super.applyLookAndFeel(lookAndFeelName);
    }


    /**
     * With nothing stored, the Alloy class name is returned, so a first start uses Alloy.
     */
    @Override
    public String getLookAndFeelName() {
        // A stored name equal to messages[30] is mapped to messages[23], the class registered last
        // in installLookAndFeels. Any other stored value is returned unchanged and may not be
        // installed.
        String lookAndFeelName = getPreferences().get(messages[31], messages[25]);
        // replace a stored look and feel that is no longer used
        if (messages[30].equals(lookAndFeelName))
            lookAndFeelName = messages[23];

        return lookAndFeelName;
    }


    /**
     * Created lazily by showAboutDialog and kept for the life of the frame, so the summary text is
     * built only once.
     */
    protected com.dialog.MessageDialog aboutDialog;


    /**
     * The summary joins the version and the build version from VersionInfo with fixed text pieces,
     * in the order the string table expects.
     */
    public void showAboutDialog() {
        if (aboutDialog == null) {
            aboutDialog = new com.dialog.MessageDialog(AppFrame.getFrame());
            VersionInfo version = new VersionInfo();
            aboutDialog.setSummary(
                    messages[1] +
                            version.getVersion() +
                            messages[3] +
                            messages[2] +
                            version.getBuildVersion() + messages[0]);
            aboutDialog.setFooter(messages[4]);
            aboutDialog.setIcon(AboutResources.icon);
        }
        // pack and layoutContent run on every display, not just on creation, so a reused dialog is
        // measured again before it is shown.
        aboutDialog.pack();            // recompute the layout
        aboutDialog.layoutContent();
        aboutDialog.setVisible(true);
    }


    /**
     * The macOS About menu item opens the same dialog as the rest of the application.
     */
    @Override
    public void macAbout() {
        showAboutDialog();
    }


    /**
     * Get the Preferences Database (Windows registry on win).
     */
    @Override
    public Preferences getPreferences() {
        // frame is still null during startup, so only those early calls try the migration. Once
        // the frame is set, the stored node is returned as is.
        boolean initializePreferences = false;
        if (frame == null) {
            // no frame yet, so copy older preferences over if this node does not exist
            initializePreferences = true;
        }

        Preferences prefs = super.getPreferences();

        if (initializePreferences) {
            try {
                // The copy happens only when the current node is missing, so existing settings are
                // never overwritten by the older node.
                if (!prefs.nodeExists(preferencesNodeName)) {
                    String sourceNode = messages[6];
                    try {
                        if (Preferences.userRoot().nodeExists(sourceNode)) {
                            // Copies the whole older node into prefs. Nothing is copied when that
                            // source node does not exist either.
                            PreferencesUtil.copyPreferences(Preferences.userRoot().node(sourceNode), prefs, true);
                        }
                    } catch (Exception x) {
                        // Failures in the copy or the existence checks are printed and ignored, so
                        // the caller still gets prefs, possibly empty.
                        x.printStackTrace();
                    }
                }
            } catch (Exception x) {
                x.printStackTrace();
            }
        }

        return prefs;
    }


    /* *************************************************************************
     *                                                                         *
     * Process Command Line Args                                               *
     *                                                                         *
     **************************************************************************/

    protected static boolean parseArgs(String[] args) {
        // With no arguments the parser is skipped and the GUI is shown. Any argument at all goes
        // through commons-cli parsing.
        boolean showGUI = true;
        // parse the command line arguments
        Options options = getOptions();
        if (args.length != 0) {
            CommandLineParser parser = new BasicParser();
            try {
                CommandLine cmd = parser.parse(options, args);
                showGUI = handleCommandLine(cmd, options);
            } catch (ParseException e) {
                // An unknown option or a missing option value ends here: the parser message is
                // printed and the GUI is not started.
                System.out.println(e.getMessage());
                showGUI = false;
            }
        }
        return showGUI;
    }


    /**
     * Returns false when help is printed or a non-empty command ran, and true otherwise, so main
     * knows whether to build the GUI.
     */
    protected static boolean handleCommandLine(CommandLine cmd, Options options) {
        boolean showGUI = true; // don't show the GUI if the command option is given.
        // handle help
        if (cmd.hasOption(helpOption)) {
            printUsage(options);
            showGUI = false;
            if (!DefaultResolver.enabled)
                return showGUI;
        }

        String configFileName = null;
        // handle the configuration file arg
        if (cmd.hasOption(configFileOption)) {
            // The config file name is used only when a command is also given. With the GUI it is
            // read but ignored.
            configFileName = cmd.getOptionValue(configFileOption);
        }

        // handle the command arg to run the command line interface
        if (cmd.hasOption(commandOption)) {
            String command = cmd.getOptionValue(commandOption);
            // An empty command value leaves showGUI true and the GUI starts as usual.
            if (command != null && command.length() > 0) {
                showGUI = false;
                // The command runs on the calling thread with the singleton instance, and this
                // method returns only after it finishes.
                ManagementConsoleCommandLineMain.main(instance, configFileName, command);
            }
        }

        return showGUI;
    }


    protected static void printUsage(Options options) {
        System.out.println(messages[10]);
        System.out.println(messages[11] + new com.jp.app.protection.mconsole.VersionInfo().getFullVersion());
        System.out.println(messages[7]);
        System.out.println(messages[10]);
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp(messages[9], messages[8], options, messages[12], false);
    }


    /**
     * Option names are used both to register options in getOptions and to query the parsed
     * CommandLine, so the two always match.
     */
    public static final String helpOption = fromXorChars(toXorChars("\033\032,`"));
    public static final String configFileOption = fromXorChars(toXorChars("\020\020.vN\024"));
    public static final String commandOption = fromXorChars(toXorChars("\020\020-}F\035\033"));
    /**
     * Built once by getOptions and then shared by parseArgs and printUsage.
     */
    protected static Options cliOptions;


    /**
     * The help option takes no argument. The config file and command options each take exactly
     * one, named after the option itself.
     */
    protected static Options getOptions() {
        // create and populate our command line options
        if (cliOptions == null) {
            cliOptions = new Options();
            cliOptions.addOption(new Option(helpOption, messages[28]));

            // OptionBuilder keeps static state, so each chain must end with create before another
            // one starts.
            cliOptions.addOption(
                OptionBuilder.withArgName(configFileOption)
              .hasArg()
              .withDescription(messages[29])
              .create(configFileOption));

            cliOptions.addOption(
                OptionBuilder.withArgName(commandOption)
              .hasArg()
              .withDescription(messages[27])
              .create(commandOption));
        }

        return cliOptions;
    }


    /**
     * Reads the launcher configuration, first as encrypted and then without encryption.
     * @param configFile to read
     * @return the configuration read
     */

    public static ProtectionLauncherConfig readConfig(File configFile) {
        // Returns a non-null config or throws a RuntimeException. A null result from a reader
        // counts as failure, just like an IOException.
        ProtectionLauncherConfig protectionLauncherConfig = null;
        String messageText = null;
        ProtectionLauncherConfigReader configReader = createConfigReader(false);

        try {
            // Only IOException triggers the fallback. Other exceptions from the encrypted attempt
            // propagate without trying the plain format.
            protectionLauncherConfig = configReader.read(configFile);
        } catch (IOException e) {
            messageText = e.getMessage();
        }

        if (protectionLauncherConfig == null) {
            configReader = createConfigReader(true);
            try {
                protectionLauncherConfig = configReader.read(configFile);
            } catch (IOException e) {
                messageText = e.getMessage();
            }
        }

        if (protectionLauncherConfig == null) {
            // Carries the message of the last IOException. That message is null if both reads
            // returned null without throwing.
            throw new RuntimeException(messageText);
        }

        return protectionLauncherConfig;
    }


    /**
     * true gives a reader with encryption switched off. false gives a reader built with the key
     * name and the key material turned into bytes by StringUtils.toBytes.
     */
    public static ProtectionLauncherConfigReader createConfigReader(boolean skipEncryption) {
        ProtectionLauncherConfigReader configReader = null;
        if (skipEncryption) {
            configReader = new ProtectionLauncherConfigReader();
            configReader.setSkipEncryption(true);
        } else {
            configReader = new ProtectionLauncherConfigReader(
                    encryptionKeyName, StringUtils.toBytes(encryptionKeyMaterial));
        }

        return configReader;
    }


    private static final String encryptionKeyName = fromXorChars(toXorChars(""));
    private static final String encryptionKeyMaterial = fromXorChars(toXorChars(""));

    /**
     * Sized for indexes 0 to 34. Each slot is filled by the static block below and read by fixed
     * index in the methods above, so a changed index changes which text appears where.
     */
    private static final String[] messages = new String[35];

    static {
        messages[0] = fromXorChars(toXorChars("OP(dJ\037A"));
        messages[1] = fromXorChars(toXorChars("O\0274}KMC\".k\032\034%~T\032\021'0t\026\0156uUS2!~F\024\032-uI\007_\003\177I\000\020,u\033\\\035~,E\001A\026uU\000\026/~\007"));
        messages[2] = fromXorChars(toXorChars("1\012)|C"));
        messages[3] = fromXorChars(toXorChars("O\0352."));
        messages[4] = fromXorChars(toXorChars(""));
        messages[5] = fromXorChars(toXorChars("\020\020-?M\003P!`W\\\0172\177S\026\0344yH\035P-sH\035\014/|B\\\027%|W\\2!~F\024\032-uI\007</~T\034\023%>O\000"));
        messages[6] = fromXorChars(toXorChars("\020\020-?M\003P0bH\007\032#dN\034\021o}D\034\0213\177K\026"));
        messages[7] = fromXorChars(toXorChars(">\036.q@\026\014`|N\020\032.cN\035\030`cB\001\011%bTH_7yS\033\0205d\007\034\0174yH\035\014`ySS\0200uI\000_)dTS\010)~C\034\010n"));
        messages[8] = fromXorChars(toXorChars("<\0174yH\035\014z"));
        messages[9] = fromXorChars(toXorChars(">\036.q@\026\022%~S0\020.cH\037\032\015qN\035_\033=O\026\0230M\007(R#\177I\025\026'0a:3\005M\007(R#\177J\036\036.t\00700\015]f=;\035"));
        messages[10] = fromXorChars(toXorChars("^Rm=\012^Rm=\012^Rm=\012^Rm=\012^Rm=\012^Rm=\012^Rm=\012^Rm=\012^Rm=\012^Rm=\012^Rm=\012^Rm=\012"));
        messages[11] = fromXorChars(toXorChars("?\026#uI\000\026.w\007 \0322fB\001_\015qI\022\030%}B\035\013`SH\035\014/|BS"));
        messages[12] = fromXorChars(toXorChars("00\015]f=;`yTS\033/gI\037\020!tu\026\017/bSS\015%`H\001\013\011T\032:;`KT\020\0200u\0327>\031CzS$&yK\0261!}BN/\001Ds6-\016M\035y_)d\007\000\0366uTS\013(u\007\001\0320\177U\007_\011T\007\034\031`dO\026_,qT\007_\004Q~ _$q^\000_h \035S\013/tF\012V`dHS\013(u\007\025\026,u-S/\001Ds6-\0160\017\010O=0N\000_4xBS\033!dBZD`YcS\02630H\035\032`\177AS\015%aR\026\0144c\013S\015%aR\026\0144CS\022\013)cS\032\0343<-S\023)sB\035\014%CS\022\013)cS\032\0343<\007\037\026#uI\000\032\023uT\000\026/~T__,yD\026\0213ur\000\036'u\013S\033!yK\012*3q@\026_/b-S\033!yK\012-%vR\000\036,c\011y9\011\\bS\02630FS\0172\177W\026\0154yB\000_&yK\026_7yS\033_4xBS\027/cS__0\177U\007_hdO\026_-qI\022\030%}B\035\013``H\001\013i<-S\0123uUS\036.t\007\003\0363cP\034\015$0H\025_4xBS\014%bQ\026\015{0P\032\013(\177R\007_)d\007\007\027%0A\032\0153d\007\000\0322fB\001_4xF\007_4xBy_#\177I\000\020,u\007\030\032%`TS\02630R\000\032$>"));
        messages[13] = fromXorChars(toXorChars("2\023,\177^"));
        messages[14] = fromXorChars(toXorChars("\020\020->M\024\020/tN\026\014n|H\034\0243>W\037\0363dN\020Q\020|F\000\013)s\02473/\177L2\021$VB\026\023"));
        messages[15] = fromXorChars(toXorChars("\025\036,cB"));
        messages[16] = fromXorChars(toXorChars("\020\020->M\024\020/tN\026\014n|H\034\0243>W\037\0363dN\020Q\020|F\000\013)sk\034\020+QI\0279%uK"));
        messages[17] = fromXorChars(toXorChars("#\023!cS\032\034`Hw"));
        messages[18] = fromXorChars(toXorChars("#\023!cS\032\034"));
        messages[19] = fromXorChars(toXorChars("1\0124dH\035Q$uA\022\012,de\006\0134\177I5\020,|H\004\014\006\177D\006\014"));
        messages[20] = fromXorChars(toXorChars("=\026-rR\000"));
        messages[21] = fromXorChars(toXorChars("\036\0324qK"));
        messages[22] = fromXorChars(toXorChars("\022\023,\177^]\0263\\H\034\024\001~C5\032%|a\001\036-uc\026\034/bF\007\026/~"));
        messages[23] = fromXorChars(toXorChars("\020\020->M\024\020/tN\026\014n|H\034\0243>W\037\0363dN\020Q\020|F\000\013)s\177#3/\177L2\021$VB\026\023"));
        messages[24] = fromXorChars(toXorChars("\031\0366q_]\0147yI\024Q0|F\025Q.yJ\021\0123>i\032\022\"eT?\020/{f\035\033\006uB\037"));
        messages[25] = fromXorChars(toXorChars("\020\020->N\035\034/bT]\017,qA]\036,|H\012Q\001|K\034\006\014\177H\030>.ta\026\032,"));
        messages[26] = fromXorChars(toXorChars("#\023!cS\032\034`#c"));
        messages[27] = fromXorChars(toXorChars("\003\0322vH\001\02230S\033\032`Sh>2\001^cS\020.0S\033\032`cB\001\011%b\007\004\0264xH\006\013`\177W\026\021)~@S\036`gN\035\033/g"));
        messages[28] = fromXorChars(toXorChars("\003\015)~S\000_4xN\000_5cF\024\032"));
        messages[29] = fromXorChars(toXorChars("\007\027%0D\034\021.uD\007\026/~\007\000\0324dN\035\03030a:3\0050H\025_4xBS\014%bQ\026\015"));
        messages[30] = fromXorChars(toXorChars("\020\020->M\024\020/tN\026\014n`K\022\031n`K\022\0144yD]/,qT\007\026#Hw?\020/{f\035\033\006uB\037"));
        messages[31] = fromXorChars(toXorChars("\037\020/{f\035\033\006uB\037"));
        messages[32] = fromXorChars(toXorChars("'\036(\177J\022"));
        messages[33] = fromXorChars(toXorChars(" \036.ct\026\015)v"));
        messages[34] = fromXorChars(toXorChars("7\026!|H\024"));
    }

    // created after the messages are filled, the constructor may already use them
    private static final ManagementConsoleMain instance = new ManagementConsoleMain(preferencesNodeName);

    /**
     * Static flags shared by the class. The code shown here never reads or writes them.
     */
    protected static boolean launched = false;
    protected static boolean closing = false;


    /**
     * Copies the literal into a new array through toCharArray, so fromXorChars can change the
     * array without affecting the literal. Longer strings are passed through unchanged here.
     */
    private static char[] toXorChars(final String str) {
        char[] chars = str.toCharArray();
        // a single character gets an extra mask on top of the positional one
        if (chars.length == 1) {
            chars[0] ^= 0x27;
        }

        return chars;
    }


    /**
     * XORs each character in place with a mask that repeats every five positions and depends on i
     * % 5. XOR undoes itself, so applying the same mask twice gives back the input.
     */
    private static String fromXorChars(final char[] chars) {
        char[] obf = chars;

        for (int i = 0; i < obf.length; i++) {
            obf[i] = (char) (obf[i] ^ switch (i % 5) {
                case 0 -> 's';
                case 1 -> '\u007f';
                case 2 -> '@';
                case 3 -> '\u0010';
                default -> '\'';
            });
        }

        // Interning makes equal results share one instance, which is safe here because the option
        // names and preference keys are compared with equals.
        return new String(obf).intern();
    }

}
