package com.jp.app.protection.mconsole;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Data of the command-line action.
 */
public class CommandLineActionData implements Serializable {
	private String action;

	/**
	 * The full constructor and the setter replace this map without copying it, so it can be null
	 * or shared with the caller.
	 */
	private Map arguments = new HashMap();
	
	/**
	 * Fixed so that serialized instances stay readable as long as the fields keep their shape.
	 */
	static final long serialVersionUID = 8403986181780532083L;
	
	public CommandLineActionData(String action, Map arguments) {
		super();
		
		this.action = action;
		this.arguments = arguments;
	}

	/**
	 * Constructs empty object.
	 */
	public CommandLineActionData() {
		super();
	}

	/**
	 * Gets the action.
	 * 
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Sets the action.
	 * 
	 * @param action the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Gets the arguments.
	 * 
	 * @return the arguments
	 */
	public Map getArguments() {
		return arguments;
	}

	/**
	 * Sets the arguments.
	 * 
	 * @param arguments the arguments to set
	 */
	public void setArguments(Map arguments) {
		this.arguments = arguments;
	}
	
}
