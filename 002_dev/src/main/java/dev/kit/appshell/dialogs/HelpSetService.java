/*
 * Serves one help set built on the first request: the first class path name that resolves and
 * loads becomes the set, and each later one is merged into it. Every request gets that set,
 * whatever its requestor, class or selector.
 */
package dev.kit.appshell.dialogs;

import java.beans.beancontext.BeanContextServiceProvider;
import java.beans.beancontext.BeanContextServices;
import java.net.URL;
import java.util.Iterator;

import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * Serves the application's help set: the help sets of the given class path
 * names, merged into the first.
 */
public class HelpSetService implements BeanContextServiceProvider {

	protected final String[] fHelpSetNames;
	protected HelpSet fHelpSet;

	public HelpSetService(String[] helpSetNames) {
		fHelpSetNames = helpSetNames;
	}

	/**
	 * While no name resolves, the set stays null and the search runs again on the next call.
	 * Example: with names a, b and c where b is missing, a's set is made and c's is added to it.
	 */
	protected synchronized HelpSet getHelpSet() {
		if (fHelpSet == null) {
			ClassLoader loader = getClass().getClassLoader();
			for (String name : fHelpSetNames) {
				URL url = HelpSet.findHelpSet(loader, name);
				if (url == null)
					continue;
				try {
					HelpSet helpSet = new HelpSet(loader, url);
					if (fHelpSet == null)
						fHelpSet = helpSet;
					else
						fHelpSet.add(helpSet);
				} catch (HelpSetException e) {
					e.printStackTrace();
				}
			}
		}
		return fHelpSet;
	}

	public Object getService(BeanContextServices context, Object requestor, Class serviceClass, Object selector) {
		return getHelpSet();
	}

	public void releaseService(BeanContextServices context, Object requestor, Object service) {
	}

	public Iterator getCurrentServiceSelectors(BeanContextServices context, Class serviceClass) {
		return null;
	}
}
