/*
 * Builds, checks and runs a console action that fetches a statistics report from a server and
 * saves its bytes to a local file. The action data carries three named arguments (file name
 * pattern, report ID and scope), which the static factory fills from a report descriptor and the
 * getters read back. init accepts only IDs in a fixed supported set, and perform looks up the
 * statistics service, downloads with a non-positive scope and writes the result. All property
 * names, messages and file names are stored as masked characters and restored by decodeString when
 * the class loads.
 */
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
public class DownloadReportAction extends CommandLineAction {
	final static Set<String> fSupportedReportIDs;
	final static Map<String, String> fReportFilesByID;

	/**
	 * These keys are used both when building the argument map and when reading it, so both sides
	 * must use the same constants.
	 */
	final static String PROP_REPORT_ID = decodeString(xorChars("*\005L-~,)x"));
	final static String PROP_SCOPE = decodeString(xorChars("+\003S2i"));
	final static String PROP_FILE_NAME = decodeString(xorChars(">\011P'B9\015Y"));
	
	private static final String[] strings = new String[] {
		decodeString(xorChars("\014\010Ybm;\024U-bx\033\014?,3\016S5\177x\016Sb~=\020S0xx\033\015?")),
		decodeString(xorChars("\013\001J+b?@H*ix\022Y2c*\024\0346cx\033\014?")),
		decodeString(xorChars(";\017Qlf(NL0c,\005_6e7\016\022.\177=\022J'~b\024E2ie3H#x1\023H+o+")),
		decodeString(xorChars("\014\010Yb~=\020S0xx\011Obi5\020H;")),
		decodeString(xorChars("\034\017R'")),
		decodeString(xorChars("\034\017K,`7\001X+b?@H*ix\022Y2c*\024\0349<%")),
		decodeString(xorChars("<\017K,`7\001X\020i(\017N6")),
		decodeString(xorChars("<\001U.u\012\005Z7\1779\014O")),
		decodeString(xorChars("*\005M7i+\024O")),
		decodeString(xorChars("<\001U.u\015\023]%i")),
		decodeString(xorChars("4\011_'b+\005i1m?\005")),
		decodeString(xorChars("4\011_'b+\005o'\177+\011S,\177")),
		decodeString(xorChars("*\005M7i+\024o6m,\011O6e;\023")),
		decodeString(xorChars("4\011_'b+\005o6m,\011O6e;\023")) };
	
	/**
	 * Constructor.
	 * 
	 * @param data Action's data {@link CommandLineActionData}.
	 */
	public DownloadReportAction(CommandLineActionData data) {
		super(data);
	}

	/**
	 * Constructor.
	 * 
	 * @param des Report descriptor {@link StatisticsMBean.DownloadableStatisticsDescriptor}.
	 * @param scope Report scope.
	 */
	public DownloadReportAction(StatisticsMBean.DownloadableStatisticsDescriptor des, int scope) {
		super(getCommandLineActionData(des, scope));
	}
	
	/**
	 * The scope is autoboxed to an Integer, which getScope reads back through Number.
	 */
	public static CommandLineActionData getCommandLineActionData(StatisticsMBean.DownloadableStatisticsDescriptor des, int scope) {
		Map arguments = new HashMap();
		
		arguments.put(PROP_FILE_NAME, des.getFileName());
		arguments.put(PROP_REPORT_ID, des.getID()); 
		arguments.put(PROP_SCOPE, scope); 
	
		return new CommandLineActionData(strings[6], arguments);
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
		// A null or unsupported ID fails, and the error message receives the action name and the
		// ID as arguments 0 and 1.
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
			// The scope sent is always zero or negative: a scope of 3 or -3 both become -3.
			byte[] data = server.downloadStatistics(-Math.abs(getScope()), getReportID());
			System.out.println(strings[4]);
			
			// A null download is treated as success and only prints a message, with no file
			// written.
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
						// Closing in finally releases the file even when the write throws; that
						// exception reaches the catch below, so success stays false.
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
		// Throws if the scope argument is absent or not a Number.
		return ((Number)data.getArguments().get(PROP_SCOPE)).intValue();
	}
	
	public String getReportID(){
		return (String)data.getArguments().get(PROP_REPORT_ID);
	}
	
	public String getFileName(){
		String fileName = (String)data.getArguments().get(PROP_FILE_NAME);
		
		if(fileName != null){
			// The stored name is a MessageFormat pattern with the current date as argument 0; a
			// pattern like report-{0,date,yyyyMMdd}.csv yields that day's date in the name.
			return MessageFormat.format(fileName, new Object[]{new Date()});
		}
		
		// Without a name argument, the default file for the report ID is used, which is null for
		// an ID not in the table.
		return fReportFilesByID.get(getReportID());
	}
	
	static {
		// This block runs after the strings array is filled, because static initializers run in
		// textual order and the array is declared above.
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
		fReportFilesByID.put(strings[11], decodeString(xorChars("4\011_'b+\005o'\177+\011S,\177v\003O4")));
		fReportFilesByID.put(strings[8], decodeString(xorChars("*\005M7i+\024Olo+\026")));
		fReportFilesByID.put(strings[12], decodeString(xorChars("*\005M7i+\024o6m,\011O6e;\023\022!\177.")));
		fReportFilesByID.put(strings[9], decodeString(xorChars("<\001U.u\015\023]%iv\003O4")));
		fReportFilesByID.put(strings[13], decodeString(xorChars("4\011_'b+\005o6m,\011O6e;\023\022!\177.")));
		fReportFilesByID.put(strings[7], decodeString(xorChars("<\001U.u\012\005Z7\1779\014Olo+\026")));
		fReportFilesByID.put(strings[10], decodeString(xorChars("4\011_'b+\005i1m?\005\022!\177.")));
	}
	
	private static char[] xorChars(String src) {
		char[] result = src.toCharArray();
		
		// only single-character strings are masked here
		if (result.length < 2)
			result[0] ^= 12;
				
		return result;
	}
	/**
	 * Each character is XORed with a key picked by its index modulo 5, cycling 88, 96, 60, 66, 12;
	 * index 7 gives 7 % 5 = 2, so key 60. The array is changed in place, and the resulting string
	 * is interned.
	 */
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
