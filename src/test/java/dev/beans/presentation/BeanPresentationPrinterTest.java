/*
 * Checks that the printer formats each requested property path of a bean through a pattern,
 * reading plain getters, following dotted paths into nested beans, and taking the value of a
 * made-up property from a presentation class. That class is registered through the service's
 * shared instance before the printer is created.
 */
package dev.beans.presentation;

import static org.junit.Assert.*;

import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;

public class BeanPresentationPrinterTest
{
	public static class Address { public String getCity() { return "Vienna"; } }

	public static class Person
	{
		public String getName() { return "Ann"; }
		public int getAge() { return 42; }
		public Address getAddress() { return new Address(); }
	}

	/** Presents a person as "name (age)" */
	public static class Label implements PropertyPresentation
	{
		public void init(Object aSelector, PropertyDescriptor aPropertyDescriptor) {}
		/**
		 * Builds the value from the person's own getters, so "Ann" and 42 become "Ann (42)"; the
		 * selector and descriptor given to init are not used.
		 */
		public Object getPropertyValue(Object aBean) { return ((Person) aBean).getName() + " (" + ((Person) aBean).getAge() + ")"; }
		public void setPropertyValue(Object aBean, Object aPropertyValue) {}
	}

	@Test
	public void printsPlainNestedAndPresentedProperties()
	{
		BeanPresentationService.getInstance().registerPropertyPresentation(Person.class, "label", Label.class);
		BeanPresentationPrinter printer = new BeanPresentationPrinter(Person.class);
		// Argument 0 is the property path and argument 1 its value, so each property prints as
		// path=value followed by a semicolon.
		printer.applyPattern("{0}={1};");
		// A LinkedHashSet keeps the given order, which the expected string relies on.
		String text = printer.print(new Person(), new LinkedHashSet<>(Arrays.asList("name", "address.city", "label")));
		assertEquals("name=Ann;address.city=Vienna;label=Ann (42);", text);
	}
}
