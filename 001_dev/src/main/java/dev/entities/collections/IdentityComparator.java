package dev.entities.collections;

import dev.entities.Identifiable;

import java.util.Comparator;

/** Orders identifiable objects by their identities' text, ignoring case. */
public class IdentityComparator implements Comparator {

	public int compare(Object o1, Object o2) {
		// A null identity compares as the text "null". A non-Identifiable argument throws
		// ClassCastException.
		return String.valueOf(((Identifiable) o1).getIdentity()).compareToIgnoreCase(String.valueOf(((Identifiable) o2).getIdentity()));
	}
}
