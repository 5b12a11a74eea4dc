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
import dev.kit.appshell.mconsole.ServerConnection;
import dev.kit.appshell.mconsole.gui.ManagementConsoleApplication;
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
public class ManagementConsoleMain extends ManagementConsoleApplication {


    public static final String preferencesNodeName = fromXorChars(toXorChars(""));

    public static final String applicationName = fromXorChars(toXorChars(""));


    protected static String sessionId = fromXorChars(toXorChars("")) + (new Date()).getTime();
    public static String getSessionId() {
        return sessionId;
    }


    public static final boolean verbose = false;


    public ManagementConsoleMain(String preferencesNodeName) {
        super(preferencesNodeName);
    }


    @Override
    public void createComponents() {
        // fill the model with whatever is stored in preferences
        connectionPool.getServerConnections().clear();
        connectionPool.getServerConnections().addAll(ServerConnection.fromPreferences(getPreferences()));

        for (ServerConnection serverConnection : connectionPool.getServerConnections()) {
            serverConnection.setSocketFactory(new RMISSLClientSocketFactory());
            if (DefaultResolver.enabled)
                break;
        }
    }


    @Override
    public void refreshComponents() {
        // save whatever is in the model to preferences
        ServerConnection.toPreferences(getPreferences(), connectionPool.getServerConnections());
    }


    public void showOnEventThread() {
        // Queue this on the SWING event dispatcher thread.
        SwingUtilities.invokeLater(new FrameLauncher(this));
    }


    protected void startWithHelp(boolean enableHelp) throws HeadlessException {
        super.initConnectionPool();

        if (enableHelp) {
            installHelp();
        }
    }


    private void installHelp() {
        try {
            DialogFactory.setInstance(new dev.kit.appshell.dialogs.HelpDialogFactory());

            List<String> helpFiles = new ArrayList<>();
            helpFiles.add (messages[5]);

            // install the HelpSetService
            services.addService(HelpSet.class, new dev.kit.appshell.dialogs.HelpSetService(helpFiles.toArray(new String[helpFiles.size()])));

            // install the Help Action Handler
            registerHelpAction(new dev.kit.appshell.dialogs.HelpActionHandler());

            CSH.addManager(new dev.kit.appshell.dialogs.HelpContextManager());

        } catch (Throwable x) {
            x.printStackTrace();
        }
    }


    /**
     * args String[] - the command line arguments which contains zero or more command line options
     */
    public static void main(String[] args) {
        if(parseArgs(args)) {
            Java6ExternalBrowser.init();
            instance.startWithHelp(true);
            instance.showOnEventThread();
        }
    }


    @Override
    public void installLookAndFeels() {
        // don't run for headless environments
        if (GraphicsEnvironment.isHeadless())
            return;

        // Look and Feels.
        AlloyLookAndFeel.setProperty(messages[22], messages[15]);
        UIManager.installLookAndFeel(messages[13], messages[25]);
        UIManager.put(messages[19], Boolean.FALSE);

        PlasticLookAndFeel.setTabStyle(messages[21]);
        UIManager.installLookAndFeel(messages[18], messages[16]);
        UIManager.installLookAndFeel(messages[26], messages[14]);
        UIManager.installLookAndFeel(messages[20], messages[24]);
        UIManager.installLookAndFeel(messages[17], messages[23]);
    }


    @Override
    public void applyLookAndFeel(String lookAndFeelName) {
        // don't run for headless environments
        if (GraphicsEnvironment.isHeadless())
            return;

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


    @Override
    public String getLookAndFeelName() {
        String lookAndFeelName = getPreferences().get(messages[31], messages[25]);
        // replace a stored look and feel that is no longer used
        if (messages[30].equals(lookAndFeelName))
            lookAndFeelName = messages[23];

        return lookAndFeelName;
    }


    protected com.dialog.MessageDialog aboutDialog;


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
        aboutDialog.pack();            // recompute the layout
        aboutDialog.layoutContent();
        aboutDialog.setVisible(true);
    }


    @Override
    public void macAbout() {
        showAboutDialog();
    }


    /**
     * Get the Preferences Database (Windows registry on win).
     */
    @Override
    public Preferences getPreferences() {
        boolean initializePreferences = false;
        if (frame == null) {
            // no frame yet, so copy older preferences over if this node does not exist
            initializePreferences = true;
        }

        Preferences prefs = super.getPreferences();

        if (initializePreferences) {
            try {
                if (!prefs.nodeExists(preferencesNodeName)) {
                    String sourceNode = messages[6];
                    try {
                        if (Preferences.userRoot().nodeExists(sourceNode)) {
                            PreferencesUtil.copyPreferences(Preferences.userRoot().node(sourceNode), prefs, true);
                        }
                    } catch (Exception x) {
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
        boolean showGUI = true;
        // parse the command line arguments
        Options options = getOptions();
        if (args.length != 0) {
            CommandLineParser parser = new BasicParser();
            try {
                CommandLine cmd = parser.parse(options, args);
                showGUI = handleCommandLine(cmd, options);
            } catch (ParseException e) {
                System.out.println(e.getMessage());
                showGUI = false;
            }
        }
        return showGUI;
    }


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
            configFileName = cmd.getOptionValue(configFileOption);
        }

        // handle the command arg to run the command line interface
        if (cmd.hasOption(commandOption)) {
            String command = cmd.getOptionValue(commandOption);
            if (command != null && command.length() > 0) {
                showGUI = false;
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


    public static final String helpOption = fromXorChars(toXorChars(""));
    public static final String configFileOption = fromXorChars(toXorChars(""));
    public static final String commandOption = fromXorChars(toXorChars(""));
    protected static Options cliOptions;


    protected static Options getOptions() {
        // create and populate our command line options
        if (cliOptions == null) {
            cliOptions = new Options();
            cliOptions.addOption(new Option(helpOption, messages[28]));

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
        ProtectionLauncherConfig protectionLauncherConfig = null;
        String messageText = null;
        ProtectionLauncherConfigReader configReader = createConfigReader(false);

        try {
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
            throw new RuntimeException(messageText);
        }

        return protectionLauncherConfig;
    }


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

    private static final String[] messages = new String[35];

    static {
        messages[0] = fromXorChars(toXorChars(""));
        messages[1] = fromXorChars(toXorChars(""));
        messages[2] = fromXorChars(toXorChars(""));
        messages[3] = fromXorChars(toXorChars(""));
        messages[4] = fromXorChars(toXorChars(""));
        messages[5] = fromXorChars(toXorChars(""));
        messages[6] = fromXorChars(toXorChars(""));
        messages[7] = fromXorChars(toXorChars(""));
        messages[8] = fromXorChars(toXorChars(""));
        messages[9] = fromXorChars(toXorChars(""));
        messages[10] = fromXorChars(toXorChars(""));
        messages[11] = fromXorChars(toXorChars(""));
        messages[12] = fromXorChars(toXorChars(""));
        messages[13] = fromXorChars(toXorChars(""));
        messages[14] = fromXorChars(toXorChars(""));
        messages[15] = fromXorChars(toXorChars(""));
        messages[16] = fromXorChars(toXorChars(""));
        messages[17] = fromXorChars(toXorChars(""));
        messages[18] = fromXorChars(toXorChars(""));
        messages[19] = fromXorChars(toXorChars(""));
        messages[20] = fromXorChars(toXorChars(""));
        messages[21] = fromXorChars(toXorChars(""));
        messages[22] = fromXorChars(toXorChars(""));
        messages[23] = fromXorChars(toXorChars(""));
        messages[24] = fromXorChars(toXorChars(""));
        messages[25] = fromXorChars(toXorChars(""));
        messages[26] = fromXorChars(toXorChars(""));
        messages[27] = fromXorChars(toXorChars(""));
        messages[28] = fromXorChars(toXorChars(""));
        messages[29] = fromXorChars(toXorChars(""));
        messages[30] = fromXorChars(toXorChars(""));
        messages[31] = fromXorChars(toXorChars(""));
        messages[32] = fromXorChars(toXorChars(""));
        messages[33] = fromXorChars(toXorChars(""));
        messages[34] = fromXorChars(toXorChars(""));
    }

    // created after the messages are filled, the constructor may already use them
    private static final ManagementConsoleMain instance = new ManagementConsoleMain(preferencesNodeName);

    protected static boolean launched = false;
    protected static boolean closing = false;


    private static char[] toXorChars(final String str) {
        char[] chars = str.toCharArray();
        // a single character gets an extra mask on top of the positional one
        if (chars.length == 1) {
            chars[0] ^= 0x27;
        }

        return chars;
    }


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

        return new String(obf).intern();
    }

}
