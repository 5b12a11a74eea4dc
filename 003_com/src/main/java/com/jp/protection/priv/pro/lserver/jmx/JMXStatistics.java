/*
 * Publishes license-statistics changes as JMX notifications. The licenseStatisticsChanged override
 * turns each change into a JMXLicenseStatisticsNotification and hands it to a
 * NotificationBroadcasterSupport. That same broadcaster holds every listener registered through
 * the NotificationEmitter methods. getNotificationInfo advertises a single notification type,
 * whose type and description strings are built once in the static initializer and shared through
 * notificationStrings.
 */
package com.jp.protection.priv.pro.lserver.jmx;

import com.jp.protection.priv.pro.lserver.LicensingServer;
import com.jp.protection.priv.pro.lserver.LicensingStatisticsModule;
import com.jp.protection.priv.pro.lserver.mx.LicenseStatisticsNotification;
import com.jp.protection.priv.pro.lserver.mx.Statistics;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

public class JMXStatistics
		extends Statistics
		implements NotificationEmitter {

	/**
	 * Owns the listener registry. All three add/remove methods and sendNotification go through
	 * this one instance, so a listener added here is the one that receives notifications sent from
	 * licenseStatisticsChanged.
	 */
	protected NotificationBroadcasterSupport fNotificationBroadcasterSupport = new NotificationBroadcasterSupport();
	
	/**
	 * Holds two entries filled by the static initializer: index 0 is used as the notification type
	 * and index 1 as the description in getNotificationInfo.
	 */
	private static final String[] notificationStrings;
	
	/* (non-Javadoc)
	 * @see javax.management.NotificationEmitter#removeNotificationListener(javax.management.NotificationListener, javax.management.NotificationFilter, java.lang.Object)
	 */
	public void removeNotificationListener(
			NotificationListener listener,
			NotificationFilter filter,
			Object handback)
			throws ListenerNotFoundException {
		fNotificationBroadcasterSupport.removeNotificationListener(listener, filter, handback);
	}

	/* (non-Javadoc)
	 * @see javax.management.NotificationBroadcaster#addNotificationListener(javax.management.NotificationListener, javax.management.NotificationFilter, java.lang.Object)
	 */
	public void addNotificationListener(
			NotificationListener listener,
			NotificationFilter filter,
			Object handback)
			throws IllegalArgumentException {
		fNotificationBroadcasterSupport.addNotificationListener(listener, filter, handback);
	}

	/* (non-Javadoc)
	 * @see javax.management.NotificationBroadcaster#removeNotificationListener(javax.management.NotificationListener)
	 */
	public void removeNotificationListener(
			NotificationListener listener)
			throws ListenerNotFoundException {
		fNotificationBroadcasterSupport.removeNotificationListener(listener);
	}

	/* (non-Javadoc)
	 * @see javax.management.NotificationBroadcaster#getNotificationInfo()
	 */
	public MBeanNotificationInfo[] getNotificationInfo() {
		// Builds a fresh one-element array on each call, reporting LicenseStatisticsNotification
		// as the notification class name.
		return new MBeanNotificationInfo[] { new MBeanNotificationInfo(
				new String[] {notificationStrings[0]},
				LicenseStatisticsNotification.class.getName(),
				notificationStrings[1])
		};
	}

	public JMXStatistics(LicensingServer licensingServer) {
		super(licensingServer);
	}

	@Override
	public void licenseStatisticsChanged(LicensingStatisticsModule module, String licenseNumber) {
		// The module argument is not used. The notification carries this object as its source plus
		// the license number, and the broadcaster delivers it to the matching listeners.
		fNotificationBroadcasterSupport.sendNotification(new JMXLicenseStatisticsNotification(this, licenseNumber));
	}

	// XOR-decodes the obfuscated string constants
	static {
		// Each character of the literal is XORed with a key picked by its index modulo 5, cycling
		// 81, 26, 1, 104, 10; for example, index 0 uses 81 and index 6 uses 26.
		String[] strings = new String[2];
		char[] chars = "2ulF`!4q\032e%\177b\034c>t/\004y4hw\015x\177vh\013o?id;~0nh\033~8yr".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 81;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 10;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);

		String str = new String(chars).intern();
		strings[0] = str;
		// The second literal goes through the same key cycle, with the index restarted at 0.
		chars = "\005rdHy%{u\001y%sb\033*>|!\011*=sb\015d\"\177!\013b0tf\015n".toCharArray();
		index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 81;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 1;
					break;
				case 3:
					key = 104;
					break;
				default:
					key = 10;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);

		str = new String(chars).intern();
		strings[1] = str;
		notificationStrings = strings;
	}
}
