package com.jp.app.protection.mconsole;

import com.jp.protection.priv.pro.lserver.mx.StatisticsMBean;

import dev.kit.appshell.mconsole.ServerConnection;

import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Action class for downloading reports.
 */
public class ManagementConsoleCommandLineMain$DownloadReportAction extends GlobalFlags {
	final static Set<String> fSupportedReportIDs;
	final static Map<String, String> fReportFilesByID;

	final static String PROP_REPORT_ID = decodeString(xorChars(""));
	final static String PROP_SCOPE = decodeString(xorChars(""));
	final static String PROP_FILE_NAME = decodeString(xorChars(""));
	
	private static final String[] strings = new String[] {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")) };
	
	/**
	 * Constructor.
	 * 
	 * @param data Action's data {@link ManagementConsoleCommandLineMain$CommandLineActionData}.
	 */
	public ManagementConsoleCommandLineMain$DownloadReportAction(ManagementConsoleCommandLineMain$CommandLineActionData data) {
		super(data);
	}

	/**
	 * Constructor.
	 * 
	 * @param des Report descriptor {@link StatisticsMBean.DownloadableStatisticsDescriptor}.
	 * @param scope Report scope.
	 */
	public ManagementConsoleCommandLineMain$DownloadReportAction(StatisticsMBean.DownloadableStatisticsDescriptor des, int scope) {
		super(getCommandLineActionData(des, scope));
	}
	
	public static ManagementConsoleCommandLineMain$CommandLineActionData getCommandLineActionData(StatisticsMBean.DownloadableStatisticsDescriptor des, int scope) {
		Map arguments = new HashMap();
		
		arguments.put(PROP_FILE_NAME, des.getFileName());
		arguments.put(PROP_REPORT_ID, des.getID()); 
		arguments.put(PROP_SCOPE, scope); 
	
		return new ManagementConsoleCommandLineMain$CommandLineActionData(strings[6], arguments);
	}

	/**
	 * Initializes and validates action.
	 * 
	 * @return <code>True</code> if action is successfully initialized,
	 *         <code>false</code> otherwise.
	 */
	@Override
	public boolean init()
	{
		boolean result = checkReportID(getReportID());
		
		if (!result)
			System.err.println(MessageFormat.format(strings[0], new Object[]{data.getAction(), getReportID()}));
		
		return result;
	}

	private boolean checkReportID(String reportID) {
		return reportID != null && fSupportedReportIDs.contains(reportID);
	}

	/**
	 * Performs action.
	 * 
	 * @param conn Server connection to use.
	 * @return <code>True</code> if action is successfully performed,
	 *         <code>false</code> otherwise.
	 */
	@Override
	public boolean perform(ServerConnection conn) {
		boolean success = false;
		
		try {
			StatisticsMBean server = (StatisticsMBean) conn.getService(strings[2], StatisticsMBean.class, false);
			
			System.out.println(MessageFormat.format(strings[5], new Object[]{getReportID()}));
			byte[] data = server.downloadStatistics(-Math.abs(getScope()), getReportID());
			System.out.println(strings[4]);
			
			if(data != null)
			{
				System.out.println(MessageFormat.format(strings[1], new Object[]{getFileName()}));
				
				try
				{
					FileOutputStream out = new FileOutputStream(getFileName());

					try
					{
						out.write(data);
					}
					finally
					{
						out.close();
					}
					
					success = true;
					System.out.println(strings[4]);
				}
				catch(Exception e)
				{
					System.err.println(e.getMessage());
				}
			}
			else
			{
				success = true;
				System.out.println(strings[3]);
			}
		} catch (Throwable e) {
			System.err.println(e.getMessage());
		}
		
		return success;
	}
	
	public int getScope(){
		return ((Number)data.getArguments().get(PROP_SCOPE)).intValue();
	}
	
	public String getReportID(){
		return (String)data.getArguments().get(PROP_REPORT_ID);
	}
	
	public String getFileName(){
		String fileName = (String)data.getArguments().get(PROP_FILE_NAME);
		
		if(fileName != null){
			return MessageFormat.format(fileName, new Object[]{new Date()});
		}
		
		return fReportFilesByID.get(getReportID());
	}
	
	static {
		fSupportedReportIDs = new HashSet<String>(Arrays.asList(new String[] {
			strings[11], 
			strings[8], 
			strings[12], 
			strings[9], 
			strings[13], 
			strings[7], 
			strings[10]
		}));
		
		fReportFilesByID = new HashMap<String, String>();
		fReportFilesByID.put(strings[11], decodeString(xorChars("")));
		fReportFilesByID.put(strings[8], decodeString(xorChars("")));
		fReportFilesByID.put(strings[12], decodeString(xorChars("")));
		fReportFilesByID.put(strings[9], decodeString(xorChars("")));
		fReportFilesByID.put(strings[13], decodeString(xorChars("")));
		fReportFilesByID.put(strings[7], decodeString(xorChars("")));
		fReportFilesByID.put(strings[10], decodeString(xorChars("")));
	}
	
	private static char[] xorChars(String src) {
		char[] result = src.toCharArray();
		
		// only single-character strings are masked here
		if (result.length < 2)
			result[0] ^= 12;
				
		return result;
	}
	private static String decodeString(char []xorChars)
	{
		char xorKey;
		
		for(int i = 0, length  = xorChars.length; i < length; i++)
		{
			switch(i % 5)
			{
				case 0:
					xorKey = 88;
					break;
				case 1:
					xorKey = 96;
					break;
				case 2:
					xorKey = 60;
					break;
				case 3:
					xorKey = 66;
					break;
				default:
					xorKey = 12;
			}
			
			xorChars[i] ^= xorKey;
		}
		
		return new String(xorChars).intern();
	}
}
